package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A report payload that adds one message string to ReportBase.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CertResult extends ReportBase {
    public String message;
}
