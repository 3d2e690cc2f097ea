/*
 * Holds one mutable flag recording whether scanning is enabled.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ScanState {
    public boolean enabled;
}
