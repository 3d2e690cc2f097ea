package com.ixnetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.FileObserver;
import android.os.Looper;

import app.security.FileWatcher;
import app.security.FileEvent;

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
import java.util.ArrayList;
import java.util.Collections;

/**
 * Hijack detection and the file-change monitor, as WxgzSdk.initialize/start set them up. The
 * licence reply is what turns report events on, and the stand-in always refuses it: these tests
 * show the gate held shut and the collection that runs before it; the reports behind it are
 * ReportJobsTest's, started there from behind the gate.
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

    @Test
    public void refusedLicenceKeepsTheHijackCheckFromReporting() throws Exception {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.other.overlay", "com.other.overlay.Cover");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(top));

        Robolectric.buildActivity(Activity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(String.valueOf(standIn.lines), String.valueOf(standIn.lines).contains(HIJACK));
    }

    @Test
    public void fileWrittenUnderAWatchedPathIsCollectedAndHeldBackByTheShutGate() throws Exception {
        File dir = app.getFilesDir();
        FileWatcher watcher = new FileWatcher(Collections.singletonList(dir.getPath()),
                FileObserver.CREATE | FileObserver.DELETE | FileObserver.MODIFY, app.getApplicationInfo().dataDir);
        watcher.startWatching();
        try (FileWriter out = new FileWriter(new File(dir, "watched.txt"))) {
            out.write("x");
        }
        FileEvent event = null;
        for (int i = 0; i < 200 && event == null; i++) {
            Thread.sleep(50);
            for (Object pending : new ArrayList<>(watcher.pendingEvents)) {
                if ("/files/watched.txt".equals(((FileEvent) pending).second) && "1".equals(((FileEvent) pending).fourth)) {
                    event = (FileEvent) pending;
                }
            }
        }
        assertEquals("watched.txt", event.first);

        // The batch goes out only when the server turned the event on; the refused licence did not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(watcher.pendingEvents.isEmpty());
        Thread.sleep(500);
        assertFalse(String.valueOf(standIn.lines), String.valueOf(standIn.lines).contains(FILES));
    }
}
