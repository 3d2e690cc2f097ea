/*
 * Report record for one detected attack. It carries the file name and MD5, the frame type, the
 * process name and id, and the ordered attack steps, on top of the common report fields inherited
 * from ReportBase.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AttackInfo extends ReportBase {

    public String fileName;
    public String frameType;
    public String processName;
    public String processId;
    public String fileMd5;
    public List<AttackStep> steps;
}
