/*
 * Background task that looks for installed apps that carry an Xposed module entry point. Once a
 * clone package is found, it lists the non-system apps, opens each APK and reads
 * assets/xposed_init. The first app whose entry yields a non-empty line becomes a risk report with
 * three attack steps, which is built, encoded and passed to onUpdate for deferred upload as type
 * 20. doBackground returns null on every path.
 */
package app.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class VirusScanTask extends AbsTask<String> {

    @Override // com.ixnetec.sdk.xutils.common.task.AbsTask
    public void onUpdate(int what, Object... args) {
        if (args == null || args.length <= 0) {
            SdkLog.logWarning("Ru2XpHp", "request uploadVirus data is null");
        } else if (what == 20) {
            UploadClient.InstanceHolder.instance.uploadDeferred(20, (String)args[0]);
        }
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        // Scanning continues only when the clone detector returns a non-empty package name;
        // otherwise the task ends without a report.
        String clonePackage = CloneAppDetector.getInstance().findClonePackage(context);
        if (TextUtils.isEmpty(clonePackage)) {
            return null;
        }
        // Taken before the packages are listed, so the first attack step shows when detection
        // began.
        long startTime = System.currentTimeMillis();
        List<EmulatorChecker.AppInfo> apps = new ArrayList<>();
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_SIGNATURES fills the signature field that each AppInfo needs.
            for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES)) {
                // only apps that are not system apps
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    apps.add(AppInfoProvider.fromPackage(packageManager, packageInfo));
                }
            }
        } catch (Exception e) {
        }
        // A failure while listing keeps the apps gathered before it, and when none were gathered
        // the task ends here.
        if (apps.isEmpty()) {
            return null;
        }
        RiskReportRequest riskReportRequest = null;
        for (EmulatorChecker.AppInfo app : apps) {
            // Apps whose APK path no longer exists are skipped.
            File file = new File(app.apkPath);
            if (file.exists()) {
                ZipFile zipFile = null;
                BufferedReader bufferedReader = null;
                BufferedInputStream bufferedInputStream = null;
                ZipInputStream zipInputStream = null;
                String xposedInit = null;
                try {
                    // Entries are walked with a ZipInputStream over the file while their content
                    // is read through the ZipFile, so the APK is opened twice.
                    zipFile = new ZipFile(file);
                    bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                    zipInputStream = new ZipInputStream(bufferedInputStream);
                    while (true) {
                        ZipEntry nextEntry = zipInputStream.getNextEntry();
                        if (nextEntry == null) {
                            break;
                        } else {
                            String name = nextEntry.getName();
                            // entries with path traversal are skipped
                            if (name == null || (!name.contains("../") && !name.contains("..\\"))) {
                                if (!nextEntry.isDirectory()) {
                                    // 验证源文件内容，设定assets/xposed_init进行读取，有此文件则判定为框架注入
                                    if ("assets/xposed_init".equals(nextEntry.getName())) {
                                        bufferedReader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(nextEntry)));
                                        while (true) {
                                            String line = bufferedReader.readLine();
                                            if (line == null) {
                                                break;
                                            }
                                            // Each line overwrites the last, so the final line of
                                            // xposed_init is kept; for example, lines "a.Main"
                                            // then "b.Entry" leave "b.Entry".
                                            xposedInit = line;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    // keeps the last line read so far, if any
                } finally {
                    // These closes run whether reading finished or hit an I/O error.
                    ReportUtil.closeQuietly(bufferedReader);
                    ReportUtil.closeQuietly(zipInputStream);
                    ReportUtil.closeQuietly(bufferedInputStream);
                    ReportUtil.closeQuietly(zipFile);
                }

                // An absent or empty entry produces no report for this app, and the loop moves on
                // to the next one.
                if (!TextUtils.isEmpty(xposedInit)) {
                    riskReportRequest = new RiskReportRequest();
                    riskReportRequest.type = "3";
                    riskReportRequest.label = app.appName;
                    riskReportRequest.packageName = app.packageName;
                    riskReportRequest.signature = app.certMd5;
                    riskReportRequest.xposedInit = xposedInit;
                    riskReportRequest.path = app.apkPath;
                    riskReportRequest.version = app.versionName;
                    List<AttackStep> steps = new ArrayList();
                    steps.add(new AttackStep(startTime, "开始检测框架攻击;"));
                    steps.add(new AttackStep(System.currentTimeMillis(), "检测到assets/xposed_init,检测到xposed插件攻击的入口类" + xposedInit + ";"));
                    steps.add(new AttackStep(System.currentTimeMillis(), " 判定为框架攻击;"));
                    riskReportRequest.steps = steps;
                    // The scan stops at the first matching app, so each run produces at most one
                    // report.
                    break;
                }
            }
        }
        if (riskReportRequest != null) {
            String eventJSON = ReportUtil.buildReport(WxgzHellper.getInstance().getContext(), riskReportRequest);
            // When the report cannot be built, null is passed on instead of an encoded string.
            onUpdate(20, eventJSON != null ? ReportUtil.encode(eventJSON) : null);
        }

        return null;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            UploadClient.InstanceHolder.instance.uploadDeferred(21, result);
        }
    }

    /**
     * Failures of the background work are ignored.
     */
    @Override
    public void onError(Throwable e, boolean b) {

    }
}
