/*
 * Produces an encoded face-recognition risk report and queues it for upload under code 59.
 * doBackground records three timed attack steps, builds the report with ReportUtil.buildReport and
 * encodes it. A missing context or a null report yields null, which onSuccess skips, and errors
 * are only logged.
 */
package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.ArrayList;

/**
 * 人脸风险检测任务
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class FaceRiskTask extends AbsTask<String> {

    @Override
    public String doBackground() {

        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) return null;

        // The first step uses the time taken here; the next two read the clock again, so their
        // times are equal to or later than this one.
        long t = System.currentTimeMillis();

        AttackStepPayload entity = new AttackStepPayload();
        entity.steps = new ArrayList<>();
        entity.steps.add(new AttackStep(t, "开始检测人脸识别是否有风险;"));
        entity.steps.add(new AttackStep(System.currentTimeMillis(), "图片hash值是否一致：否"));
        entity.steps.add(new AttackStep(System.currentTimeMillis(), "判定为人脸识别风险;"));

        String req = ReportUtil.buildReport(context, entity);
        String enc = null;

        if (req != null) enc = ReportUtil.encode(req);
        return enc;

    }

    @Override
    public void onSuccess(String result) {

        if (!TextUtils.isEmpty(result))
            UploadClient.InstanceHolder.instance.uploadDeferred(
                    59, result
            );

    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLog.logException(ex);
    }
}
