package com.baidu.security.config;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Engine-wide settings.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class SdkConfig {
    public static final String TAG = "avpsdk";

    // cloud engine on
    public static boolean enabled = true;

    // locale of the threat texts
    public static String LOCALE = "zh-cn";

    // the virtual machine scan plugin (avpsdk jar) is not shipped, so that scan is off
    public static boolean avpEnabled = false;
}
