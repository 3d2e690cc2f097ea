package app.security;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Location service ("location") calls, recorded by LocationHook.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class LocationServiceHook extends PluginProxyHandler {

    public LocationServiceHook(Context context) {
        super(context);
    }

    @Override
    public HookModule createProvider() {
        return new LocationHook(context);
    }

    @Override
    public String getKey() {
        return "location";
    }

    /**
     * Wraps the "location" binder through its stub's asInterface; any failure is rethrown unchanged.
     */
    @Override
    public Object getTarget() {
        try {
            IBinder binder = BinderRegistry.getService("location");
            return ReflectUtils.invokeStatic(Class.forName("android.location.ILocationManager$Stub"), "asInterface", binder);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
