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

/**
 * Reports the watched API calls that the hooks recorded, queued with code 57
 * (/publicLog/sdkPermUp). Each record goes out as its method, time, matched prefix, module and
 * call stack (one frame a line).
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class UploadMethodTrace extends AbsTask<String> {
    public final UploadClient client;
    public final List<ExceptionRecord> records;

    public UploadMethodTrace(UploadClient client, List<ExceptionRecord> records) {
        this.client = client;
        this.records = records;
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null || records == null || records.isEmpty()) {
            return null;
        }
        CallStackRecordResult result = new CallStackRecordResult();
        result.records = records;
        ReportUtil.fillBaseInfo(context, result, null);
        String appKey = WxgzHellper.getInstance().getAppkey();
        JSONObject payload = new JSONObject();
        try {
            payload.put("appKey", appKey == null ? "" : appKey);
            ReportUtil.putBaseInfo(payload, result);
            JSONArray array = new JSONArray();
            for (ExceptionRecord record : result.records) {
                StringBuilder stack = new StringBuilder();
                if (record.stackTrace != null) {
                    for (StackTraceElement element : record.stackTrace) {
                        stack.append(element).append('\n');
                    }
                }
                JSONObject item = new JSONObject();
                item.put("exceptionClass", record.exceptionClass == null ? "" : record.exceptionClass);
                item.put("timestamp", String.valueOf(record.timestamp));
                item.put("message", record.message == null ? "" : record.message);
                item.put("threadName", record.threadName == null ? "" : record.threadName);
                item.put("stackTrace", stack.toString());
                array.put(item);
            }
            payload.put("records", array);
        } catch (JSONException e) {
        }
        return ReportUtil.encode(payload.toString());
    }

    @Override
    public void onSuccess(String str) {
        if (!TextUtils.isEmpty(str)) {
            client.uploadDeferred(57, str);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLog.logException(ex);
    }
}
