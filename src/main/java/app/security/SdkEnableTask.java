package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.service.OnResponseListener;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-status (licence) check, type 1 /blade-auth/getAppStatus. Its reply
 * {code, msg, data: {status, expiredDate, events: [paths]}} decides ismSDKEnabled: only code 200
 * with status 1 enables the SDK and the listed report events; anything else, an error or no
 * reply leaves it disabled.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class SdkEnableTask extends AbsTask<String> implements OnResponseListener<String> {
    public static final int TYPE = 1;
    public final UploadClient client;

    public SdkEnableTask(UploadClient client) {
        this.client = client;
    }

    @Override
    public String doBackground() throws Throwable {
        WxgzHellper helper = WxgzHellper.getInstance();
        Context context = helper.getContext();
        JSONObject request = new JSONObject();
        request.put("appKey", helper.getAppkey() == null ? "" : helper.getAppkey());
        request.put("authCode", helper.getAuthCode() == null ? "" : helper.getAuthCode());
        request.put("sign", SignConfig.sign == null ? "" : SignConfig.sign);
        request.put("packageName", context == null ? "" : context.getPackageName());
        request.put("deviceId", DeviceUtils.getDeviceId(context));
        return ReportUtil.encode(request.toString());
    }

    @Override
    public void onSuccess(String payload) {
        if (payload != null) {
            client.upload(TYPE, payload, 0, this);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        DebugLog2.logException(ex);
    }

    /** Reads the reply into a LicenseKeyResult, or null when it is not a code 200 reply. */
    public static LicenseKeyResult parseReply(String reply, List<String> events) {
        try {
            JSONObject json = new JSONObject(reply);
            JSONObject data = json.optJSONObject("data");
            if (json.optInt("code") != 200 || data == null) {
                return null;
            }
            LicenseKeyResult result = new LicenseKeyResult();
            result.status = data.optInt("status");
            result.expiredDate = data.optString("expiredDate");
            JSONArray list = data.optJSONArray("events");
            for (int i = 0; list != null && i < list.length(); i++) {
                events.add(list.optString(i));
            }
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void onSuccess(int type, String reply) {
        List<String> events = new ArrayList<>();
        LicenseKeyResult result = parseReply(reply, events);
        boolean enabled = result != null && result.status == 1;
        WxgzHellper.getInstance().updateSDKEnabled(enabled, events);
        DebugLog2.logInfo(UploadClient.tag, "app status reply " + reply + ", SDK enabled: " + enabled);
    }

    @Override
    public void onError(int type, int code, String msg) {
        WxgzHellper.getInstance().updateSDKEnabled(false, null);
        DebugLog2.logWarning(UploadClient.tag, "app status check failed " + code + ": " + msg);
    }

    @Override
    public void onCancelled(int type) {
    }

    @Override
    public void onFinished(int type) {
    }
}
