/*
 * Pairs a name with an integer type; DangerUrlTask treats type 2 as a suffix match.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class NamedType {
    public String name;

    public int type;
}
