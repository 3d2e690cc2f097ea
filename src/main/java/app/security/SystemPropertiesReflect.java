package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Holds the hidden android.os.SystemProperties class once it is looked up.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class SystemPropertiesReflect {
    public static Class<?> systemPropertiesClass;
}
