package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The settings that ScanConfig holds; nothing in the SDK reads any yet.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ScanSettings {
}
