package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

/**
 * A UI hijack found by HijackMonitor: the hijacking app, the page it covered and the steps.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class HijackedAttachInfo extends ReportBase {
    public String appName;
    public String packageName;
    public String versionName;
    public String certMd5;
    public String apkPath;
    public String hijackerClassName;
    public String pageName;
    public List<AttackStep> attackSteps;
}
