/*
 * Background task that, when DeviceInfoUtil.shouldCollect allows it, builds a report with only the
 * common base fields and the app key. It encodes the report's JSON and queues it for deferred
 * upload under code 54.
 */
package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class SecurityInfoTask extends AbsTask<String> {

    @Override
    public String doBackground() {
        Context appContext = WxgzHellper.getInstance().getContext();
        if (appContext == null) {
            return null;
        }
        String result = null;
        // When collection is not allowed, or no app context exists, the result stays null and
        // onSuccess queues nothing.
        if (DeviceInfoUtil.shouldCollect()) {
            ReportBase report = new ReportBase();
            ReportUtil.fillBaseInfo(appContext, report, null);
            String appkey = WxgzHellper.getInstance().getAppkey();
            String json = ReportUtil.buildJson(report, appkey);
            result = ReportUtil.encode(json);
        }
        return result;
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
    }

    @Override
    public void onSuccess(String str) {
        if (!TextUtils.isEmpty(str)) {
            UploadClient.InstanceHolder.instance.uploadDeferred(54, str);
        }
    }
}
