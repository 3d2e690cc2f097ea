/*
 * Background task that reports a device whose OS is below the configured minimum. doBackground
 * builds four attack steps, fills base info, writes the app key, base fields and steps into JSON,
 * and returns the encoded text; onSuccess queues it with UploadClient for a deferred upload. A
 * missing context, a missing configured version, or a device not below it returns null, and a null
 * or empty result is never uploaded.
 */
package app.security;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测到其系统版本过低直接上报
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class LowOsVersionReportTask extends AbsTask<String> {

    @Override
    public String doBackground() {

        Context context = WxgzHellper.getInstance().getContext();
        if (null == context){
            return null;
        }

        // A null lowOsVersion means no minimum version is configured, so nothing is reported.
        String lowOsVersion = HijackState.InstanceHolder.INSTANCE.lowOsVersion;
        if (null == lowOsVersion){
            return null;
        }
        // 校验是否是低版本
        if (!DeviceUtils.isOsVersionLower(lowOsVersion)){
            return null;
        }
        AttackSteps report = new AttackSteps();
        report.attackSteps = new ArrayList<>();
        // All four steps are stamped in order at nearly the same time, with the device release and
        // configured version quoted in the second.
        report.attackSteps.add(new AttackStep(System.currentTimeMillis(), "APP启动"));
        report.attackSteps.add(new AttackStep(System.currentTimeMillis(),
                "检测到该设备系统版本为Android" + Build.VERSION.RELEASE + "，低于系统版本过低配置中的Android" + lowOsVersion));
        report.attackSteps.add(new AttackStep(System.currentTimeMillis(),
                "该系统版本过低，存在安全风险"));
        report.attackSteps.add(new AttackStep(System.currentTimeMillis(), "判定为系统版本过低风险"));
        // Fills the report's shared base fields before they are copied into the JSON by
        // putBaseInfo below.
        ReportUtil.fillBaseInfo(context, report, null);

        String appkey = WxgzHellper.getInstance().getAppkey();
        JSONObject jsonObject = new JSONObject();
        try {
            // A null app key is written as an empty string so the appKey field is always present.
            if (null == appkey){
                jsonObject.put("appKey", "");
            }else {
                jsonObject.put("appKey", appkey);
            }
            // 上报参数
            ReportUtil.putBaseInfo(jsonObject, report);
            // 攻击步骤
            ReportUtil.putSteps(jsonObject, "attackStep", report.attackSteps);
        } catch (JSONException ignored) {
            // not happen
        }
        String strJson = jsonObject.toString();
        return null != strJson ? ReportUtil.encode(strJson) : null;

    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            // Only a non-empty encoded result is passed on for upload.
            UploadClient.InstanceHolder.instance.uploadDeferred(60, result);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isCallbackError) {

    }
}
