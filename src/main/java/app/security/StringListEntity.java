/*
 * Report entry carrying a list of strings; the reference is final and starts empty, so callers add
 * items rather than replace the list.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class StringListEntity extends ReportBase {
    public final List<String> items = new ArrayList<>();
}
