/*
 * Report payload that adds an ordered list of key and value string entries to the common
 * ReportBase fields. The list starts empty, and because the field cannot be reassigned, it can
 * only be filled.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ReportWithEntries extends ReportBase {
    public final List<Entry> entries = new ArrayList<>();

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public static class Entry {
        public String key;
        public String value;
    }
}
