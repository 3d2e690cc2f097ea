/*
 * Report data that extends ReportBase with a numeric score and a list of attack steps.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ScoredAttackReport extends ReportBase {
    public float score;
    public List<AttackStep> attackSteps;
}
