/*
 * Background task that turns a HijackedAttachInfo into an encoded JSON report and, on success,
 * hands the non-empty result to the UploadClient with code 53. doBackground runs createJsonString
 * with the SDK's context, which writes the app key and the attacker fields, then base info and
 * attack steps, and passes the whole string to ReportUtil.encode. Errors are only logged.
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
public class HijackAttackUploadTask extends AbsTask<String> {

    public final UploadClient callback;
    public final HijackedAttachInfo info;

    public HijackAttackUploadTask(UploadClient callback, HijackedAttachInfo info) {
        super();
        this.callback = callback;
        this.info = info;
    }

    @Override
    public String doBackground() {
        // A null info yields a null result, which onSuccess ignores because TextUtils.isEmpty
        // treats null as empty.
        if (info != null) {
            return createJsonString(WxgzHellper.getInstance().getContext(), info);
        }
        return null;
    }

    private String createJsonString(Context context, HijackedAttachInfo info) {
        String jsString = "";
        if (context != null && info != null) {
            String appKey = WxgzHellper.getInstance().getAppkey();
            ReportUtil.fillBaseInfo(context, info, null);
            JSONObject jsonObject = new JSONObject();
            try {
                // Each null field is written as an empty string, so every key is present in the
                // report; for example a null certMd5 gives "attackSignMD5" set to an empty string.
                if (appKey == null) {
                    jsonObject.put("appKey", "");
                } else {
                    jsonObject.put("appKey", appKey);
                }
                if (info.appName == null) {
                    jsonObject.put("attackAppName", "");
                } else {
                    jsonObject.put("attackAppName", info.appName);
                }
                if (info.packageName == null) {
                    jsonObject.put("attackPackageName", "");
                } else {
                    jsonObject.put("attackPackageName", info.packageName);
                }
                if (info.versionName == null) {
                    jsonObject.put("attackAppVersion", "");
                } else {
                    jsonObject.put("attackAppVersion", info.versionName);
                }
                if (info.certMd5 == null) {
                    jsonObject.put("attackSignMD5", "");
                } else {
                    jsonObject.put("attackSignMD5", info.certMd5);
                }
                if (info.apkPath == null) {
                    jsonObject.put("attackInstallPath", "");
                } else {
                    jsonObject.put("attackInstallPath", info.apkPath);
                }
                // The hijacking activity comes from hijackerClassName and the hijacked page from
                // pageName.
                if (info.hijackerClassName == null) {
                    jsonObject.put("attackHijackActivityName", "");
                } else {
                    jsonObject.put("attackHijackActivityName", info.hijackerClassName);
                }
              if (info.pageName == null) {
                jsonObject.put("attackHijackedActivityName", "");
              } else {
                jsonObject.put("attackHijackedActivityName", info.pageName);
              }
                ReportUtil.putBaseInfo(jsonObject, info);
                ReportUtil.putSteps(jsonObject, "attackStep", info.attackSteps);

            } catch (JSONException e) {
            }
            // A JSONException is swallowed above, so the keys written before the failure are still
            // serialized.
            jsString = jsonObject.toString();
        }
        String result = null;
        // jsString starts as an empty string and is never null here, so encode runs even when
        // context or info is null.
        if (jsString != null) {
            result = ReportUtil.encode(jsString);
        }
        return result;
    }

    @Override
    public void onSuccess(String result) {
        // Only a non-empty encoded string is handed on for deferred upload.
        if (!TextUtils.isEmpty(result)) {
            callback.uploadDeferred(53, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        // Failures are logged only; nothing is retried here.
        SdkLog.logException(ex);
    }

    @Override
    public void onUpdate(int flag, Object... args) {
    }

}
