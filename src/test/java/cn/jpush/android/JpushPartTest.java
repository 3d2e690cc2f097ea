package cn.jpush.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.jpush.android.adconfig.AdTimeoutConfig;
import cn.jpush.android.codec.AesCipher;
import cn.jpush.android.codec.Digests;
import cn.jpush.android.hostverify.ExpectedHostVerifier;
import cn.jpush.android.monitorlink.MonitorLinkEvent;
import cn.jpush.android.monitorlink.MonitorLinkReporter;
import cn.jpush.android.monitorlink.TouchCoordinate;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JpushPartTest {
    @Test
    public void monitorLinkReachesServerWithMacrosFilled() throws Exception {
        BlockingQueue<String> queries = new ArrayBlockingQueue<>(4);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/m", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            TouchCoordinate touch = new TouchCoordinate();
            touch.setTouchDownX(10);
            touch.setTouchDownY(20);
            touch.setTouchUpX(11);
            touch.setTouchUpY(21);
            String link = "http://127.0.0.1:" + server.getAddress().getPort()
                    + "/m?a=__ACTION_ID__&d=__IMPRESSION_DURATION__&dx=__DOWN_X__&dy=__DOWN_Y__&ux=__UP_X__&uy=__UP_Y__";
            MonitorLinkReporter.reportEvent(RuntimeEnvironment.getApplication(), new MonitorLinkEvent()
                    .setLinkType(2).setMonitorLink(link).setTransferType(3).setExposureDuration(1500)
                    .setTouchCoordinate(touch));
            assertEquals("a=3&d=1500&dx=10&dy=20&ux=11&uy=21", queries.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void codecRoundTrips() throws Exception {
        byte[] data = "report body".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = AesCipher.encrypt(data, "0123456789abcdef", "iv");
        byte[] iv = new byte[16];
        iv[0] = 'i';
        iv[1] = 'v';
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv));
        assertArrayEquals(data, cipher.doFinal(sealed));
        assertNull(AesCipher.encrypt(data, "k".repeat(33), "iv"));

        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Digests.gzip(data)));
        assertArrayEquals(data, in.readAllBytes());
        // Hex characters 8 to 23 of the MD5 of "abc" (900150983cd24fb0d6963f7d28e17f72).
        assertEquals("3cd24fb0d6963f7d", Digests.md5Hex("abc"));
    }

    @Test
    public void verifierAcceptsOnlyItsHost() {
        ExpectedHostVerifier verifier = new ExpectedHostVerifier("api.example.test");
        assertTrue(verifier.verify("api.example.test", null));
        assertFalse(verifier.verify("evil.example.test", null));
        assertFalse(verifier.verify("", null));
    }

    @Test
    public void adTimeoutsPerModule() {
        assertEquals(60 * 1000, AdTimeoutConfig.getInstance().getLoadInterval("JUnionAdLoad"));
        assertEquals(3600 * 1000, AdTimeoutConfig.getInstance().getCacheDuration("JUnionAdLoad"));
        assertEquals(24 * 3600 * 1000, AdTimeoutConfig.getInstance().getCacheDuration("Other"));
    }
}
