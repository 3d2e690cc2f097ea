/*
 * Registers a handler for setMobileDataEnabled calls that records the calling stack, and files
 * those calls under the network module name.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class MobileDataModule extends HookModule {
    @Override
    public void registerHooks() {
        this.handlers.put("setMobileDataEnabled", new MobileDataHandler(this.context));
    }

    public MobileDataModule(Context context) {
        super(context);
    }

    @Override
    public String getModuleName(Method method) {
        // Switching mobile data is filed under "network", as HookModule files setWifiEnabled.
        return "network";
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public class MobileDataHandler extends HookBase {
        /**
         * An inner, non-static class, so recordStack runs on the enclosing module. It returns
         * false on every call, which is its only outcome.
         */
        public boolean shouldSkip(Object target, Method method, Object[] args) {
            MobileDataModule.this.recordStack(method);
            return false;
        }

        public MobileDataHandler(Context context) {
            super(context);
        }
    }
}
