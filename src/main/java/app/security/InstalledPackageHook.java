/*
 * Hook module for the installed-package query. registerHooks maps the method name
 * getInstalledPackages to a PackageListHook, which records the calling stack on each call and then
 * lets the real call run unchanged. Calls are grouped under the module name installList.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class InstalledPackageHook extends HookModule {

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public class PackageListHook extends HookBase {
        public PackageListHook(Context context) {
            super(context);
        }

        @Override
        public void onResult(Object proxy, Method method, Object[] args, Object result) {

        }

        @Override
        public boolean shouldSkip(Object proxy, Method method, Object[] args) {
            // Returning false after recording means the real method still runs and its result is
            // returned as is.
            InstalledPackageHook.this.recordStack(method);
            return false;
        }
    }

    public InstalledPackageHook(Context ctx) {
        super(ctx);
    }

    @Override
    public String getModuleName(Method method) {
        return "installList";
    }

    @Override
    public void registerHooks() {
        handlers.put("getInstalledPackages", new PackageListHook(context));
    }
}
