/*
 * Report entry that adds two strings, first and second, to the fields inherited from ReportBase.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Container for Pair Value
 *
*/
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class PairEntity extends ReportBase {
    public String first;
    public String second;
}
