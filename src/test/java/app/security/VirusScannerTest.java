package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bridalix.drisk.IjiamiConfig;
import com.ixnetec.sdk.ReportStandIn;
import com.ixnetec.sdk.WxgzHellper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VirusScannerTest {
    // stubs/blocklist.tsv names this file's md5 as Trojan!TestSample.a, rating 4
    private static final String SAMPLE = "wxgz virus scan test sample\n";
    private static final String SAMPLE_MD5 = "4b72376034440bef87c8f37cbe52f16c";
    private static ReportStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = new ReportStandIn("demo");
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    private static String install(Application app, String packageName, String content) throws Exception {
        File apk = new File(app.getFilesDir(), packageName + ".apk");
        Files.write(apk.toPath(), content.getBytes(StandardCharsets.UTF_8));
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        return Md5Util.md5Hex(content.getBytes(StandardCharsets.UTF_8));
    }

    /** Waits, running the main looper, until count printed lines contain text; returns the last. */
    private static String awaitLines(String text, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            String last = null;
            int n = 0;
            for (String line : standIn.lines) {
                if (line.contains(text)) {
                    n++;
                    last = line;
                }
            }
            if (n >= count) {
                return last;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        throw new AssertionError("no " + count + " lines with " + text + ": " + standIn.lines);
    }

    private static int verdictRequestsFor(String md5) {
        int n = 0;
        for (String line : standIn.lines) {
            if (line.contains("checkMaliceAppListByMd5") && line.contains(md5)) n++;
        }
        return n;
    }

    @Test
    public void blocklistedAppIsReportedWithItsVirusNameCleanOneIsNotAndTheCacheAnswersTheNextScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WxgzHellper.getInstance().init(app, "demo", standIn.url);
        WxgzHellper.getInstance().setUseLocalData(false);
        install(app, "com.example.sample", SAMPLE);
        String cleanMd5 = install(app, "com.example.clean", "a clean app\n");

        List<String> strategies = new CopyOnWriteArrayList<>();
        IjiamiConfig.setVirusStrategyCallback((context, name, strategy) -> strategies.add(name + " " + strategy));
        WxgzHellper.getInstance().setAcsEnable(true);
        try {
            WxgzHellper.getInstance().startPrivacyModel();
            String report = awaitLines("/sdk/publicLog/appVirus", 1);
            assertTrue(report, report.contains("Trojan!TestSample.a") && report.contains(SAMPLE_MD5));
            assertFalse(report, report.contains(cleanMd5));
            assertEquals(1, verdictRequestsFor(SAMPLE_MD5));
            assertEquals(Arrays.asList("com.example.sample 1"), strategies);
        } finally {
            WxgzHellper.getInstance().setAcsEnable(false);
            IjiamiConfig.setVirusStrategyCallback(null);
        }

        VirusScanner.start(app);
        String report = awaitLines("/sdk/publicLog/appVirus", 2);
        assertTrue(report, report.contains("Trojan!TestSample.a"));
        assertFalse(report, report.contains(cleanMd5));
        assertEquals(1, verdictRequestsFor(SAMPLE_MD5));
    }
}
