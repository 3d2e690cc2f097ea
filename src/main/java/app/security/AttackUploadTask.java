/*
 * Reports one detected attack, described by a JSONObject, to the upload client. doBackground
 * copies the known keys into an AttackInfo and adds base device info and parsed steps. It then
 * builds the outgoing JSON, encodes it and calls onUpdate with flag 52, which queues the string on
 * the owning UploadClient. The upload is started from onUpdate, not from onSuccess, because
 * doBackground returns null on every path.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AttackUploadTask extends AbsTask<String> {
    /**
     * Source fields are read with optString, so absent keys become empty strings rather than null.
     */
    public final JSONObject attackInfo;
    public final UploadClient owner;
    /**
     * Sent as the string frameType in the report; for example 5 becomes "5".
     */
    public final int requestType;

    public AttackUploadTask(UploadClient uploadClient, int requestType, JSONObject info) {
        this.owner = uploadClient;
        this.requestType = requestType;
        this.attackInfo = info;
    }

    @Override
    public void onUpdate(int flag, Object... args) {
        // A null or empty args array only logs a warning, and any flag other than 52 is ignored.
        if (args == null || args.length <= 0) {
            SdkLog.logWarning(UploadClient.tag, "request uploadDebug data is null");
        } else if (flag == 52) {
            // args[0] must be a String or null, and it is passed unchanged as the payload for
            // upload type 52.
            this.owner.uploadDeferred(52, (String) args[0]);
        }
    }

    @Override
    public String doBackground() {
        JSONObject info = this.attackInfo;
        AttackInfo attack;
        // A null source object skips the whole report, and the method returns without calling
        // onUpdate.
        if (info == null) {
            attack = null;
        } else {
            attack = new AttackInfo();
            attack.frameType = String.valueOf(requestType);
            attack.fileName = info.optString("attackFileName");
            attack.fileMd5 = info.optString("attackMd");
            attack.processName = info.optString("attackName");
            attack.processId = info.optString("attackPid");
            // The step field arrives as one string and is parsed into the list that putSteps later
            // writes under attackStep.
            attack.steps = ReportUtil.parseSteps(info.optString("step"));
        }
        if (attack != null) {
            Context context = WxgzHellper.getInstance().getContext();
            String str = "";
            // Without a context str stays empty, yet onUpdate is still called with the encoded
            // empty string.
            if (context != null) {
                String appkey = WxgzHellper.getInstance().getAppkey();
                // Base info is filled with the fixed marker "3" before putBaseInfo copies it into
                // the payload.
                ReportUtil.fillBaseInfo(context, attack, "3");
                JSONObject payload = new JSONObject();
                try {
                    if (appkey == null) {
                        payload.put("appKey", "");
                    } else {
                        payload.put("appKey", appkey);
                    }
                    String attackFileName = attack.fileName;
                    if (attackFileName == null) {
                        payload.put("attackFileName", "");
                    } else {
                        payload.put("attackFileName", attackFileName);
                    }
                    String frameType = attack.frameType;
                    if (frameType == null) {
                        payload.put("frameType", "");
                    } else {
                        payload.put("frameType", frameType);
                    }
                    String fileMd5 = attack.fileMd5;
                    if (fileMd5 == null) {
                        payload.put("attackFileMD5", "");
                    } else {
                        payload.put("attackFileMD5", fileMd5);
                    }
                    String processId = attack.processId;
                    if (processId == null) {
                        payload.put("attackProcessId", "");
                    } else {
                        payload.put("attackProcessId", processId);
                    }
                    String processName = attack.processName;
                    if (processName == null) {
                        payload.put("attackProcessName", "");
                    } else {
                        payload.put("attackProcessName", processName);
                    }
                    ReportUtil.putBaseInfo(payload, attack);
                    ReportUtil.putSteps(payload, "attackStep", attack.steps);
                } catch (JSONException unused) {
                }
                str = payload.toString();
            }
            // onUpdate is called directly, so the upload is queued on the thread running
            // doBackground.
            onUpdate(52, str != null ? ReportUtil.encode(str) : null);
        }
        return null;
    }

    @Override
    public void onSuccess(String str) {
    }

    @Override
    public void onError(Throwable throwable, boolean isCallback) {
        // Failures of the task are only logged.
        SdkLog.logException(throwable);
    }
}
