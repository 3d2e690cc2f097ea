package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

/**
 * A report payload with the speed as text and its attack steps.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class SpeedResult extends ReportBase {
    public String speed;
    public List<AttackStep> attackSteps;
}
