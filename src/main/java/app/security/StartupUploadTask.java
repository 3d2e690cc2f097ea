package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

/**
 * Reports an app start: the base report, queued with code 10 (/publicLog/appStartUp). Subclasses
 * send the same report under another code.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class StartupUploadTask extends AbsTask<String> {
    public final UploadClient client;
    public final int type;

    public StartupUploadTask(UploadClient client) {
        this(client, 10);
    }

    protected StartupUploadTask(UploadClient client, int type) {
        this.client = client;
        this.type = type;
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        ReportBase report = new ReportBase();
        ReportUtil.fillBaseInfo(context, report, null);
        return ReportUtil.encode(ReportUtil.buildJson(report, WxgzHellper.getInstance().getAppkey()));
    }

    @Override
    public void onSuccess(String str) {
        if (!TextUtils.isEmpty(str)) {
            client.uploadDeferred(type, str);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLog.logException(ex);
    }
}
