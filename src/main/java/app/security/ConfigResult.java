package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A report payload for a config reply: error code, message and success flag.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ConfigResult extends ReportBase {
    public int errorCode;
    public String message;
    public boolean success;
}
