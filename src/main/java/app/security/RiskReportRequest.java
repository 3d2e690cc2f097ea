package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A risk report: the app fields of AttackReport plus what the virus scan found in an APK
 * (risk type, label, xposed entry class, install path, version).
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class RiskReportRequest extends AttackReport {
    public String type;
    public String label;
    public String xposedInit;
    public String path;
    public String version;
}
