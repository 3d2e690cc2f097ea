package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ixnetec.sdk.Tracker;
import com.ixnetec.sdk.WxgzSdk;
import com.ixnetec.sdk.entity.RequestCrashBean;
import com.ixnetec.sdk.xcrash.NativeHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import stubserver.ReportServer;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CrashCaptureTest {
    private static final String KEY = "crash-test-key";
    private final List<String> received = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private Thread.UncaughtExceptionHandler saved;
    private volatile Throwable handedOn;

    @Before
    public void setUp() throws Exception {
        saved = Thread.getDefaultUncaughtExceptionHandler();
        // The handler installed before the SDK's: it sees the crash after the report and stops
        // the crash handler from killing the test process.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            handedOn = e;
            throw new IllegalStateException("stop before the process kill");
        });
        server = ReportServer.start(0, KEY, new File("target/reports"), received::add);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
        server.stop(0);
    }

    private void startSdk() {
        Application app = RuntimeEnvironment.getApplication();
        WxgzSdk.initialize(app, KEY, "http://127.0.0.1:" + server.getAddress().getPort() + "/sdk");
        WxgzSdk.start();
    }

    private static void crashOnAThread(RuntimeException e) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw e;
        });
        thread.start();
        thread.join(20000);
    }

    /** The reports that the server decoded from the uploads to the crash path, in order. */
    private List<String> crashReports() {
        List<String> reports = new ArrayList<>();
        for (String line : received) {
            if (line.startsWith("[report] /sdk/publicLog/appCollapse ")) {
                reports.add(line.substring("[report] /sdk/publicLog/appCollapse ".length()));
            }
        }
        return reports;
    }

    @Test
    public void crashOnAThreadReachesTheServerAsACrashReport() throws Exception {
        // An emulator is an abnormal environment: its crashes are reported without the event.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/test-keys");
        startSdk();
        Robolectric.buildActivity(Activity.class).setup();
        IllegalStateException crash = new IllegalStateException("boom on a worker");

        crashOnAThread(crash);

        assertEquals(1, crashReports().size());
        String report = crashReports().get(0);
        assertTrue(report, report.contains("java.lang.IllegalStateException"));
        assertTrue(report, report.contains("boom on a worker"));
        assertTrue(report, report.contains("onResume"));
        assertSame(crash, handedOn);
        assertTrue(UserStepHolder.Holder.INSTANCE.steps.isEmpty());
    }

    @Test
    public void crashInANormalEnvironmentWithoutTheEventIsOnlyHandedOn() throws Exception {
        startSdk();
        IllegalStateException crash = new IllegalStateException("not reported");

        crashOnAThread(crash);

        assertTrue(crashReports().isEmpty());
        assertSame(crash, handedOn);
    }

    @Test
    public void crashFileLeftInTheLogDirIsUploadedAndDeletedPastTheNativeLoadFailure() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tombstones");
        dir.mkdirs();
        File crashFile = new File(dir, "tombstone_00001700000000000000_1.0__app.java.xcrash");
        // Only the three suffixes count: ".java.xcrash" with its dot.
        File other = new File(dir, "tombstone_00001700000000000000_1.0__app.notjava.xcrash");
        try (FileWriter w = new FileWriter(crashFile)) {
            w.write("Crash type: 'java'\njava.lang.RuntimeException: from an earlier run\n");
        }
        other.createNewFile();

        startSdk();
        for (int i = 0; i < 200 && crashFile.exists(); i++) {
            Thread.sleep(50);
        }

        assertFalse(NativeHandler.instance.initialized);
        assertFalse(crashFile.exists());
        assertTrue(other.exists());
        assertEquals("Crash type: 'java'\njava.lang.RuntimeException: from an earlier run\n",
                crashReports().get(0));
    }

    @Test
    public void trackerUploadCrashSendsTheBeanEncodedAndTheTextAsGiven() throws Exception {
        WxgzSdk.initialize(RuntimeEnvironment.getApplication(), KEY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/sdk");
        RequestCrashBean bean = new RequestCrashBean();
        bean.exceptionName = "java.lang.OutOfMemoryError";

        Tracker.uploadCrash(RuntimeEnvironment.getApplication(), KEY, bean);
        // An empty appKey stops the text form.
        Tracker.uploadCrash(RuntimeEnvironment.getApplication(), "", ReportUtil.encode("dropped"));
        Tracker.uploadCrash(RuntimeEnvironment.getApplication(), KEY, ReportUtil.encode("given text"));

        List<String> reports = crashReports();
        assertEquals(2, reports.size());
        assertTrue(reports.get(0), reports.get(0).contains("java.lang.OutOfMemoryError"));
        assertEquals("given text", reports.get(1));
    }
}
