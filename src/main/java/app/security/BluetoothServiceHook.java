package app.security;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Bluetooth manager ("bluetooth_manager") calls, recorded by BluetoothHook.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class BluetoothServiceHook extends PluginProxyHandler {

    public BluetoothServiceHook(Context context) {
        super(context);
    }

    @Override
    public HookModule createProvider() {
        return new BluetoothHook(context);
    }

    @Override
    public String getKey() {
        return "bluetooth_manager";
    }

    /**
     * Wraps the "bluetooth_manager" binder through its stub's asInterface; any failure is rethrown unchanged.
     */
    @Override
    public Object getTarget() {
        try {
            IBinder binder = BinderRegistry.getService("bluetooth_manager");
            return ReflectUtils.invokeStatic(Class.forName("android.bluetooth.IBluetoothManager$Stub"), "asInterface", binder);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
