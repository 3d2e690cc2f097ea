package com.example.hostapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.ServiceManager;

import com.android.internal.telephony.ITelephony;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import app.security.BinderRegistry;
import app.security.ExceptionRecord;
import app.security.FieldCache;
import app.security.HookManager;
import app.security.ProviderModule;
import app.security.TelephonyCheck;

/**
 * Plays the host app (package com.example.hostapp) calling system services after the SDK hooked
 * them. WxgzSdk.initSdkRiskyListener and addSdkListenerPackage sit behind the licence check, so
 * these tests start at HookManager.installHooks and its allow list.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskyApiHookTest {
    private HookManager manager;
    private Map<String, IBinder> cache;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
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
            if (module instanceof TelephonyCheck) {
                return module.provider.stackRecords;
            }
        }
        throw new AssertionError("phone hook not installed");
    }

    @Test
    public void allowedCallerOfHookedServiceIsRecorded() throws Exception {
        List<ExceptionRecord> records = callPhoneService("com.example.hostapp");

        assertEquals(1, records.size());
        ExceptionRecord record = records.get(0);
        assertEquals("getCallState", record.exceptionClass);
        assertEquals("com.example.hostapp", record.message);
        assertEquals("phone", record.threadName);
        assertEquals(getClass().getName(), record.stackTrace[0].getClassName());
        assertTrue(manager.uploadHandler.hasMessages(30351));
    }

    @Test
    public void callerOutsideAllowListIsNotRecorded() throws Exception {
        List<ExceptionRecord> records = callPhoneService("com.example.other");

        assertTrue(records.isEmpty());
        assertFalse(manager.uploadHandler.hasMessages(30351));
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
