package com.ixnetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.security.ActivityFinisher;
import app.security.ActivityLifecycleListener;
import app.security.DeviceIdProvider;
import app.security.ReportBase;
import app.security.ReportUtil;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WxgzHellper.getInstance().init(app, "key", "http://127.0.0.1:1");
    }

    @Test
    public void initTracksActivitiesAndForeground() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertSame(activity, ActivityFinisher.INSTANCE.mActivities.getFirst());
        assertTrue(ActivityFinisher.INSTANCE.mIsFinishing);
        assertSame(activity, ActivityLifecycleListener.Holder.INSTANCE.getCurrentActivity());

        controller.pause().stop();
        assertFalse(ActivityFinisher.INSTANCE.mIsFinishing);
        controller.destroy();
        assertFalse(ActivityFinisher.INSTANCE.mActivities.contains(activity));
        assertNull(ActivityLifecycleListener.Holder.INSTANCE.getCurrentActivity());
    }

    @Test
    public void batteryReadByTheRegisteredReceiverGoesIntoReports() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("status", 2).putExtra("level", 42));
        shadowOf(Looper.getMainLooper()).idle();
        ReportBase report = new ReportBase();
        ReportUtil.fillBaseInfo(app, report, null);
        assertEquals("42.00%", report.battery);
    }

    @Test
    public void deviceIdsThroughThePublicCalls() {
        DeviceIdProvider.cachedDeviceId = "";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        String sdkId = WxgzSdk.getSDKDeviceID(app);
        // The second read comes from the stored preference, though the hash inputs changed.
        DeviceIdProvider.cachedDeviceId = "";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "b2");
        assertEquals(sdkId, WxgzSdk.getSDKDeviceID(app));
        assertEquals(sdkId, WxgzSdk.getDeviceID(app));
        WxgzSdk.setDeviceID("host-id");
        assertEquals("host-id", WxgzSdk.getDeviceID(app));
        WxgzSdk.setDeviceID(null);
    }
}
