/*
 * Reports the device's local IP address as one encoded JSON payload. doBackground takes the ip
 * part of the local address and asks UploadClient.dispatchCheck whether code 66 should proceed. It
 * then fills the common base info and encodes the result. onSuccess queues the non-empty result
 * under the same code 66.
 */
package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class IpFrequencyTask extends AbsTask<String> {
    /** {@inheritDoc} */
    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context != null) {

            String freqIp = "";
            try {
                // the address text has the form "host/ip"; keep only the ip part
                String address = DeviceUtils.getLocalAddress().toString();
                freqIp = address.substring(address.lastIndexOf("/") + 1);
            } catch (Exception e) {
            }

            // The gate runs before any payload is built. When it refuses, null is returned and
            // onSuccess uploads nothing.
            if (!UploadClient.dispatchCheck(66, freqIp)) {
                return null;
            }


            // Only the second slot of the pair is used, to carry the address.
            PairEntity ipFrequency = new PairEntity();
            ipFrequency.second = freqIp;

            ReportUtil.fillBaseInfo(context, ipFrequency, null);
            String appKey = WxgzHellper.getInstance().getAppkey();

            JSONObject object = new JSONObject();
            try {
                if (appKey == null) {
                    object.put("appKey", "");
                } else {
                    object.put("appKey", appKey);
                }
                ReportUtil.putBaseInfo(object, ipFrequency);
                // A null address is written as "", so freqIp is always present.
                if (ipFrequency.second == null) {
                    object.put("freqIp", "");
                } else {
                    object.put("freqIp", ipFrequency.second);
                }
            } catch (JSONException e) {
            }
            // A JSONException above is swallowed, and the object is encoded as far as it was
            // filled.
            String content = object.toString();
            if (content != null) {
                return ReportUtil.encode(content);
            }

        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public void onSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        UploadClient.InstanceHolder.instance.uploadDeferred(66, result);
    }

    /** {@inheritDoc} */
    @Override
    public void onError(Throwable ex, boolean isCallbackError) {

    }
}
