package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Decides whether SecurityInfoTask sends its root report (type 54, /publicLog/root).
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class DeviceInfoUtil {
    /**
     * True on a rooted device.
     */
    public static boolean shouldCollect() {
        return DeviceUtils.isRooted();
    }
}
