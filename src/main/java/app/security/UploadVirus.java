package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.bridalix.security.bean.BaseInfoAPP;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.List;

/**
 * Reports the apps that the virus engine rated dangerous (appInfos, each app's fields), queued
 * with code 19 (/publicLog/appVirus).
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class UploadVirus extends AbsTask<String> {
    public final UploadClient client;
    public final List<BaseInfoAPP> apps;

    public UploadVirus(UploadClient client, List<BaseInfoAPP> apps) {
        this.client = client;
        this.apps = apps;
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        AppInfoReport report = new AppInfoReport();
        report.appInfos = apps;
        ReportUtil.fillBaseInfo(context, report, null);
        return ReportUtil.encode(ReportUtil.buildJson(report, WxgzHellper.getInstance().getAppkey()));
    }

    @Override
    public void onSuccess(String str) {
        if (!TextUtils.isEmpty(str)) {
            client.uploadDeferred(19, str);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLog.logException(ex);
    }
}
