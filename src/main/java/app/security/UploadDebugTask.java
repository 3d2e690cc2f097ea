/*
 * Builds a debug report from a step string and a frame type and queues it for deferred upload as
 * type 51. doBackground parses the "step" value of params, fills base info with "2", and writes
 * appKey, frameType and the steps into JSON. It then encodes the JSON and calls onUpdate directly,
 * so the upload is queued from the background thread. onSuccess receives null and does nothing.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class UploadDebugTask extends AbsTask<String> {

	public final UploadClient client;
	public final int type;
	public final JSONObject params;

	public UploadDebugTask(UploadClient client, int type, JSONObject params) {
		this.client = client;
		this.type = type;
		this.params = params;
	}


	@Override
	public String doBackground() {
		StepResult info = new StepResult();
		info.frameType = String.valueOf(type);
		// optString yields an empty string when "step" is absent.
		info.attackSteps = ReportUtil.parseSteps(params.optString("step"));
		Context context = WxgzHellper.getInstance().getContext();
		// Without a context this empty string is still encoded and passed on.
		String json = "";
		if (context != null) {
			String appKey = WxgzHellper.getInstance().getAppkey();
			ReportUtil.fillBaseInfo(context, info, "2");
			JSONObject object = new JSONObject();
			try {
				if (appKey == null)
					object.put("appKey", "");
				else
					object.put("appKey", appKey);
				ReportUtil.putBaseInfo(object, info);
				String frameType = info.frameType;
				if (frameType == null)
					object.put("frameType", "");
				else
					object.put("frameType", frameType);
				ReportUtil.putSteps(object, "attackStep", info.attackSteps);
			} catch (JSONException e) {
			}
			json = object.toString();
		}
		if (json != null)
			json = ReportUtil.encode(json);

		onUpdate(51, json);
		return null;
	}


	@Override
	public void onSuccess(String result) {
	}

	@Override
	public void onUpdate(int what, Object... args) {
		// Only code 51 is handled; empty args log a warning instead.
		if (args != null && args.length > 0) {
			switch (what) {
			case 51:
				client.uploadDeferred(51, (String) args[0]);
				break;

			}
		} else
			SdkLog.logWarning(UploadClient.tag, "request uploadDebug data is null");
	}
	
	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
		SdkLog.logException(ex);
	}

}
