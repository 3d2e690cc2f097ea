/*
 * Turns a list of key/value pairs into an encoded app-list report and hands it to the upload
 * client. doBackground looks up each key with EmulatorChecker.getAppInfo and collects the results
 * in a ProcessListReport. It then serializes that report to JSON and encodes it. The string
 * returned from doBackground is what onSuccess receives, and onSuccess queues it as upload type
 * 37. Nothing is uploaded when the context is missing or when no key resolves.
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
public final class AppListUploadTask extends AbsTask<String> {
    /**
     * Raw List whose elements are each cast to KeyValuePair, so any other element type fails with
     * ClassCastException in doBackground.
     */
    public final List apps;

    public AppListUploadTask(List apps) {
        this.apps = apps;
    }

    @Override
    public String doBackground() {
        // Without the SDK context nothing can be resolved, so the task returns null and onSuccess
        // skips the upload.
        Context context = WxgzHellper.getInstance().getContext();
        String str = null;
        if (context == null) {
            return null;
        }
        ProcessListReport processListReport = new ProcessListReport();
        int size = this.apps.size();
        for (int i = 0; i < size; i++) {
            ProcessListReport.ProcessInfo processInfo = new ProcessListReport.ProcessInfo();
            KeyValuePair keyValuePair = (KeyValuePair) this.apps.get(i);
            // Pairs whose key yields no app info are dropped. The pair's value travels with the
            // report and ends up under appSignMD5.
            EmulatorChecker.AppInfo appInfo = EmulatorChecker.getAppInfo(context, keyValuePair.key);
            if (appInfo != null) {
                // The ProcessInfo fields carry app data: pid holds the app name, user the package
                // name, parentPid the APK path and processName the version name. The JSON loop
                // below reads them back with the same mapping.
                processInfo.pid = appInfo.appName;
                processInfo.user = appInfo.packageName;
                processInfo.parentPid = appInfo.apkPath;
                processInfo.processName = appInfo.versionName;
                processInfo.state = keyValuePair.value;
                processListReport.items.add(processInfo);
            }
        }
        // An empty item list leaves str null, for example when none of the keys in a three-element
        // list resolves.
        if (!processListReport.items.isEmpty()) {
            ReportUtil.fillBaseInfo(context, processListReport, null);
            String appkey = WxgzHellper.getInstance().getAppkey();
            JSONObject payload = new JSONObject();
            try {
                // Each string field falls back to an empty string, so its key is present in the
                // JSON whether or not the value is null.
                if (appkey == null) {
                    payload.put("appKey", "");
                } else {
                    payload.put("appKey", appkey);
                }
                ReportUtil.putBaseInfo(payload, processListReport);
                JSONArray appList = new JSONArray();
                for (int index = 0; index < processListReport.items.size(); index++) {
                    ProcessListReport.ProcessInfo item = processListReport.items.get(index);
                    JSONObject entry = new JSONObject();
                    String appName = item.pid;
                    if (appName == null) {
                        entry.put("appName", "");
                    } else {
                        entry.put("appName", appName);
                    }
                    String packageName = item.user;
                    if (packageName == null) {
                        entry.put("appPackageName", "");
                    } else {
                        entry.put("appPackageName", packageName);
                    }
                    String appPath = item.parentPid;
                    if (appPath == null) {
                        entry.put("appPath", "");
                    } else {
                        entry.put("appPath", appPath);
                    }
                    String appVersion = item.processName;
                    if (appVersion == null) {
                        entry.put("appVersion", "");
                    } else {
                        entry.put("appVersion", appVersion);
                    }
                    String signMd5 = item.state;
                    if (signMd5 == null) {
                        entry.put("appSignMD5", "");
                    } else {
                        entry.put("appSignMD5", signMd5);
                    }
                    appList.put(entry);
                }
                payload.put("appList", appList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = payload.toString();
            if (json != null) {
                // The encoded string is the task result that onSuccess hands to the uploader.
                str = ReportUtil.encode(json);
            }
        }
        return str;
    }

    @Override
    public void onSuccess(String str) {
        // Null or empty results, from a missing context or no resolved apps, are not uploaded.
        if (!TextUtils.isEmpty(str)) {
            // 37 is the upload type passed to UploadClient.uploadDeferred for this report.
            UploadClient.InstanceHolder.instance.uploadDeferred(37, str);
        }
    }

    /**
     * Errors are ignored here, with no retry and no logging.
     */
    @Override
    public void onError(Throwable throwable, boolean isCallback) {
    }
}
