/*
 * Static entry points that report events to a server: startup, SDK enablement, attacks, crashes,
 * speed checks, file and app lists, and user info. Most methods take the shared UploadClient and
 * pass a task object to TaskControllerImpl.start. Several first call WxgzHellper.checkEvent with a
 * path and drop the event when it returns false. The two uploadCrash overloads call
 * client.uploadSync directly. uploadUserInfo calls client.upload itself and reports failures to an
 * optional listener.
 */
package com.ixnetec.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.bridalix.security.bean.BaseInfoAPP;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.RequestCrashBean;
import com.ixnetec.sdk.service.OnResponseListener;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.security.AppAttackUploadTask;
import app.security.HijackAttackUploadTask;
import app.security.AttackUploadTask;
import app.security.BydApiUploadTask;
import app.security.SdkLog;
import app.security.DeviceUtils;
import app.security.ExceptionRecord;
import app.security.FaceRiskTask;
import app.security.FileListUploadTask;
import app.security.HijackedAttachInfo;
import app.security.ReportUtil;
import app.security.SdkEnableTask;
import app.security.SpeedCheckTask;
import app.security.StartupUploadTask;
import app.security.FileEvent;
import app.security.UploadClient;
import app.security.UploadDebugTask;
import app.security.UploadMethodTrace;
import app.security.UploadSensitiveConfig;
import app.security.UploadVirus;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class Tracker {
    private static final String TAG = "Tracker";

    /**
     * Starts the task every time, with no checkEvent gate.
     */
    public static void appStart() {
        UploadClient client = UploadClient.InstanceHolder.instance;
        TaskControllerImpl.getInstance().start(new StartupUploadTask(client));
    }

    /**
     * Gated on the faceRecognition path; unlike most methods, it passes no client to its task.
     */
    public static void imageHashCheckFailure() {
        if (WxgzHellper.checkEvent("/publicLog/faceRecognition")) {
            TaskControllerImpl.getInstance().start(new FaceRiskTask());
        }

    }

    /**
     * Also ungated; the task gets the shared client.
     */
    public static void updateSDKEnabled() {
        UploadClient client = UploadClient.InstanceHolder.instance;
        TaskControllerImpl.getInstance().start(new SdkEnableTask(client));
    }

    /**
     * Routes by type: 4, 7, 11 and 12 go to the appAttack task, 2 and 3 to the debug task, and 5
     * and 6 to the injection task, each behind its own checkEvent path. Any other type, and a null
     * object, are dropped without a log line.
     */
    public static void uploadAttach(int type, JSONObject jsonObject) {
        if (jsonObject != null) {
            if (type == 4 || type == 12 || type == 7 || type == 11) {
                UploadClient client = UploadClient.InstanceHolder.instance;
                if (WxgzHellper.checkEvent("/publicLog/appAttack")) {
                    TaskControllerImpl.getInstance().start(new AppAttackUploadTask(client, type, jsonObject));
                }
            } else if (type == 2 || type == 3) {
                UploadClient client = UploadClient.InstanceHolder.instance;
                if (WxgzHellper.checkEvent("/publicLog/debugAttack")) {
                    TaskControllerImpl.getInstance().start(new UploadDebugTask(client, type, jsonObject));
                }
            } else if (type == 6 || type == 5) {
                UploadClient client = UploadClient.InstanceHolder.instance;
                if (WxgzHellper.checkEvent("/publicLog/injectionAttack")) {
                    TaskControllerImpl.getInstance().start(new AttackUploadTask(client, type, jsonObject));
                }
            }
        }
    }

    /**
     * type is not read; a non-null object is always uploaded, with no checkEvent gate.
     */
    public static void uploadBydApi(int type, JSONObject jsonObject) {
        if (jsonObject != null) {
            UploadClient client = UploadClient.InstanceHolder.instance;
            TaskControllerImpl.getInstance().start(new BydApiUploadTask(client, jsonObject));
        }
    }

    /**
     * Sent at once through client.uploadSync with code 16 rather than queued as a task. If toJson
     * returns null or encoding gives an empty string, only a debug line is logged.
     */
    public static void uploadCrash(Context context, String appKey, RequestCrashBean crash) {
        UploadClient client = UploadClient.InstanceHolder.instance;
        String json = ReportUtil.buildReport(context, crash);
        String data;
        if (json != null) {
            data = ReportUtil.encode(json);
        } else {
            data = null;
        }
        if (!TextUtils.isEmpty(data)) {
            client.uploadSync(16, UploadClient.getUploadUrl(16), data);
        } else {
            SdkLog.log(UploadClient.tag, "request uploadCrash data is null");
        }
    }

    /**
     * A null info is dropped without a log line.
     */
    public static void uploadHijackedAttach(HijackedAttachInfo info) {
        if (info != null) {
            UploadClient client = UploadClient.InstanceHolder.instance;
            TaskControllerImpl.getInstance().start(new HijackAttackUploadTask(client, info));
        }
    }

    /**
     * records goes to the task unchecked, so null or empty lists are passed on as they are.
     */
    public static void uploadMethodTrace(List<ExceptionRecord> records) {
        UploadClient client = UploadClient.InstanceHolder.instance;
        TaskControllerImpl.getInstance().start(new UploadMethodTrace(client, records));
    }

    public static void uploadMonitorFileList(List<FileEvent> fileEvents) {
        UploadClient client = UploadClient.InstanceHolder.instance;
        TaskControllerImpl.getInstance().start(new FileListUploadTask(client, fileEvents));
    }

    /**
     * Gated on its own path; like the face-risk task, it gets no client.
     */
    public static void uploadSensitiveConfig() {
        if (WxgzHellper.checkEvent("/publicLog/sensitivEspec")) {
            TaskControllerImpl.getInstance().start(new UploadSensitiveConfig());
        }
    }

    public static void uploadSpeed(float checkSpeed, boolean needAgain) {
        UploadClient client = UploadClient.InstanceHolder.instance;
        if (WxgzHellper.checkEvent("/publicLog/accelerate")) {
            // Both the accelerate gate and either needAgain or DeviceUtils.shouldUploadSpeed must
            // hold before anything is started.
            if (needAgain || DeviceUtils.shouldUploadSpeed()) {
                // keep two decimal places
                float roundedSpeed = Math.round(checkSpeed * 100.0F) / 100.0F;
                // Example: 2.567 becomes 256.7, Math.round gives 257, and dividing by 100 gives
                // 2.57.
                TaskControllerImpl.getInstance().start(new SpeedCheckTask(client, roundedSpeed));
            }
        }
    }

    public static void uploadUserInfo(HashMap<String, String> map, OnResponseListener<String> listener) {
        UploadClient client = UploadClient.InstanceHolder.instance;
        // With the event off, or with an invalid key, nothing is uploaded; a listener gets the error.
        if (!WxgzHellper.checkEvent("/publicLog/userInfo")) {
            if (listener != null) {
                // The error is reported with request code 24 and code 10199 when the userInfo path
                // is off.
                listener.onError(24, 10199, "\u670d\u52a1\u5668\u914d\u7f6e\u4e0d\u53ef\u4e0a\u62a5\u6570\u636e");
            }
        } else if (map != null) {
            // An empty map stays invalid and gets code 10110; a non-empty map is valid unless a
            // non-empty key fails the pattern.
            boolean keysValid = false;
            if (!map.isEmpty()) {
                keysValid = true;
                for (String key : map.keySet()) {
                    // empty keys are skipped here and left out of the uploaded JSON
                    if (!TextUtils.isEmpty(key) && !Pattern.matches("^[a-zA-Z][a-zA-Z_]{0,14}$", key)) {
                        keysValid = false;
                        break;
                    }
                }
            }
            if (!keysValid) {
                if (listener != null) listener.onError(24, 10110,
                        "\u53c2\u6570\u9519\u8bef,Key\u503c\u5fc5\u987b\u662f\u4ee5\u82f1\u6587\u5b57\u6bcd\u5f00\u5934\u53ef\u4ee5\u5305\u542b\u82f1\u6587\u5b57\u6bcd\u548c\u4e0b\u5212\u7ebf15\u4e2a\u4ee5\u5185\u7684\u5b57\u7b26\u4e32");
            } else {
                // These puts change the caller's map and run after validation, so appKey and
                // deviceId are never checked against the pattern and replace any caller entries
                // with those names.
                map.put("appKey", WxgzHellper.getInstance().getAppkey());
                map.put("deviceId", DeviceUtils.getDeviceId(WxgzHellper.getInstance().getContext()));
                String json = "";
                if (!map.isEmpty()) {
                    JSONObject object = new JSONObject();
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        try {
                            // A null value is sent as an empty string rather than dropped.
                            if (value == null) {
                                object.put(key, "");
                                continue;
                            }
                            object.put(key, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    json = object.toString();
                }
                String data = json != null ? ReportUtil.encode(json) : null;
                // If encode returns null, nothing is sent and the listener is not called.
                if (data != null) {
                    client.upload(24, data, 0L, listener);
                }
            }
        }
    }

    public static void uploadVirus(List<BaseInfoAPP> list) {
        // A null or empty list is dropped before the client is fetched.
        if (list != null && !list.isEmpty()) {
            UploadClient client = UploadClient.InstanceHolder.instance;
            if (!list.isEmpty()) {
                TaskControllerImpl.getInstance().start(new UploadVirus(client, list));
            }
        }
    }

    /**
     * Overload for a report string that is already built: it is sent without ReportUtil.encode. It
     * also requires a non-empty appKey, which the other overload does not read.
     */
    public static void uploadCrash(Context context, String appKey, String crash) {
        UploadClient client = UploadClient.InstanceHolder.instance;
        if (!TextUtils.isEmpty(crash) && !TextUtils.isEmpty(appKey)) {
            client.uploadSync(16, UploadClient.getUploadUrl(16), crash);
        } else {
            SdkLog.log(UploadClient.tag, "request uploadCrash data is null");
        }
    }
}
