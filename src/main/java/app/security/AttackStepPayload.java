/*
 * Report body for detected attack behaviour: the base fields inherited from ReportBase plus the
 * ordered list of timed attack steps.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

/**
 * 发现攻击行为
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AttackStepPayload extends ReportBase {

	public List<AttackStep> steps;

}
