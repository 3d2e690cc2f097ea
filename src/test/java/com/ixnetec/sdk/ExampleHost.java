package com.ixnetec.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The example host app (README, "Start"): an Application under Robolectric that starts the SDK
 * against the report server at report.url and prints the SDK's log for report.seconds.
 * Not part of the test suite; run it with -Dtest=ExampleHost.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        WxgzSdk.setDebug(true);
        Application app = RuntimeEnvironment.getApplication();
        String url = System.getProperty("report.url", "http://127.0.0.1:8808/sdk");
        WxgzSdk.initialize(app, System.getProperty("report.appKey", "demo"), url);
        WxgzSdk.start();
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("report.seconds", 5);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("example host: SDK enabled = " + WxgzHellper.getInstance().ismSDKEnabled());
    }
}
