package com.ixnetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * Hijack detection and the file-change monitor, as WxgzSdk.initialize/start set them up. The
 * licence reply is what turns report events on; the tests begin behind it with the events on.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorReportTest {
    private static final String HIJACK = "/publicLog/hijackingAttack";
    private static final String FILES = "/publicLog/resourceFile";
    private static ReportStandIn standIn;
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
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WxgzSdk.initialize(app, "demo", standIn.url);
        WxgzSdk.setUseLocalData(false);
    }

    @After
    public void tearDown() {
        WxgzHellper.getInstance().updateSDKEnabled(false, null);
    }

    @Test
    public void activityPausedUnderAnotherAppsTaskIsReported() throws Exception {
        WxgzHellper.getInstance().updateSDKEnabled(true, Collections.singletonList(HIJACK));
        PackageInfo overlay = new PackageInfo();
        overlay.packageName = "com.other.overlay";
        overlay.applicationInfo = new ApplicationInfo();
        overlay.applicationInfo.packageName = overlay.packageName;
        shadowOf(app.getPackageManager()).installPackage(overlay);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.other.overlay", "com.other.overlay.Cover");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(top));

        Robolectric.buildActivity(Activity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        String line = standIn.awaitLine("/sdk" + HIJACK);
        assertTrue(line, line.contains("com.other.overlay") && line.contains("android.app.Activity"));
    }

    @Test
    public void fileWrittenInTheWatchedDirIsUploaded() throws Exception {
        WxgzHellper helper = WxgzHellper.getInstance();
        helper.updateSDKEnabled(true, Arrays.asList(FILES));
        WxgzSdk.start();
        // The stand-in refuses the licence check; once that reply is applied the events are
        // turned on again behind it.
        for (int i = 0; i < 600 && WxgzHellper.checkEvent(FILES); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        helper.updateSDKEnabled(true, Arrays.asList(FILES));

        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "watched.txt"))) {
            out.write("x");
        }
        for (int i = 0; i < 600 && !String.valueOf(standIn.lines).contains("watched.txt"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        String line = standIn.awaitLine("watched.txt");
        assertTrue(line, line.startsWith("[report] /sdk" + FILES));
        JSONObject event = new JSONObject(line.split(" ", 3)[2])
                .getJSONArray("mFileList").getJSONObject(0);
        assertEquals("/files/watched.txt", event.getString("path"));
        assertEquals("1", event.getString("action"));
    }
}
