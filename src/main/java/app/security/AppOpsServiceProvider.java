/*
 * Supplies the proxy handler registered under the "appops" key. getTarget fetches the app-ops
 * binder and turns it into an interface object through the hidden stub's static asInterface
 * method, and createProvider hands back a CameraWatchHook built from the same context to work on
 * it.
 */
package app.security;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AppOpsServiceProvider extends PluginProxyHandler {

    public AppOpsServiceProvider(Context context) {
        super(context);
    }

    @Override
    public String getKey() {
        return "appops";
    }

    @Override
    public HookModule createProvider() {
        return new CameraWatchHook(context);
    }

    @Override
    public Object getTarget() {
        try {
            IBinder binder = BinderRegistry.getService("appops");
            Class<?> cls = Class.forName("com.android.internal.app.IAppOpsService$Stub");
            return ReflectUtils.invokeStatic(cls, "asInterface", binder);
        } catch (Throwable thrown) {
            // The call itself always throws the original Throwable, checked or not, without
            // wrapping it; the throw keyword only lets the method compile without a return.
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
