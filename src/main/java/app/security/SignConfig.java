package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The app signature the host sets through WxgzSdk.setSign.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class SignConfig {
    public static String sign;
}
