/*
 * Detects a location-faking setup and returns an encoded risk report, which onSuccess uploads
 * under code 18. doBackground first asks CloneAppDetector for a clone package and records
 * virtual-app steps if EmulatorChecker can describe it. Otherwise it walks the known mock-location
 * packages, noting whether each appears in the process list, and records steps for the first one
 * installed. With an app found it fills a RiskReportRequest with that app's details, the account
 * and the steps, then encodes the JSON; with none it returns null.
 */
package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟定位检测任务
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class VirtualLocationTask extends AbsTask<String> {

    @Override
    public String doBackground() {

        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) return null;

        long startTime = System.currentTimeMillis();

        List<AttackStep> attackSteps = new ArrayList<>();
        EmulatorChecker.AppInfo appInfo = null;

        // A clone package that EmulatorChecker cannot resolve falls through to the mock-app scan,
        // just like finding none.
        String clonePkg = CloneAppDetector.getInstance().findClonePackage(context);
        if (!TextUtils.isEmpty(clonePkg)) {

            appInfo = EmulatorChecker.getAppInfo(context, clonePkg);

        }

        if (appInfo == null) {
            // Packages are checked in list order and the loop stops at the first one getAppInfo
            // resolves, so earlier entries take precedence.
            for (int i = 0; i < MockLocationApps.MOCK_APP_PACKAGES.size(); ++i) {

                String pkg = MockLocationApps.MOCK_APP_PACKAGES.get(i);

                // 进程信息中包含该包名时视为已开启
                boolean isOpen = false;
                try {

                    // The process list is fetched again for each package; any exception just
                    // leaves isOpen false.
                    String processes = ReportUtil.getProcessInfo();
                    // A substring match, so a package name inside a longer process name also
                    // counts as running.
                    if (!TextUtils.isEmpty(processes) && processes.contains(pkg)) isOpen = true;

                } catch (Exception e) {
                }

                appInfo = EmulatorChecker.getAppInfo(context, pkg);
                if (appInfo != null) {

                    // The first step reuses startTime, and later steps carry the time they
                    // were recorded.
                    attackSteps.add(new AttackStep(startTime, "开始检测虚拟定位;"));
                    // A running app is reported as enabled, an installed-only one as present.
                    if (isOpen)
                        attackSteps.add(new AttackStep(System.currentTimeMillis(), "检测到" + appInfo.appName + "已开启;"));
                    else
                        attackSteps.add(new AttackStep(System.currentTimeMillis(), "检测到" + appInfo.appName + "存在;"));
                    attackSteps.add(new AttackStep(System.currentTimeMillis(), "判断为虚拟定位风险警告;"));

                    break;
                }
            }
        } else {

            // This branch names the clone package itself rather than an app name.
            attackSteps.add(new AttackStep(startTime, "开始检测虚拟定位;"));
            attackSteps.add(new AttackStep(System.currentTimeMillis(), "检测到" + clonePkg + "已开启虚拟应用;"));
            attackSteps.add(new AttackStep(System.currentTimeMillis(), "判断为虚拟定位风险警告;"));

        }

        String encoded = null;

        if (appInfo != null) {

            String appName = appInfo.appName;
            String signature = appInfo.certMd5;
            String packageName = appInfo.packageName;
            String versionName = appInfo.versionName;
            String account = WxgzHellper.getInstance().getAccount();

            RiskReportRequest entity = new RiskReportRequest();
            entity.appName = appName;
            entity.packageName = packageName;
            entity.appVersion = versionName;
            entity.signature = signature;
            entity.account = account;
            entity.steps = attackSteps;

            // The returned value comes from buildJson and encode; fillBaseInfo only fills the entity.
            ReportUtil.fillBaseInfo(context, entity, null);

            // The JSON is built directly with the app key here rather than through
            // ReportUtil.buildReport.
            String json = ReportUtil.buildJson(entity, WxgzHellper.getInstance().getAppkey());
            // A null payload leaves encoded null, so onSuccess uploads nothing.
            if (json != null) encoded = ReportUtil.encode(json);

        }

        return encoded;
    }

    @Override
    public void onSuccess(String result) {

        // 主动打点
        if (!TextUtils.isEmpty(result))
            UploadClient.InstanceHolder.instance.uploadDeferred(
                18, result
            );

    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {

    }
}
