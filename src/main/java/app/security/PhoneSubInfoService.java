package app.security;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Device identifier and line number calls ("iphonesubinfo"), recorded by PhoneHook.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class PhoneSubInfoService extends PluginProxyHandler {

    public PhoneSubInfoService(Context context) {
        super(context);
    }

    @Override
    public HookModule createProvider() {
        return new PhoneHook(context);
    }

    @Override
    public String getKey() {
        return "iphonesubinfo";
    }

    /**
     * Wraps the "iphonesubinfo" binder through its stub's asInterface; any failure is rethrown unchanged.
     */
    @Override
    public Object getTarget() {
        try {
            IBinder binder = BinderRegistry.getService("iphonesubinfo");
            return ReflectUtils.invokeStatic(Class.forName("com.android.internal.telephony.IPhoneSubInfo$Stub"), "asInterface", binder);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
