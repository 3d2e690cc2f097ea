/*
 * Builds an account-risk report in the background and queues it for upload when one is produced.
 * doBackground needs a context and a non-empty account from the shared helper, then asks
 * UploadClient.dispatchCheck with code 65 and the device id whether to report. If so, it wraps the
 * account in a report and encodes it; onSuccess passes any non-empty result to the deferred
 * uploader under the same code 65.
 */
package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

/**
 * 账号风险检测任务
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class AccountCheckTask extends AbsTask<String> {

    @Override
    public String doBackground() {

        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) return null;

        String account = WxgzHellper.getInstance().getAccount();
        // An empty account ends the task with a null result, so onSuccess uploads nothing.
        if (account.isEmpty()) return null;

        if (UploadClient.dispatchCheck(65, DeviceUtils.getDeviceId(context))) {

            PairEntity entity = new PairEntity();
            entity.first = account;

            String json = ReportUtil.buildReport(context, entity);
            String payload = null;

            if (json != null) payload = ReportUtil.encode(json);
            return payload;

        }

        return null;
    }

    @Override
    public void onSuccess(String result) {

        // 主动打点
        if (!TextUtils.isEmpty(result))
            UploadClient.InstanceHolder.instance.uploadDeferred(
                    65, result
            );

    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
    }

}
