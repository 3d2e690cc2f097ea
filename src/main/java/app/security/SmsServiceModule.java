/*
 * Supplies the SMS system service interface as the object to proxy and pairs it with a
 * SubscriberSmsHook provider. The interface is obtained by looking up the "isms" binder and
 * converting it through ISms$Stub.asInterface by reflection.
 */
package app.security;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class SmsServiceModule extends PluginProxyHandler {

    @Override
    public Object getTarget() {
        try {
            IBinder binder = BinderRegistry.getService("isms");
            Class<?> stubClass = Class.forName("com.android.internal.telephony.ISms$Stub");
            return ReflectUtils.invokeStatic(stubClass, "asInterface", binder);
        } catch (Throwable th) {
            // Any lookup or reflection failure propagates unchecked and unwrapped.
            throw rethrow(th);
        }
    }

    public SmsServiceModule(Context context) {
        super(context);
    }

    @Override
    public HookModule createProvider() {
        return new SubscriberSmsHook(context);
    }

    @Override
    public String getKey() {
        // Matches the service name looked up in getTarget.
        return "isms";
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
