package app.security;

import android.os.Build;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class DeviceInfo {
    /**
     * The ABIs the device supports, most preferred first, joined by commas.
     */
    public static String getAbiList() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }
}
