package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

/**
 * Camera service calls matched by method name. Each one records the caller's stack under module
 * "camera". shouldSkip always returns false, so the call still reaches the real service.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CameraHook extends HookModule {
    public CameraHook(Context context) {
        super(context);
    }

    @Override
    public void registerHooks() {
        handlers.put("getCameraInfo", new CameraHookHandler(context));
        handlers.put("getCameraCharacteristics", new CameraHookHandler(context));
        handlers.put("connectDevice", new CameraHookHandler(context));
        handlers.put("setTorchMode", new CameraHookHandler(context));
    }

    @Override
    public String getModuleName(Method method) {
        return "camera";
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public class CameraHookHandler extends HookBase {
        public CameraHookHandler(Context context) {
            super(context);
        }

        @Override
        public boolean shouldSkip(Object proxy, Method method, Object[] args) {
            recordStack(method);
            return false;
        }
    }
}
