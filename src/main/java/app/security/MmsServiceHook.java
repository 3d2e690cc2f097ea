package app.security;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Multimedia message service ("imms") calls, recorded by SmsMessageHook.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class MmsServiceHook extends PluginProxyHandler {

    public MmsServiceHook(Context context) {
        super(context);
    }

    @Override
    public HookModule createProvider() {
        return new SmsMessageHook(context);
    }

    @Override
    public String getKey() {
        return "imms";
    }

    /**
     * Wraps the "imms" binder through its stub's asInterface; any failure is rethrown unchanged.
     */
    @Override
    public Object getTarget() {
        try {
            IBinder binder = BinderRegistry.getService("imms");
            return ReflectUtils.invokeStatic(Class.forName("com.android.internal.telephony.IMms$Stub"), "asInterface", binder);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
