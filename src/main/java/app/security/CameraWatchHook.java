/*
 * Registers one handler under each of the method names startWatchingMode and stopWatchingMode, and
 * that handler records the call stack of every intercepted call on the enclosing module. The
 * module reports itself under the name camera.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CameraWatchHook extends HookModule {

    public CameraWatchHook(Context context) {
        super(context);
    }

    @Override
    public void registerHooks() {
        // Each name gets its own handler instance, and both share the outer module's context.
        handlers.put("startWatchingMode", new WatchModeHandler(context));
        handlers.put("stopWatchingMode", new WatchModeHandler(context));
    }

    @Override
    public String getModuleName(Method method) {
        // Returns camera for whatever method is passed in.
        return "camera";
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public class WatchModeHandler extends HookBase {

        public WatchModeHandler(Context context) {
            super(context);
        }

        @Override
        public boolean shouldSkip(Object proxy, Method method, Object[] args) {
            // Records on the enclosing module instance, since the handler is an inner class. It
            // always returns false afterwards.
            CameraWatchHook.this.recordStack(method);
            return false;
        }
    }
}
