package com.ixnetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.security.CheckHandler;
import app.security.CollectRecord;
import app.security.DeviceUtils;
import app.security.FaceRiskTask;
import app.security.HookManager;
import app.security.DeviceIdProvider;
import app.security.ReportUtil;
import app.security.UploadClient;

import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.service.OnResponseListener;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static ReportStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = new ReportStandIn("demo");
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    private static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        WxgzSdk.initialize(app, "demo", standIn.url);
        WxgzHellper.getInstance().setUseLocalData(false);
        return app;
    }

    @Test
    public void startThroughWxgzSdkSendsTheLicenceCheckAndTheRefusalKeepsTheGateShut() throws Exception {
        start();
        WxgzSdk.start();
        String line = standIn.awaitLine("/sdk/blade-auth/getAppStatus");
        assertTrue(line, line.contains("\"appKey\":\"demo\""));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(WxgzHellper.getInstance().ismSDKEnabled());
        assertFalse(WxgzHellper.checkEvent("/publicLog/root"));
        WxgzSdk.addSdkListenerPackage("com.example.");
        assertFalse(HookManager.getInstance().allowPrefixes.contains("com.example."));
    }

    @Test
    public void reportReachesTheStandInThroughUploadClient() throws Exception {
        Application app = start();
        TaskControllerImpl.getInstance().start(new FaceRiskTask());
        JSONObject sent = new JSONObject(standIn.awaitLine("/sdk/publicLog/faceRecognition").split(" ", 3)[2]);
        assertEquals("demo", sent.getString("appKey"));
        assertEquals(DeviceUtils.getDeviceId(app), sent.getString("deviceId"));
        assertEquals(3, sent.getJSONArray("attackStep").length());
    }

    @Test
    public void localDataModeStoresTheReportAndDeletesItOnceTheServerTookIt() throws Exception {
        start();
        WxgzHellper.getInstance().setUseLocalData(true);
        UploadClient.InstanceHolder.instance.uploadDeferred(60, ReportUtil.encode("{\"appKey\":\"demo\",\"n\":1}"));
        standIn.awaitLine("/sdk/publicLog/phoneOsLow {\"appKey\":\"demo\",\"n\":1}");
        List<CollectRecord> rows = null;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            rows = WxgzHellper.getDb().selector(CollectRecord.class).expr("c_type = 60").findAll();
            if (rows.isEmpty()) break;
        }
        assertTrue(String.valueOf(rows), rows.isEmpty());
    }

    @Test
    public void uploadErrorsReachTheListenerWithTheirCodes() throws Exception {
        Application app = start();
        List<String> got = new CopyOnWriteArrayList<>();
        OnResponseListener<String> listener = new OnResponseListener<String>() {
            public void onSuccess(int type, String result) { got.add(type + ":ok"); }
            public void onError(int type, int code, String msg) { got.add(type + ":" + code); }
            public void onCancelled(int type) { }
            public void onFinished(int type) { }
        };
        WxgzSdk.initialize(app, "demo", "http://127.0.0.1:1/sdk");
        UploadClient.InstanceHolder.instance.upload(54, "x", 0, listener);
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[54:103]", got.toString());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        UploadClient.InstanceHolder.instance.upload(54, "x", 0, listener);
        assertEquals("[54:103, 54:101]", got.toString());
    }

    @Test
    public void stepsSurviveTheRoundTrip() throws Exception {
        JSONObject json = new JSONObject();
        ReportUtil.putSteps(json, "attackStep", Arrays.asList(new AttackStep(5L, "a"), new AttackStep(6L, "b")));
        List<AttackStep> steps = ReportUtil.parseSteps(json.getJSONArray("attackStep").toString());
        assertEquals("6", steps.get(1).timestamp);
        assertEquals("b", steps.get(1).message);
        assertTrue(ReportUtil.parseSteps("not json").isEmpty());
    }

    @Test
    public void storedDeviceIdIsReadBackAndKeptEncoded() {
        Application app = start();
        String id = DeviceIdProvider.getSdkDeviceId(app);
        DeviceIdProvider.cachedDeviceId = "";
        assertEquals(id, DeviceIdProvider.getSdkDeviceId(app));
        assertFalse(app.getSharedPreferences("wxgz_deviceid", 0).getAll().containsKey("deviceid"));
    }

    @Test
    public void checkHandlerPassesOnlyAChangedValue() {
        start();
        assertTrue(CheckHandler.check(66, "10.0.0.1"));
        assertFalse(CheckHandler.check(66, "10.0.0.1"));
        assertTrue(CheckHandler.check(66, "10.0.0.2"));
        assertFalse(CheckHandler.check(66, ""));
    }
}
