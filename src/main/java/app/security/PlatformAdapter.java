/*
 * Picks a platform-specific adapter that subclasses use for package parsing. create returns a
 * LegacyPlatformAdapter below API 22 (LOLLIPOP_MR1), a PreviewPlatformAdapter when the system
 * property ro.build.version.preview_sdk reads "1", and a ModernPlatformAdapter otherwise.
 * Subclasses supply getName and parsePackage, and packageInfo is an untyped field left to them.
 */
package app.security;

import android.content.Context;
import android.os.Build;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public abstract class PlatformAdapter {
    public Object packageInfo;

    public static PlatformAdapter create(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            String previewSdk = "";
            try {
                // The SystemProperties class is looked up once and cached in a static field for
                // later calls.
                if (SystemPropertiesReflect.systemPropertiesClass == null) {
                    SystemPropertiesReflect.systemPropertiesClass = Class.forName("android.os.SystemProperties");
                }
                previewSdk = (String) ReflectUtils.invokeStatic(SystemPropertiesReflect.systemPropertiesClass, "get", "ro.build.version.preview_sdk", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("1".equals(previewSdk)) {
                return new PreviewPlatformAdapter(context);
            }
            return new ModernPlatformAdapter(context);
        }
        return new LegacyPlatformAdapter(context);
    }

    /**
     * The context is not kept here; subclasses that need it must store it themselves.
     */
    public PlatformAdapter(Context context) {}

    public abstract String getName();

    public abstract void parsePackage(File file, int flags);
}
