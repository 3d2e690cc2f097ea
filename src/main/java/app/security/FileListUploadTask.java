/*
 * Builds one encoded report listing file events and hands it to the upload client. The task's
 * background step reads the shared context and app key, fills the common base info, and writes one
 * JSON entry per event under "mFileList". The encoded string then reaches onSuccess, which queues
 * it with UploadClient. If there is no context, or encoding yields nothing, onSuccess sees an
 * empty result and uploads nothing.
 */
package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class FileListUploadTask extends AbsTask<String> {

    /**
     * Held as given and not copied, so later changes to the caller's list show up in the report if
     * they happen before doBackground runs.
     */
    public final List fileEvents;

    /**
     * Every element of events must be a FileEvent, since doBackground casts each entry.
     */
    public FileListUploadTask(UploadClient uploadClient, List events) {
        super();
        this.fileEvents = events;
    }
    @Override
    public String doBackground() {
        // A null context skips the whole report; doBackground then returns null, and onSuccess
        // drops it as empty.
        Context context = WxgzHellper.getInstance().getContext();
        if (context != null) {
            StepListPayload steps = new StepListPayload();
            // The payload shares the caller's list, so steps.steps and fileEvents are the same
            // object.
            steps.steps = fileEvents;
            ReportUtil.fillBaseInfo(context, steps, null);
            String appKey = WxgzHellper.getInstance().getAppkey();

            JSONObject object = new JSONObject();
            try {
                // A missing app key is sent as an empty string, so the field is always present.
                if (appKey == null) {
                    object.put("appKey", "");
                } else {
                    object.put("appKey", appKey);
                }
                // putBaseInfo copies the common fields filled just above into the JSON object, so
                // fillBaseInfo must run first.
                ReportUtil.putBaseInfo(object, steps);
                // These three device-load fields are written by putBaseInfo and then removed, so
                // they never appear in a file-list report.
                object.remove("cpuUseRatio");
                object.remove("memoryUseRatio");
                object.remove("battery");
                JSONArray fileList = new JSONArray();
                if (steps.steps != null) {
                    for (int i = 0; i < steps.steps.size(); i++) {
                        JSONObject entry = new JSONObject();
                        // A list element that is not a FileEvent fails this cast with a
                        // ClassCastException, which the JSONException handler does not catch.
                        FileEvent event = steps.steps.get(i);
                        // Each null event field becomes an empty string, so every entry always has
                        // all five keys. For example, a null third field gives "isDir": "".
                        if (event.first == null) {
                            entry.put("name", "");
                        } else {
                            entry.put("name", event.first);
                        }
                        if (event.second == null) {
                            entry.put("path", "");
                        } else {
                            entry.put("path", event.second);
                        }
                        if (event.third == null) {
                            entry.put("isDir", "");
                        } else {
                            entry.put("isDir", event.third);
                        }

                        if (event.fifth == null) {
                            entry.put("time", "");
                        } else {
                            entry.put("time", event.fifth);
                        }

                        if (event.fourth == null) {
                            entry.put("action", "");
                        } else {
                            entry.put("action", event.fourth);
                        }

                        fileList.put(entry);
                    }
                }
                // If any put throws JSONException, the handler below swallows it, and the object
                // is still serialized with whatever it holds at that point.
                object.put("mFileList", fileList);
            } catch (JSONException e) {
            }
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
        // The report is queued under code 58 only when encoding produced a non-empty string.
        UploadClient.InstanceHolder.instance.uploadDeferred(58, result);
    }

    /** {@inheritDoc} */
    @Override
    public void onError(Throwable ex, boolean isCallbackError) {

    }
}
