package app.security;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Camera service ("media.camera") calls, recorded by CameraHook.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CameraServiceHook extends PluginProxyHandler {

    public CameraServiceHook(Context context) {
        super(context);
    }

    @Override
    public HookModule createProvider() {
        return new CameraHook(context);
    }

    @Override
    public String getKey() {
        return "media.camera";
    }

    /**
     * Wraps the "media.camera" binder through its stub's asInterface; any failure is rethrown unchanged.
     */
    @Override
    public Object getTarget() {
        try {
            IBinder binder = BinderRegistry.getService("media.camera");
            return ReflectUtils.invokeStatic(Class.forName("android.hardware.ICameraService$Stub"), "asInterface", binder);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
