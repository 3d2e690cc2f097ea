package com.alberio.apm.core.info;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class AppInfo {
    public static final String SDK_VERSION = "1.6.1";

    public String packageName = "";
    public String sdkVersion = SDK_VERSION;
    public String appVersion = "";

    public AppInfo(Context context) {
        packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info.versionName != null) {
                appVersion = info.versionName;
            }
        } catch (Exception ignored) {
        }
    }
}
