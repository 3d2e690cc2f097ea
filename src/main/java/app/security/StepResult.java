package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A debugger attack report: the attack steps plus the frame type.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class StepResult extends AttackSteps {
    public String frameType;
}
