package com.baidu.security.avp.api.config;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Log copies debugEnabled once at class load, so later changes don't reach it.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpConfig {

    // server base url
    public static String serverUrl = "https://scan.example/";

    // second server base url
    public static String fallbackUrl = "https://scan.example/";

    // enables debug logging and stack traces
    public static boolean debugEnabled = false;
}
