/*
 * Report body that adds a list of file event steps to ReportBase's common fields.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class StepListPayload extends ReportBase {

	public List<FileEvent> steps;

}
