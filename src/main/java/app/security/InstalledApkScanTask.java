package app.security;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Has the scanner's engine scan the package files of the installed apps that are not system apps.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class InstalledApkScanTask extends AbsTask<Void> {
    private final VirusScanner scanner;

    public InstalledApkScanTask(VirusScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    protected Void doBackground() {
        List<String> apkPaths = new ArrayList<>();
        for (PackageInfo packageInfo : scanner.context.getPackageManager().getInstalledPackages(0)) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apkPaths.add(packageInfo.applicationInfo.sourceDir);
            }
        }
        scanner.engine.scan(apkPaths);
        return null;
    }

    @Override
    protected void onSuccess(Void result) {
    }

    @Override
    protected void onError(Throwable ex, boolean isCallbackError) {
        SdkLog.logWarning("VirusScanner", "installed apk scan failed: " + ex);
    }
}
