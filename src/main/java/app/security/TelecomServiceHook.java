package app.security;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Telecom service ("telecom") call state, recorded by PhoneStateHook.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class TelecomServiceHook extends PluginProxyHandler {

    public TelecomServiceHook(Context context) {
        super(context);
    }

    @Override
    public HookModule createProvider() {
        return new PhoneStateHook(context);
    }

    @Override
    public String getKey() {
        return "telecom";
    }

    /**
     * Wraps the "telecom" binder through its stub's asInterface; any failure is rethrown unchanged.
     */
    @Override
    public Object getTarget() {
        try {
            IBinder binder = BinderRegistry.getService("telecom");
            return ReflectUtils.invokeStatic(Class.forName("com.android.internal.telecom.ITelecomService$Stub"), "asInterface", binder);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
