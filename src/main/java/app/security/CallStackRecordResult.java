package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * A report payload holding a list of recorded call stacks.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CallStackRecordResult extends ReportBase {
    public List<ExceptionRecord> records;
}
