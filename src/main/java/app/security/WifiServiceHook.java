package app.security;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Wi-Fi service ("wifi") calls, recorded by WifiHookManager.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class WifiServiceHook extends PluginProxyHandler {

    public WifiServiceHook(Context context) {
        super(context);
    }

    @Override
    public HookModule createProvider() {
        return new WifiHookManager(context);
    }

    @Override
    public String getKey() {
        return "wifi";
    }

    /**
     * Wraps the "wifi" binder through its stub's asInterface; any failure is rethrown unchanged.
     */
    @Override
    public Object getTarget() {
        try {
            IBinder binder = BinderRegistry.getService("wifi");
            return ReflectUtils.invokeStatic(Class.forName("android.net.wifi.IWifiManager$Stub"), "asInterface", binder);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
