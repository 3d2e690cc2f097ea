package com.ixnetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.security.AppAttackUploadTask;
import app.security.AppListUploadTask;
import app.security.AttackUploadTask;
import app.security.CloneAppDetector;
import app.security.CollectRecord;
import app.security.DangerUrlTask;
import app.security.ExceptionRecord;
import app.security.ExpiredRecordTask;
import app.security.FaceRiskTask;
import app.security.HijackState;
import app.security.HijackedAttachInfo;
import app.security.HttpsCheckTask;
import app.security.KeyValuePair;
import app.security.NamedType;
import app.security.ReportUtil;
import app.security.HttpsCheckState;
import app.security.SpeedCheckTask;
import app.security.TamperTracker;
import app.security.FileEvent;
import app.security.UploadClient;
import app.security.UploadDebugTask;
import app.security.UploadSensitiveConfig;
import app.security.VirusScanTask;

import com.bridalix.security.bean.BaseInfoAPP;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.service.OnResponseListener;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** The report jobs: each report is read as it reaches the stand-in report server. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    private static ReportStandIn standIn;
    private static final UploadClient client = UploadClient.InstanceHolder.instance;
    private Application app;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = new ReportStandIn("demo");
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    @Before
    public void init() {
        standIn.lines.clear();
        app = RuntimeEnvironment.getApplication();
        WxgzHellper.getInstance().init(app, "demo", standIn.url);
        WxgzHellper.getInstance().setUseLocalData(false);
    }

    @After
    public void reset() {
        HijackState.InstanceHolder.INSTANCE.lowOsVersion = null;
        HijackState.InstanceHolder.INSTANCE.pendingItems.clear();
        HttpsCheckState.setHijacked(false);
    }

    /** The report that reached /sdk/publicLog/event. */
    private static JSONObject report(String event) throws Exception {
        return new JSONObject(standIn.awaitLine("/sdk/publicLog/" + event + " ").split(" ", 3)[2]);
    }

    private void install(String packageName, String apkPath) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apkPath;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void startSendsTheAppStartAndWhatTheChecksFind() throws Exception {
        HijackState.InstanceHolder.INSTANCE.lowOsVersion = "999";
        ShadowBuild.setTags("test-keys");
        install("com.lerist.fakelocation", "/nowhere.apk");
        WxgzHellper.getInstance().setAccount("alice");
        WxgzHellper.getInstance().startPrivacyModel();

        assertEquals("demo", report("appStartUp").getString("appKey"));
        assertEquals(4, report("phoneOsLow").getJSONArray("attackStep").length());
        assertEquals("demo", report("root").getString("appKey"));
        assertEquals("com.lerist.fakelocation", report("positionFraud").getString("packageName"));
        assertEquals("alice", report("device").getString("first"));
    }

    @Test
    public void trackerHandsReportsToTheirTasks() throws Exception {
        HijackedAttachInfo info = new HijackedAttachInfo();
        info.appName = "Overlay";
        info.versionName = "2.0";
        info.certMd5 = "abc";
        info.apkPath = "/data/app/overlay.apk";
        info.pageName = "com.host.LoginActivity";
        info.attackSteps = Collections.singletonList(new AttackStep(1L, "hijack"));
        Tracker.uploadHijackedAttach(info);
        JSONObject hijack = report("hijackingAttack");
        assertEquals("2.0", hijack.getString("attackAppVersion"));
        assertEquals("abc", hijack.getString("attackSignMD5"));
        assertEquals("/data/app/overlay.apk", hijack.getString("attackInstallPath"));
        assertEquals("com.host.LoginActivity", hijack.getString("attackHijackedActivityName"));
        assertEquals("hijack", hijack.getJSONArray("attackStep").getJSONObject(0).getString("message"));

        FileEvent file = new FileEvent();
        file.first = "a.json";
        file.fourth = "2";
        Tracker.uploadMonitorFileList(Collections.singletonList(file));
        JSONObject files = report("resourceFile");
        assertEquals("a.json", files.getJSONArray("mFileList").getJSONObject(0).getString("name"));
        assertFalse(files.has("battery"));

        ExceptionRecord call = new ExceptionRecord();
        call.exceptionClass = "getDeviceId";
        call.message = "com.thirdparty";
        call.stackTrace = new Throwable().getStackTrace();
        Tracker.uploadMethodTrace(Collections.singletonList(call));
        JSONObject trace = report("sdkPermUp").getJSONArray("records").getJSONObject(0);
        assertEquals("getDeviceId", trace.getString("exceptionClass"));
        assertTrue(trace.getString("stackTrace").contains("ReportJobsTest"));

        BaseInfoAPP virus = new BaseInfoAPP();
        virus.packageName = "com.bad";
        virus.appLevel = 3;
        Tracker.uploadVirus(Collections.singletonList(virus));
        assertEquals("com.bad", report("appVirus").getJSONArray("appInfos").getJSONObject(0).getString("packageName"));
    }

    /** The licence is refused, so these start behind Tracker's checkEvent gate. */
    @Test
    public void gatedAttackReportsGoOutUnderTheirTypes() throws Exception {
        JSONObject attack = new JSONObject().put("attackFileName", "libhook.so").put("attackPid", "42")
                .put("step", "[{\"timestamp\":\"1\",\"message\":\"found\"}]");
        TaskControllerImpl tasks = TaskControllerImpl.getInstance();
        tasks.start(new AppAttackUploadTask(client, 4, attack));
        tasks.start(new AttackUploadTask(client, 5, attack));
        tasks.start(new UploadDebugTask(client, 2, attack));
        tasks.start(new FaceRiskTask());
        tasks.start(new SpeedCheckTask(client, 1.5f));
        tasks.start(new UploadSensitiveConfig());

        JSONObject appAttack = report("appAttack");
        assertEquals("4", appAttack.getString("frameType"));
        assertEquals("libhook.so", appAttack.getString("attackFileName"));
        assertEquals("5", report("injectionAttack").getString("frameType"));
        assertEquals("found", report("debugAttack").getJSONArray("attackStep").getJSONObject(0).getString("message"));
        assertEquals(3, report("faceRecognition").getJSONArray("attackStep").length());
        assertEquals("1.5", report("accelerate").getString("speed"));
        assertEquals("demo", report("sensitivEspec").getString("appKey"));
    }

    @Test
    public void userInfoWithTheEventOffGivesTheListener10199AndUploadsNothing() throws Exception {
        final List<Integer> codes = new ArrayList<>();
        OnResponseListener<String> listener = new OnResponseListener<String>() {
            @Override
            public void onSuccess(int type, String result) {
            }

            @Override
            public void onError(int type, int code, String msg) {
                codes.add(code);
            }

            @Override
            public void onCancelled(int type) {
            }

            @Override
            public void onFinished(int type) {
            }
        };
        HashMap<String, String> user = new HashMap<>();
        user.put("user_name", "alice");
        Tracker.uploadUserInfo(user, null);
        Tracker.uploadUserInfo(user, listener);
        assertEquals(Collections.singletonList(10199), codes);
        Tracker.appStart();
        report("appStartUp");
        Thread.sleep(300);
        assertFalse(standIn.lines.toString(), standIn.lines.toString().contains("userInfo"));
    }

    @Test
    public void checkTasksReportWhatTheyFind() throws Exception {
        NamedType white = new NamedType();
        white.name = "example.com";
        white.type = 2;
        HijackState.InstanceHolder.INSTANCE.pendingItems.add(white);
        assertNull(new DangerUrlTask("https://www.example.com").doBackground());
        TaskControllerImpl.getInstance().start(new DangerUrlTask("https://evil.test"));
        assertEquals("https://evil.test", report("domainNameWhite").getString("dangerUrl"));

        HttpsCheckState.setHijacked(true);
        TaskControllerImpl.getInstance().start(new HttpsCheckTask());
        assertEquals(3, report("https").getJSONArray("attackStep").length());

        KeyValuePair listed = new KeyValuePair();
        listed.key = app.getPackageName();
        listed.value = "0123";
        TaskControllerImpl.getInstance().start(new AppListUploadTask(Collections.singletonList(listed)));
        JSONObject malice = report("maliceApp").getJSONArray("appList").getJSONObject(0);
        assertEquals(app.getPackageName(), malice.getString("appPackageName"));
        assertEquals("0123", malice.getString("appSignMD5"));
    }

    @Test
    public void xposedModuleSeenFromACloneIsReportedAsAppAttack() throws Exception {
        File apk = new File(app.getCacheDir(), "module.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/xposed_init"));
            zip.write("com.evil.Hook\n".getBytes("UTF-8"));
        }
        install("com.evil.module", apk.getPath());
        CloneAppDetector detector = CloneAppDetector.getInstance();
        String[] blocked = detector.blockedPackages;
        detector.blockedPackages = new String[] {app.getFilesDir().getName()};
        try {
            TaskControllerImpl.getInstance().start(new VirusScanTask());
            JSONObject attack = report("appAttack");
            assertEquals("com.evil.Hook", attack.getString("xposedInit"));
            assertEquals("com.evil.module", attack.getString("packageName"));
            // The scan leaves no file descriptor open on the APK.
            for (File fd : new File("/proc/self/fd").listFiles()) {
                assertNotEquals(apk.getCanonicalPath(), fd.getCanonicalPath());
            }
        } finally {
            detector.blockedPackages = blocked;
        }
    }

    @Test
    public void localDataResendsRowsOlderThanThreeMinutesAndDeletesThem() throws Exception {
        CollectRecord old = new CollectRecord();
        old.type = 60;
        old.data = ReportUtil.encode("{\"appKey\":\"demo\",\"left\":\"behind\"}");
        old.timestamp = System.currentTimeMillis() - 200000L;
        CollectRecord fresh = new CollectRecord();
        fresh.type = 54;
        fresh.data = old.data;
        fresh.timestamp = System.currentTimeMillis();
        WxgzHellper.getDb().saveBindingId(old);
        WxgzHellper.getDb().saveBindingId(fresh);

        TaskControllerImpl.getInstance().start(new ExpiredRecordTask());
        assertEquals("behind", report("phoneOsLow").getString("left"));
        List<CollectRecord> rows = null;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            rows = WxgzHellper.getDb().selector(CollectRecord.class).expr("c_type = 60").findAll();
            if (rows.isEmpty()) break;
        }
        assertTrue(String.valueOf(rows), rows.isEmpty());
        assertEquals(1, WxgzHellper.getDb().selector(CollectRecord.class).expr("c_type = 54").count());
        assertFalse(standIn.lines.toString().contains("/publicLog/root"));
    }

    @Test
    public void repeatsOfARecordAreEqualWhateverTheirTime() {
        ExceptionRecord a = new ExceptionRecord();
        a.exceptionClass = "getDeviceId";
        a.stackTrace = new Throwable().getStackTrace();
        a.timestamp = 1;
        ExceptionRecord b = new ExceptionRecord();
        b.exceptionClass = "getDeviceId";
        b.stackTrace = a.stackTrace.clone();
        b.timestamp = 2;
        assertEquals(a, b);
        b.stackTrace = Arrays.copyOf(a.stackTrace, 1);
        assertNotEquals(a, b);

        FileEvent first = new FileEvent();
        first.second = "/a";
        FileEvent again = new FileEvent();
        again.second = "/a";
        assertTrue(Collections.singletonList(first).contains(again));
    }

    @Test
    public void tamperCheckSeesAReturnValueChangedInPlace() {
        byte[] value = {1, 2, 3};
        WxgzSdk.saveRetVar(value);
        WxgzSdk.checkRetVar(value, 1);
        assertTrue(Arrays.equals(TamperTracker.savedBytes, TamperTracker.currentBytes));
        value[0] = 9;
        WxgzSdk.checkRetVar(value, 1);
        assertEquals(TamperTracker.savedHash, TamperTracker.currentHash);
        assertFalse(Arrays.equals(TamperTracker.savedBytes, TamperTracker.currentBytes));
    }
}
