/*
 * Background task that checks one url against the pending items held by the HijackState singleton.
 * When no item matches, it builds an encoded JSON report naming that url as a danger url.
 * doBackground takes a snapshot of the pending list, scans it, fills the common report fields from
 * the app context and encodes the JSON. onSuccess then queues any non-empty result for deferred
 * upload under code 33.
 */
package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class DangerUrlTask extends AbsTask<String> {
    public final String url;

    @Override
    public String doBackground() {
        Context appContext = WxgzHellper.getInstance().getContext();
        if (appContext == null) {
            return null;
        }
        HijackState hijackState = HijackState.InstanceHolder.INSTANCE;
        // Copying the list makes the scan work on a snapshot instead of the shared list.
        ArrayList patterns = new ArrayList(hijackState.pendingItems);
        if (patterns.isEmpty()) {
            return null;
        }
        // Type 2 matches by suffix, any other type needs the exact url
        Iterator it = patterns.iterator();
        NamedType namedType;
        while (true) {
            if (!it.hasNext()) {
                namedType = null;
                break;
            }
            namedType = (NamedType) it.next();
            if (namedType.type == 2) {
                if (url.endsWith(namedType.name)) {
                    break;
                }
            } else if (url.equals(namedType.name)) {
                break;
            }
        }
        JSONObject payload;
        if (namedType == null) {
            SingleValueEntity singleValueEntity = new SingleValueEntity();
            singleValueEntity.value = url;
            ReportUtil.fillBaseInfo(appContext, singleValueEntity, null);
            String appkey = WxgzHellper.getInstance().getAppkey();
            payload = new JSONObject();
            try {
                // A missing appkey or url becomes an empty string, so the JSON always has both
                // keys. A JSONException leaves the payload partly filled, but it is still encoded
                // and returned.
                payload.put("appKey", appkey == null ? "" : appkey);
                ReportUtil.putBaseInfo(payload, singleValueEntity);
                String dangerUrl = singleValueEntity.value;
                if (dangerUrl == null) {
                    dangerUrl = "";
                }
                payload.put("dangerUrl", dangerUrl);
            } catch (JSONException ignored) {
            }
        } else {
            payload = null;
        }
        if (payload != null) {
            return ReportUtil.encode(payload.toString());
        }
        return null;
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
    }

    @Override
    public void onSuccess(String str) {
        if (!TextUtils.isEmpty(str)) {
            UploadClient.InstanceHolder.instance.uploadDeferred(33, str);
        }
    }

    public DangerUrlTask(String url) {
        this.url = url;
    }
}
