package com.ixnetec.sdk;

import android.app.Application;
import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.AttackStep;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

import app.security.CertResult;
import app.security.DateFormats;
import app.security.DebugLog2;
import app.security.DeviceIdProvider;
import app.security.DeviceUtils;
import app.security.AttackStepPayload;
import app.security.HookManager;
import app.security.ReportUtil;
import app.security.ScanFlags;
import app.security.SignConfig;
import app.security.TamperTracker;
import app.security.UploadClient;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class WxgzSdk {
    public static void initialize(Application application, String str, String str2) {
        WxgzHellper.getInstance().init(application, str, str2);
    }

    public static void initialize(Application application, String str, String str2, String str3) {
        WxgzHellper.getInstance().init(application, str, str2, str3);
    }

    public static void start() {
        WxgzHellper.getInstance().startPrivacyModel();
    }

    public static void setAuthCode(String str) {
        WxgzHellper.getInstance().setAuthCode1(str);
    }

    public static void setAccount(String str) {
        WxgzHellper.getInstance().setAccount(str);
    }

    public static void setSslSocketFactory(SSLSocketFactory sSLSocketFactory) {
        WxgzHellper.getInstance().setSslSocketFactory(sSLSocketFactory);
    }

    public static void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        WxgzHellper.getInstance().setHostnameVerifier(hostnameVerifier);
    }

    public static String getAccount() {
        return WxgzHellper.getInstance().getAccount();
    }

    public static void setPrivacyModel(boolean z) {
        WxgzHellper.getInstance().setPrivacyModel(z);
    }

    public static void setAcsEnable(boolean z) {
        WxgzHellper.getInstance().setAcsEnable(z);
    }

    public static boolean isEmulator(Context context) {
        return DeviceUtils.isEmulator(context);
    }

    public static boolean isRooted() {
        return DeviceUtils.isRooted();
    }

    public static String getDeviceID(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static String getSDKDeviceID(Context context) {
        return DeviceIdProvider.getSdkDeviceId(context);
    }

    public static void setDeviceID(String str) {
        WxgzHellper.getInstance().setAliDeviceID(str);
    }

    public static void setDebug(boolean z) {
        DebugLog2.LOG_TAG = DebugLog2.LOG_TAG;
        DebugLog2.debugEnabled = z;
    }

    public static void setSign(String str) {
        SignConfig.sign = str;
    }

    public static String getSign() {
        return SignConfig.sign;
    }

    public static void setUseLocalData(boolean z) {
        WxgzHellper.getInstance().setUseLocalData(z);
    }

    /**
     * Compares obj with the snapshot saveRetVar took, and reports only when two things hold: one
     * of the two event paths is enabled, and a context exists. A null obj does nothing. Mode 1
     * uploads a tamper record as type 61. Mode 2 uploads a face-scan step report as type 59.
     */
    public static void checkRetVar(Object obj, int i) {
        if (obj != null) {
            TamperTracker.currentHash = System.identityHashCode(obj);
            byte[] hashBytes = TamperTracker.hashBytes(obj);
            TamperTracker.currentBytes = hashBytes;
            int i2 = TamperTracker.savedHash;
            int i3 = TamperTracker.currentHash;
            // A different identity hash means a different object. The same hash with different
            // bytes means the same object changed in place.
            if (i2 != i3 || (i2 == i3 && !Arrays.equals(TamperTracker.savedBytes, hashBytes))) {
                boolean z = WxgzHellper.checkEvent("/publicLog/bluetoothCardReader");
                boolean z2 = WxgzHellper.checkEvent("/publicLog/faceRecognition");
                if (z || z2) {
                    Context context = WxgzHellper.getInstance().getContext();
                    if (context != null) {
                        if (i == 1) {
                            CertResult certResult = new CertResult();
                            certResult.message = TamperTracker.className + "." + TamperTracker.methodName;
                            ReportUtil.attachResult(context, certResult, null);
                            String appkey = WxgzHellper.getInstance().getAppkey();
                            JSONObject jSONObject = new JSONObject();
                            try {
                                if (appkey == null) {
                                    jSONObject.put("appKey", "");
                                } else {
                                    jSONObject.put("appKey", appkey);
                                }
                                ReportUtil.putCertFields(jSONObject, certResult);
                                String str2 = certResult.message;
                                if (str2 == null) {
                                    jSONObject.put("tamperedFunction", "");
                                } else {
                                    jSONObject.put("tamperedFunction", str2);
                                }
                            } catch (JSONException unused) {
                            }
                            String jSONObject2 = jSONObject.toString();
                            if (jSONObject2 != null) {
                                jSONObject2 = ReportUtil.encodePayload(jSONObject2);
                            }
                            UploadClient.InstanceHolder.instance.uploadDeferred(61, jSONObject2);
                        } else if (i == 2) {
                            ThreadLocal<SimpleDateFormat> threadLocal = DateFormats.dateFormat;
                            long currentTimeMillis = System.currentTimeMillis();
                            AttackStepPayload faceScanRequest = new AttackStepPayload();
                            ArrayList<AttackStep> arrayList = new ArrayList<>();
                            faceScanRequest.steps = arrayList;
                            // Each step takes its own current time, so the timestamps follow the
                            // order in which the steps are added.
                            arrayList.add(new AttackStep(currentTimeMillis, "开始检测人脸识别是否有风险;"));
                            AttackStep attackStep = new AttackStep(System.currentTimeMillis(), "出现异常的类名：" + TamperTracker.className + "，方法：" + TamperTracker.methodName);
                            faceScanRequest.steps.add(attackStep);
                            faceScanRequest.steps.add(new AttackStep(System.currentTimeMillis(), "判定为人脸识别风险;"));
                            String buildReport = ReportUtil.buildReport(context, faceScanRequest);
                            if (buildReport != null) {
                                buildReport = ReportUtil.encodePayload(buildReport);
                            }
                            UploadClient.InstanceHolder.instance.uploadDeferred(59, buildReport);
                        }
                        // The reset also runs for modes other than 1 and 2, so a mismatch is
                        // reported at most once. savedBytes is left as is. savedHash becomes 0, so
                        // the next check without a new save compares against 0.
                        TamperTracker.className = "";
                        TamperTracker.methodName = "";
                        TamperTracker.currentHash = 0;
                        TamperTracker.savedHash = 0;
                    }
                }
            }
        }
    }

    public static void saveRetVar(Object obj) {
        if (obj != null) {
            // Index 3 is taken as the direct caller of saveRetVar, so calling it through a wrapper
            // records the wrapper's class and method instead.
            TamperTracker.className = Thread.currentThread().getStackTrace()[3].getClassName();
            TamperTracker.methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
            TamperTracker.savedHash = System.identityHashCode(obj);
            TamperTracker.savedBytes = TamperTracker.hashBytes(obj);
        }
    }

    public static void setUrl(String str) {
        boolean z = false;
        for (String str2 : ScanFlags.entries) {
            if (str2.equals(str)) {
                z = true;
            }
        }
        if (!z && !str.isEmpty()) {
            ScanFlags.entries.add(str);
        }
    }

    /**
     * Returns the first entry added, or "" when none has been set.
     */
    public static String getUrl() {
        if (ScanFlags.entries.size() >= 1) {
            return ScanFlags.entries.get(0);
        }
        return "";
    }

    /**
     * Does nothing unless the SDK is enabled. A null or empty list is ignored, and prefixes
     * already present are not added twice.
     */
    public static void addSdkListenerPackages(List<String> list) {
        if (!WxgzHellper.getInstance().ismSDKEnabled()) {
            return;
        }
        HookManager hookManager = HookManager.getInstance();
        if (list != null && !list.isEmpty()) {
            for (String str : list) {
                if (!hookManager.allowPrefixes.contains(str)) {
                    hookManager.allowPrefixes.add(str);
                }
            }
        }
    }

    public static void addSdkListenerPackage(String str) {
        if (!WxgzHellper.getInstance().ismSDKEnabled()) {
            return;
        }
        HookManager hookManager = HookManager.getInstance();
        if (!hookManager.allowPrefixes.contains(str)) {
            hookManager.allowPrefixes.add(str);
        }
    }

    /**
     * Any Throwable from installing hooks is printed and swallowed, so this call never throws. It
     * does nothing when the SDK is disabled.
     */
    public static void initSdkRiskyListener(Context context) {
        if (!WxgzHellper.getInstance().ismSDKEnabled()) {
            return;
        }
        try {
            HookManager.getInstance().installHooks(context, null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
