/*
 * Data holder for one collected report: the app's name, signature, package and version, the
 * account, and the ordered attack steps, on top of whatever ReportBase carries.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

/**
 * 数据收集结果
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AttackReport extends ReportBase {

    public String appName;
    public String signature;
    public String packageName;
    public String appVersion;
    public String account;

    public List<AttackStep> steps;

}
