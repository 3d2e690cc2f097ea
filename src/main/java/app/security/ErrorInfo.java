package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A plain error holder: a numeric code with its message.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ErrorInfo {
    public int code;
    public String message;
}
