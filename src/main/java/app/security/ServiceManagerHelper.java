package app.security;

import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Reaches the hidden android.os.ServiceManager by reflection.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ServiceManagerHelper {
    public static Class<?> serviceManagerClass;

    public static IBinder getService(String name) throws Exception {
        if (serviceManagerClass == null) {
            serviceManagerClass = Class.forName("android.os.ServiceManager");
        }
        return (IBinder) ReflectUtils.invokeStatic(serviceManagerClass, "getService", name);
    }
}
