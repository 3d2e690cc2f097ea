package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the caller's interface statistics: its JSON with appKey and the base fields added,
 * queued under AttackType.BYD_API_TYPE (102). UploadClient.getUploadUrl names no URL for that
 * code, so UploadClient logs the report as unconfigured and drops it.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class BydApiUploadTask extends AbsTask<String> {
    public final UploadClient client;
    public final JSONObject data;

    public BydApiUploadTask(UploadClient client, JSONObject data) {
        this.client = client;
        this.data = data;
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        ReportBase report = new ReportBase();
        ReportUtil.fillBaseInfo(context, report, null);
        String appKey = WxgzHellper.getInstance().getAppkey();
        JSONObject payload;
        try {
            payload = new JSONObject(data.toString());
            payload.put("appKey", appKey == null ? "" : appKey);
            ReportUtil.putBaseInfo(payload, report);
        } catch (JSONException e) {
            return null;
        }
        return ReportUtil.encode(payload.toString());
    }

    @Override
    public void onSuccess(String str) {
        if (!TextUtils.isEmpty(str)) {
            client.uploadDeferred(AttackType.BYD_API_TYPE.getKey(), str);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLog.logException(ex);
    }
}
