package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Type of the api argument of NativeHandler.init, which does not use it.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface ModuleMarker {
}
