/*
 * Report entry that adds one string, value, to the fields inherited from ReportBase.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Container for Single Value
 *
*/
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class SingleValueEntity extends ReportBase {
    public String value;
}
