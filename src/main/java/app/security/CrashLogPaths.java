package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Where the native crash handler writes its tombstone files (*.xcrash). Set when crash capture
 * starts; null before.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CrashLogPaths {
    public static String logDir;
}
