package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * A report with the base fields plus a list of entries, each five strings.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ProcessListReport extends ReportBase {
    public final List<ProcessInfo> items = new ArrayList<>();

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public static class ProcessInfo {
        public String pid;
        public String user;
        public String parentPid;
        public String processName;
        public String state;
    }
}
