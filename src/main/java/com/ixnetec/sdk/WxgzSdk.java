/*
 * Exposes a static facade that forwards setup, start and configuration calls to the WxgzHellper
 * singleton and device queries to DeviceUtils and DeviceIdProvider, while some settings go
 * straight into static fields of SdkLog, SignConfig, HttpsCheckState and HookManager. saveRetVar
 * and checkRetVar work as a pair around a watched object. The first stores the caller's class and
 * method, the object's identity hash and its hashBytes output in TamperTracker. The second
 * compares a later object against that snapshot and, on a change, builds a report and queues it
 * through UploadClient. The listener methods do nothing unless WxgzHellper reports the SDK as
 * enabled.
 */
package com.ixnetec.sdk;

import android.app.Application;
import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.AttackStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

import app.security.CertResult;
import app.security.SdkLog;
import app.security.DeviceIdProvider;
import app.security.DeviceUtils;
import app.security.AttackStepPayload;
import app.security.HookManager;
import app.security.ReportUtil;
import app.security.HttpsCheckState;
import app.security.SignConfig;
import app.security.TamperTracker;
import app.security.UploadClient;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class WxgzSdk {
    /**
     * The overload without a secret; both overloads hand the application, key and server address
     * to the same WxgzHellper singleton.
     */
    public static void initialize(Application application, String appKey, String serverUrl) {
        WxgzHellper.getInstance().init(application, appKey, serverUrl);
    }

    public static void initialize(Application application, String appKey, String serverUrl, String secret) {
        WxgzHellper.getInstance().init(application, appKey, serverUrl, secret);
    }

    public static void start() {
        WxgzHellper.getInstance().startPrivacyModel();
    }

    public static void setAuthCode(String authCode) {
        WxgzHellper.getInstance().setAuthCode(authCode);
    }

    public static void setAccount(String account) {
        WxgzHellper.getInstance().setAccount(account);
    }

    public static void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        WxgzHellper.getInstance().setSslSocketFactory(sslSocketFactory);
    }

    public static void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        WxgzHellper.getInstance().setHostnameVerifier(hostnameVerifier);
    }

    public static String getAccount() {
        return WxgzHellper.getInstance().getAccount();
    }

    public static void setPrivacyModel(boolean privacyModel) {
        WxgzHellper.getInstance().setPrivacyModel(privacyModel);
    }

    public static void setAcsEnable(boolean acsEnable) {
        WxgzHellper.getInstance().setAcsEnable(acsEnable);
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

    public static void setDeviceID(String deviceId) {
        WxgzHellper.getInstance().setAliDeviceID(deviceId);
    }

    public static void setDebug(boolean debug) {
        // Writes a static field directly, so the setting applies process-wide and does not go
        // through WxgzHellper.
        SdkLog.debugEnabled = debug;
    }

    public static void setSign(String sign) {
        SignConfig.sign = sign;
    }

    public static String getSign() {
        return SignConfig.sign;
    }

    public static void setUseLocalData(boolean useLocalData) {
        WxgzHellper.getInstance().setUseLocalData(useLocalData);
    }

    /**
     * The object counts as changed when its identity hash differs from the saved one, or when the
     * hash matches but the hashBytes output differs. A report is built only when either event path
     * passes WxgzHellper.checkEvent and a context is available. Mode 1 sends a JSON report with
     * upload type 61, and mode 2 sends a step list with type 59. Any other mode sends nothing but
     * still clears the tracker. A null obj does nothing.
     */
    public static void checkRetVar(Object obj, int mode) {
        if (obj != null) {
            // The current values are stored before the comparison, so TamperTracker holds the
            // latest snapshot even when no report follows.
            TamperTracker.currentHash = System.identityHashCode(obj);
            byte[] hashBytes = TamperTracker.hashBytes(obj);
            TamperTracker.currentBytes = hashBytes;
            int savedHash = TamperTracker.savedHash;
            int currentHash = TamperTracker.currentHash;
            // For example, saved 42 against current 42 with equal byte arrays skips the report,
            // while 42 against 57 reports without comparing the bytes.
            if (savedHash != currentHash || (savedHash == currentHash && !Arrays.equals(TamperTracker.savedBytes, hashBytes))) {
                boolean z = WxgzHellper.checkEvent("/publicLog/bluetoothCardReader");
                boolean z2 = WxgzHellper.checkEvent("/publicLog/faceRecognition");
                if (z || z2) {
                    Context context = WxgzHellper.getInstance().getContext();
                    if (context != null) {
                        if (mode == 1) {
                            CertResult certResult = new CertResult();
                            // Joins the names saveRetVar captured as "Class.method", for example
                            // "Foo.bar".
                            certResult.message = TamperTracker.className + "." + TamperTracker.methodName;
                            ReportUtil.fillBaseInfo(context, certResult, null);
                            String appkey = WxgzHellper.getInstance().getAppkey();
                            JSONObject json = new JSONObject();
                            try {
                                // A null app key or message is written as an empty string, so both
                                // keys are present. A JSONException leaves a partly filled object,
                                // and that object is still encoded and sent.
                                if (appkey == null) {
                                    json.put("appKey", "");
                                } else {
                                    json.put("appKey", appkey);
                                }
                                ReportUtil.putBaseInfo(json, certResult);
                                String tamperedFunction = certResult.message;
                                if (tamperedFunction == null) {
                                    json.put("tamperedFunction", "");
                                } else {
                                    json.put("tamperedFunction", tamperedFunction);
                                }
                            } catch (JSONException unused) {
                            }
                            String payload = json.toString();
                            if (payload != null) {
                                payload = ReportUtil.encode(payload);
                            }
                            UploadClient.InstanceHolder.instance.uploadDeferred(61, payload);
                        } else if (mode == 2) {
                            long currentTimeMillis = System.currentTimeMillis();
                            AttackStepPayload faceScanRequest = new AttackStepPayload();
                            ArrayList<AttackStep> steps = new ArrayList<>();
                            faceScanRequest.steps = steps;
                            // Each of the three steps is stamped with the current time in
                            // milliseconds: the start of the check, the tracked class and method,
                            // and the verdict.
                            steps.add(new AttackStep(currentTimeMillis, "开始检测人脸识别是否有风险;"));
                            faceScanRequest.steps.add(new AttackStep(System.currentTimeMillis(), "出现异常的类名：" + TamperTracker.className + "，方法：" + TamperTracker.methodName));
                            faceScanRequest.steps.add(new AttackStep(System.currentTimeMillis(), "判定为人脸识别风险;"));
                            String report = ReportUtil.buildReport(context, faceScanRequest);
                            if (report != null) {
                                report = ReportUtil.encode(report);
                            }
                            UploadClient.InstanceHolder.instance.uploadDeferred(59, report);
                        }
                        // After a report attempt, the names reset to empty and both hashes to
                        // zero. A later check without a new saveRetVar then compares savedHash 0
                        // against a fresh identity hash.
                        TamperTracker.className = "";
                        TamperTracker.methodName = "";
                        TamperTracker.currentHash = 0;
                        TamperTracker.savedHash = 0;
                    }
                }
            }
        }
    }

    /**
     * Takes the snapshot that checkRetVar compares against. The names come from stack frame index
     * 3, which is read as the caller of this method. Putting a wrapper method between the caller
     * and this one changes which frame that index names.
     */
    public static void saveRetVar(Object obj) {
        if (obj != null) {
            TamperTracker.className = Thread.currentThread().getStackTrace()[3].getClassName();
            TamperTracker.methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
            TamperTracker.savedHash = System.identityHashCode(obj);
            TamperTracker.savedBytes = TamperTracker.hashBytes(obj);
        }
    }

    /**
     * Adds url to HttpsCheckState.urls only when it is not empty and not already present, so the
     * list keeps its first-insertion order without duplicates.
     */
    public static void setUrl(String url) {
        boolean found = false;
        for (String entry : HttpsCheckState.urls) {
            if (entry.equals(url)) {
                found = true;
            }
        }
        if (!found && !url.isEmpty()) {
            HttpsCheckState.urls.add(url);
        }
    }

    /**
     * Returns the earliest added URL, or an empty string when none has been added.
     */
    public static String getUrl() {
        if (HttpsCheckState.urls.size() >= 1) {
            return HttpsCheckState.urls.get(0);
        }
        return "";
    }

    /**
     * Appends each name not already in HookManager.allowPrefixes. A null or empty list changes
     * nothing, and so does a disabled SDK.
     */
    public static void addSdkListenerPackages(List<String> packages) {
        if (!WxgzHellper.getInstance().ismSDKEnabled()) {
            return;
        }
        HookManager hookManager = HookManager.getInstance();
        if (packages != null && !packages.isEmpty()) {
            for (String packageName : packages) {
                if (!hookManager.allowPrefixes.contains(packageName)) {
                    hookManager.allowPrefixes.add(packageName);
                }
            }
        }
    }

    /**
     * The single-name form of addSdkListenerPackages, with the same enabled check and duplicate
     * skip.
     */
    public static void addSdkListenerPackage(String packageName) {
        if (!WxgzHellper.getInstance().ismSDKEnabled()) {
            return;
        }
        HookManager hookManager = HookManager.getInstance();
        if (!hookManager.allowPrefixes.contains(packageName)) {
            hookManager.allowPrefixes.add(packageName);
        }
    }

    /**
     * Any Throwable from installHooks is printed and swallowed, so a failed install never reaches
     * the caller.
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
