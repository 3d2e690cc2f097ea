package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.Base64;

import com.ixnetec.sdk.WxgzHellper;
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

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cn.jpush.android.codec.Digests;

@RunWith(RobolectricTestRunner.class)
public class CrashCaptureTest {
    private static final String KEY = "crash-test-key";
    private final Map<String, String> received = new ConcurrentHashMap<>();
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
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.put(exchange.getRequestURI().getPath(), body);
            byte[] answer = "{\"code\":403,\"msg\":\"refused\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
        server.stop(0);
    }

    private void startSdk() {
        Application app = RuntimeEnvironment.getApplication();
        WxgzHellper.getInstance().init(app, KEY, "http://127.0.0.1:" + server.getAddress().getPort() + "/sdk");
        WxgzHellper.getInstance().startPrivacyModel();
    }

    private static void crashOnAThread(RuntimeException e) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw e;
        });
        thread.start();
        thread.join(20000);
    }

    /** The report as the server reads it: the upload field, Base64, AES, gzip. */
    private String report(String path) throws Exception {
        String body = received.get(path);
        if (body == null) {
            return null;
        }
        String upload = URLDecoder.decode(body.substring(body.indexOf("upload=") + 7).split("&")[0], "UTF-8");
        String key = Digests.md5Hex(KEY);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(key.getBytes(StandardCharsets.UTF_8)));
        byte[] zipped = cipher.doFinal(Base64.decode(upload, Base64.DEFAULT));
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void crashOnAThreadReachesTheServerAsACrashReport() throws Exception {
        // An emulator is an abnormal environment: its crashes are reported without the event.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/test-keys");
        startSdk();
        Robolectric.buildActivity(Activity.class).setup();
        IllegalStateException crash = new IllegalStateException("boom on a worker");

        crashOnAThread(crash);

        String report = report("/sdk/publicLog/appCollapse");
        assertNotNull(report);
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

        assertNull(received.get("/sdk/publicLog/appCollapse"));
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
                report("/sdk/publicLog/appCollapse"));
    }
}
