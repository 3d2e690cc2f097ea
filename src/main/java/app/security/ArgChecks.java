package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ArgChecks {
    public static Class<?> cachedClass;

    /**
     * Throws IllegalArgumentException, with format filled from args, only when condition is false.
     */
    public static void checkArgument(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(format, args));
        }
    }
}
