/*
 * Report payload that adds a list of attack steps to the fields inherited from ReportBase.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AttackSteps extends ReportBase {
    public List<AttackStep> attackSteps;
}
