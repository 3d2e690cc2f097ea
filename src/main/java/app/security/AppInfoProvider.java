package app.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AppInfoProvider {

    /**
     * packageInfo must carry its signatures (GET_SIGNATURES) for certMd5 to be filled.
     */
    public static EmulatorChecker.AppInfo fromPackage(PackageManager pm, PackageInfo packageInfo) {
        EmulatorChecker.AppInfo info = new EmulatorChecker.AppInfo();
        ApplicationInfo app = packageInfo.applicationInfo;
        info.packageName = packageInfo.packageName;
        info.versionName = packageInfo.versionName;
        info.apkPath = app.sourceDir;
        info.appName = String.valueOf(app.loadLabel(pm));
        info.isSystemApp = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        Signature[] signatures = packageInfo.signatures;
        info.certMd5 = signatures == null || signatures.length == 0 ? ""
                : Md5Util.md5Hex(signatures[0].toByteArray());
        return info;
    }

    /**
     * Neither an emulator nor a rooted device.
     */
    public static boolean isNormalEnvironment(Context context) {
        return !EmulatorChecker.isEmulator(context) && !EmulatorChecker.isRooted();
    }
}
