/*
 * Hook module for the Wi-Fi service. registerHooks maps eight scan, connection and enable or
 * disable methods to handlers that record the call stack for each invoked method. Every method is
 * reported under the module name "wifi".
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class WifiHookManager extends HookModule {
    @Override
    public void registerHooks() {
        // Each method gets its own handler instance, though all of them behave the same way.
        this.handlers.put("startScan", new WifiMethodHook(this.context));
        this.handlers.put("reconnect", new WifiMethodHook(this.context));
        this.handlers.put("getScanResults", new WifiMethodHook(this.context));
        this.handlers.put("getConnectionInfo", new WifiMethodHook(this.context));
        this.handlers.put("setWifiEnabled", new WifiMethodHook(this.context));
        this.handlers.put("enableNetwork", new WifiMethodHook(this.context));
        this.handlers.put("disableNetwork", new WifiMethodHook(this.context));
        this.handlers.put("disconnect", new WifiMethodHook(this.context));
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public class WifiMethodHook extends HookBase {
        public WifiMethodHook(Context context) {
            super(context);
        }

        @Override
        public boolean shouldSkip(Object proxy, Method method, Object[] args) {
            WifiHookManager.this.recordStack(method);
            return false;
        }
    }

    @Override
    public String getModuleName(Method method) {
        // The same name is returned whatever the method.
        return "wifi";
    }

    public WifiHookManager(Context context) {
        super(context);
    }
}
