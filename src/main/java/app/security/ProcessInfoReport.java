/*
 * Report payload that adds a list of NameTriple steps to the common ReportBase fields.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ProcessInfoReport extends ReportBase {
    public List<NameTriple> steps;
}
