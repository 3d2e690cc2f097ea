/*
 * Report object that adds a list of names, which is created empty and can't be reassigned because
 * the field is final.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ConfigWithList extends ReportBase {
    public final List<String> names;

    public ConfigWithList() {
        this.names = new ArrayList<>();
    }
}
