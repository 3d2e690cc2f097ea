package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a time-speed anomaly report and returns it encoded for upload. speedFactor is also the
 * report's score. A value above 1 selects one step message, and any value up to and including 1
 * selects the other.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class SpeedCheckTask extends AbsTask<String> {
    public final float speedFactor;

    public SpeedCheckTask(UploadClient client, float speedFactor) {
        this.speedFactor = speedFactor;
    }

    /**
     * Returns null when no context is available. The report is sent through ReportUtil.report
     * before the JSON body is built. A JSONException leaves a partly filled object, which is still
     * encoded and returned.
     */
    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        long time = System.currentTimeMillis();
        List attackSteps = new ArrayList();
        if (speedFactor > 1) {
            attackSteps.add(new AttackStep(time, "\u5f00\u59cb\u68c0\u6d4b\u7cfb\u7edf\u65f6\u95f4\u901f\u5ea6;"));
            attackSteps.add(new AttackStep(System.currentTimeMillis(), "\u68c0\u6d4b\u5230\u7cfb\u7edf\u88ab\u52a0\u901f" + speedFactor + "\u500d\u5de6\u53f3;"));
        } else {
            attackSteps.add(new AttackStep(time, "\u5f00\u59cb\u68c0\u6d4b\u7cfb\u7edf\u65f6\u95f4\u901f\u5ea6;"));
            attackSteps.add(new AttackStep(System.currentTimeMillis(), "\u68c0\u6d4b\u5230\u7cfb\u7edf\u88ab\u51cf\u901f" + speedFactor + "\u500d\u5de6\u53f3;"));
        }
        attackSteps.add(new AttackStep(System.currentTimeMillis(), "\u5224\u5b9a\u4e3a\u7cfb\u7edf\u65f6\u95f4\u901f\u5ea6\u5f02\u5e38;"));
        ScoredAttackReport speedResult = new ScoredAttackReport();
        speedResult.score = speedFactor;
        speedResult.attackSteps = attackSteps;
        ReportUtil.fillBaseInfo(context, speedResult, null);
        String appKey = WxgzHellper.getInstance().getAppkey();
        JSONObject json = new JSONObject();
        try {
            String value;
            if (appKey == null) {
                value = "";
            } else {
                value = appKey;
            }
            json.put("appKey", value);
            // The score is sent as text, e.g. 2.0f becomes "2.0".
            value = String.valueOf(speedResult.score);
            if (value == null) {
                value = "";
            }
            json.put("speed", value);
            ReportUtil.putBaseInfo(json, speedResult);
            ReportUtil.putSteps(json, "attackStep", speedResult.attackSteps);
        } catch (JSONException ignore) {
        }
        String str = json.toString();
        if (str != null) {
            str = ReportUtil.encode(str);
        } else {
            str = null;
        }
        return str;
    }


    /**
     * Only a non-empty payload is queued, as upload type 25. A null or empty payload just logs a
     * warning.
     */
    @Override
    public void onSuccess(String str) {
        if (!TextUtils.isEmpty(str)) {
            UploadClient.InstanceHolder.instance.uploadDeferred(25, str);
        } else {
            SdkLog.logWarning(UploadClient.tag, "request checkSpeed data is null");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLog.logException(ex);
    }
}
