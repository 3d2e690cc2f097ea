package com.ixnetec.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.FileObserver;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.deviceid.BatteryChangeReceiver;
import com.ixnetec.sdk.service.OnResponseListener;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;
import com.ixnetec.sdk.xutils.db.DbManager;
import com.ixnetec.sdk.xutils.http.HttpManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import app.security.SdkEnableTask;
import app.security.AccountCheckTask;
import app.security.ActivityCallbackDispatcher;
import app.security.ActivityFinisher;
import app.security.ActivityLifecycleListener;
import app.security.AttackCheckTask;
import app.security.BuildSignatureTask;
import app.security.CrashMonitor;
import app.security.DangerUrlTask;
import app.security.FileWatcher;
import app.security.ForegroundTracker;
import app.security.HijackMonitor;
import app.security.HttpsCheckTask;
import app.security.IpFrequencyTask;
import app.security.LowOsVersionReportTask;
import app.security.ReportUtil;
import app.security.HttpsCheckState;
import app.security.SecurityInfoTask;
import app.security.StreamUtil;
import app.security.UploadClient;
import app.security.VirtualLocationTask;
import app.security.VirusScanner;
import app.security.VirusScanTask;

/**
 * The SDK's state and start. WxgzSdk.initialize stores the host's settings (init); WxgzSdk.start,
 * after the user's privacy consent, starts the SDK's work (startPrivacyModel), beginning with the
 * app-status (licence) check whose reply sets ismSDKEnabled and the enabled report events.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class WxgzHellper {
    private static final String DB_NAME = "wxgz_collect.db";
    private static DbManager db;
    private static HttpManager http;

    private Context context;
    private String appkey;
    private String path;
    /** The fourth argument of WxgzSdk.initialize; nothing in the tree reads it. */
    private String secret;
    private String authCode;
    private String account = "";
    private String aliDeviceID;
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;
    private boolean acsEnable;
    private boolean useLocalData;
    private boolean privacyModel;
    private volatile boolean accessPrivacy;
    /** Watches the app's files dir once consent is given. */
    private FileWatcher fileWatcher;

    public static WxgzHellper getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Application application, String appKey, String path) {
        this.context = application.getApplicationContext();
        this.appkey = appKey;
        this.path = path;
        // Activity tracking and hijack detection see every activity of the app.
        ActivityCallbackDispatcher dispatcher = new ActivityCallbackDispatcher();
        dispatcher.callbacks.add(ActivityLifecycleListener.Holder.INSTANCE);
        dispatcher.callbacks.add(new ForegroundTracker(ActivityFinisher.INSTANCE));
        dispatcher.callbacks.add(HijackMonitor.HijackMonitorHolder.INSTANCE);
        application.registerActivityLifecycleCallbacks(dispatcher);
        context.registerReceiver(new BatteryChangeReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void init(Application application, String appKey, String path, String secret) {
        init(application, appKey, path);
        this.secret = secret;
    }

    /**
     * Runs once the host has the user's consent: the licence check goes out first; the parts of
     * the SDK start here too.
     */
    public void startPrivacyModel() {
        if (context == null) {
            return;
        }
        accessPrivacy = true;
        Tracker.updateSDKEnabled();
        new CrashMonitor.Starter().start(context);
        // The app-start report and the security checks, once per start.
        Tracker.appStart();
        TaskControllerImpl tasks = TaskControllerImpl.getInstance();
        tasks.start(new SecurityInfoTask());
        tasks.start(new BuildSignatureTask());
        tasks.start(new AttackCheckTask());
        tasks.start(new LowOsVersionReportTask());
        tasks.start(new VirtualLocationTask());
        tasks.start(new VirusScanTask());
        tasks.start(new IpFrequencyTask());
        tasks.start(new AccountCheckTask());
        tasks.start(new HttpsCheckTask());
        if (acsEnable) {
            VirusScanner.start(context);
        }
        for (String url : HttpsCheckState.urls.toArray(new String[0])) {
            tasks.start(new DangerUrlTask(url));
        }
        fileWatcher = new FileWatcher(Collections.singletonList(context.getFilesDir().getPath()),
                FileObserver.CREATE | FileObserver.DELETE | FileObserver.MODIFY,
                context.getApplicationInfo().dataDir);
        fileWatcher.startWatching();
    }

    public void setPrivacyModel(boolean privacyModel) {
        this.privacyModel = privacyModel;
    }

    /** True once the host gave consent through start(), or when it never asked for privacy mode. */
    public boolean isAccessPrivacy() {
        return accessPrivacy || !privacyModel;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAccount(String account) {
        this.account = account == null ? "" : account;
    }

    public String getAccount() {
        return account;
    }

    public void setSslSocketFactory(SSLSocketFactory factory) {
        this.sslSocketFactory = factory;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public void setHostnameVerifier(HostnameVerifier verifier) {
        this.hostnameVerifier = verifier;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public void setAcsEnable(boolean acsEnable) {
        this.acsEnable = acsEnable;
    }

    public void setAliDeviceID(String id) {
        this.aliDeviceID = id;
    }

    public String getAliDeviceID() {
        return aliDeviceID;
    }

    public void setUseLocalData(boolean useLocalData) {
        this.useLocalData = useLocalData;
    }

    public boolean isUseLocalData() {
        return useLocalData;
    }

    /** Whether the app-status (licence) reply enabled the SDK. */
    public boolean ismSDKEnabled() {
        return SdkEnableTask.isEnabled();
    }

    /** Whether the app-status reply turned on the event whose upload path is given. */
    public static boolean checkEvent(String path) {
        return SdkEnableTask.isEventEnabled(path);
    }

    public Context getContext() {
        return context;
    }

    public String getAppkey() {
        return appkey;
    }

    /** The server base URL the upload paths are appended to. */
    public String getPath() {
        return path;
    }

    public static synchronized DbManager getDb() {
        if (db == null) {
            db = new DbManager(getInstance().context, DB_NAME);
        }
        return db;
    }

    public static synchronized HttpManager getHttp() {
        if (http == null) {
            http = new HttpManager();
        }
        return http;
    }

    /**
     * Uploads a crash log file as a type 16 report, then deletes the file (uploadSync keeps the
     * report in the database until the server answers).
     */
    public void sendThenDeleteCrashLog(String logPath, OnResponseListener<String> listener) {
        File file = new File(logPath);
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
            String text = StreamUtil.readToString(in);
            UploadClient.InstanceHolder.instance.uploadSync(16, UploadClient.getUploadUrl(16), ReportUtil.encode(text));
        } catch (IOException e) {
            return;
        }
        file.delete();
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public static class InstanceHolder {
        public static final WxgzHellper instance = new WxgzHellper();
    }
}
