package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Listener type that DeviceCallbackListener holds; its callers call no method on it.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface ModuleCallback {
}
