/*
 * Supplies a proxy handler for the system connectivity service. getTarget fetches the binder
 * registered under "connectivity" and turns it into the IConnectivityManager interface by
 * reflection, and createProvider hands call handling to a MobileDataModule built from the same
 * context.
 */
package app.security;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ConnectivityHookManager extends PluginProxyHandler {
    @Override
    public Object getTarget() {
        try {
            IBinder binder = BinderRegistry.getService("connectivity");
            // The stub's static asInterface is reached through reflection, and any lookup or
            // invocation failure is rethrown as an unchecked RuntimeException.
            return ReflectUtils.invokeStatic(Class.forName("android.net.IConnectivityManager$Stub"), "asInterface", binder);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getKey() {
        return "connectivity";
    }

    public ConnectivityHookManager(Context context) {
        super(context);
    }

    @Override
    public HookModule createProvider() {
        return new MobileDataModule(this.context);
    }
}
