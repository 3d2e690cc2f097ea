package app.security;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

/**
 * Parses an APK file through the package manager; getName then gives its package name, or null
 * when the file could not be parsed.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ModernPlatformAdapter extends PlatformAdapter {
    public Context context;

    public ModernPlatformAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void parsePackage(File file, int flags) {
        packageInfo = context.getPackageManager().getPackageArchiveInfo(file.getPath(), flags);
    }

    @Override
    public String getName() {
        return packageInfo == null ? null : ((PackageInfo) packageInfo).packageName;
    }
}
