package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;

/**
 * Certificate MD5s allowed per package name. HijackMonitor takes a package whose certificate is
 * listed, or whose list is empty, as no hijacker. Lock the map itself while editing it.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AppCertWhitelist {
    public static final HashMap<String, List<String>> certMap = new HashMap<>();
}
