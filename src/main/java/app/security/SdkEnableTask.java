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
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app-status (licence) check, type 1 /blade-auth/getAppStatus. Its reply
 * {code, msg, data: {status, expiredDate, events: [paths]}} decides ismSDKEnabled: only code 200
 * with status 1 enables the SDK and the listed report events; anything else, an error or no
 * reply leaves it disabled.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class SdkEnableTask extends AbsTask<String> {
    public static final int TYPE = 1;
    /** Set only from the server's app-status reply, below; nothing else can turn them on. */
    private static volatile boolean enabled;
    private static final Set<String> enabledEvents = new HashSet<>();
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
            client.upload(TYPE, payload, 0, new ReplyListener());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLog.logException(ex);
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

    public static boolean isEnabled() {
        return enabled;
    }

    /** Whether the app-status reply enabled the SDK and turned on the event of this path. */
    public static boolean isEventEnabled(String path) {
        synchronized (enabledEvents) {
            return enabled && enabledEvents.contains(path);
        }
    }

    private static void apply(boolean on, Collection<String> events) {
        synchronized (enabledEvents) {
            enabledEvents.clear();
            if (on && events != null) {
                enabledEvents.addAll(events);
            }
            enabled = on;
        }
    }

    private static class ReplyListener implements OnResponseListener<String> {
        @Override
        public void onSuccess(int type, String reply) {
            List<String> events = new ArrayList<>();
            LicenseKeyResult result = parseReply(reply, events);
            boolean on = result != null && result.status == 1;
            apply(on, events);
            SdkLog.logInfo(UploadClient.tag, "app status reply " + reply + ", SDK enabled: " + on);
        }

        @Override
        public void onError(int type, int code, String msg) {
            apply(false, null);
            SdkLog.logWarning(UploadClient.tag, "app status check failed " + code + ": " + msg);
        }

        @Override
        public void onCancelled(int type) {
        }

        @Override
        public void onFinished(int type) {
        }
    }
}
