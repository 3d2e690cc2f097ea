/*
 * Process-wide static holder for scan settings, a token, a loaded flag, and the app key and
 * secret. Other code reads and writes these fields directly.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class ScanConfig {

    public static ScanSettings settings = new ScanSettings();

    public static String token;

    public static boolean loaded;

    public static String appKey;
    public static String secret;
}
