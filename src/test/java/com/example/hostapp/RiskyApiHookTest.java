package com.example.hostapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.ServiceManager;

import com.android.internal.telephony.ITelephony;
import com.ixnetec.sdk.ReportStandIn;
import com.ixnetec.sdk.Tracker;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.WxgzSdk;

import org.json.JSONObject;
import org.junit.AfterClass;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.security.BinderRegistry;
import app.security.ExceptionRecord;
import app.security.FieldCache;
import app.security.HookManager;
import app.security.ProviderModule;
import app.security.TelephonyServiceHook;

/**
 * Plays the host app (package com.example.hostapp) calling system services after the SDK hooked
 * them. WxgzSdk.initSdkRiskyListener and addSdkListenerPackage sit behind the licence check, so
 * these tests start at HookManager.installHooks and its allow list.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskyApiHookTest {
    private static ReportStandIn standIn;
    private HookManager manager;
    private Map<String, IBinder> cache;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = new ReportStandIn("demo");
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        WxgzHellper.getInstance().init(RuntimeEnvironment.getApplication(), "demo", standIn.url);
        WxgzHellper.getInstance().setUseLocalData(false);
        HookManager.instance = null;
        manager = HookManager.getInstance();
        cache = (Map<String, IBinder>) FieldCache.getField(ServiceManager.class, "sCache");
    }

    private List<ExceptionRecord> callPhoneService(String allowedPrefix) throws Exception {
        manager.allowPrefixes.add(allowedPrefix);
        manager.installHooks(RuntimeEnvironment.getApplication(), null);
        // ServiceManager's cached "phone" binder is now the hook's proxy, and the interface built
        // over it routes calls to the hook module.
        assertTrue(Proxy.isProxyClass(cache.get("phone").getClass()));
        ((ITelephony) BinderRegistry.localObjects.get("phone")).getCallState();
        for (ProviderModule module : manager.hooks) {
            if (module instanceof TelephonyServiceHook) {
                return module.provider.stackRecords;
            }
        }
        throw new AssertionError("phone hook not installed");
    }

    @Test
    public void allowedCallerOfHookedServiceIsRecordedAndUploadedAsMethodTrace() throws Exception {
        List<ExceptionRecord> records = callPhoneService("com.example.hostapp");

        assertEquals(1, records.size());
        ExceptionRecord record = records.get(0);
        assertEquals("getCallState", record.exceptionClass);
        assertEquals("com.example.hostapp", record.message);
        assertEquals("phone", record.threadName);
        assertEquals(getClass().getName(), record.stackTrace[0].getClassName());
        assertTrue(manager.uploadHandler.hasMessages(30351));

        // Two seconds later the upload handler drains the module's records. It hands them to
        // Tracker only while the server turns "/publicLog/sdkPermUp" on, which the licence check
        // (refused by the stand-in) keeps off; so the upload is run from behind that gate.
        List<ExceptionRecord> drained = new ArrayList<>(records);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(records.isEmpty());
        Tracker.uploadMethodTrace(drained);
        String line = standIn.awaitLine("/sdk/publicLog/sdkPermUp");
        JSONObject sent = new JSONObject(line.split(" ", 3)[2]).getJSONArray("records").getJSONObject(0);
        assertEquals("getCallState", sent.getString("exceptionClass"));
        assertEquals("com.example.hostapp", sent.getString("message"));
        assertEquals("phone", sent.getString("threadName"));
        assertTrue(sent.getString("stackTrace").startsWith(getClass().getName()));
    }

    @Test
    public void callerOutsideAllowListIsNotRecorded() throws Exception {
        List<ExceptionRecord> records = callPhoneService("com.example.other");

        assertTrue(records.isEmpty());
        assertFalse(manager.uploadHandler.hasMessages(30351));
    }

    @Test
    public void hooksWaitForTheLicence() {
        WxgzSdk.initSdkRiskyListener(RuntimeEnvironment.getApplication());

        assertTrue(manager.hooks.isEmpty());
    }

    @Test
    public void screenRecordingServiceLookupIsTraced() throws Exception {
        // A binder without a local interface, as the system's remote one is.
        cache.put("media_projection", new Binder());
        manager.allowPrefixes.add("com.example.hostapp");
        manager.installHooks(RuntimeEnvironment.getApplication(), null);

        IBinder hooked = cache.get("media_projection");
        assertTrue(Proxy.isProxyClass(hooked.getClass()));
        assertNull(hooked.queryLocalInterface("android.media.projection.IMediaProjectionManager"));

        assertEquals(1, manager.methodTraces.size());
        ExceptionRecord record = manager.methodTraces.get(0);
        assertEquals("recording", record.threadName);
        assertEquals("queryLocalInterface", record.exceptionClass);
        assertEquals("com.example.hostapp", record.message);
    }
}
