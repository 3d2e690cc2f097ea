package com.alberio.muf.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                if (exchange.getRequestURI().getPath().equals("/slow")) {
                    Thread.sleep(1500);
                }
            } catch (InterruptedException ignored) {
            }
            byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static AtomicReference<String> send(String url) {
        final AtomicReference<String> result = new AtomicReference<>();
        new Request(url, new Response.Callback2() {
            @Override
            public void onSuccess(Response response) {
                result.set(new String(response.getBytes(), StandardCharsets.UTF_8));
            }

            @Override
            public void onError(String error) {
                result.set("error " + error);
            }
        }).send();
        return result;
    }

    private static void waitOnMain(long millis, AtomicReference<String> result) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; result.get() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void answerReachesTheCallbackOnTheMainThread() throws Exception {
        AtomicReference<String> result = send(url + "/");
        waitOnMain(5000, result);
        assertEquals("hello", result.get());
    }

    @Test
    public void cancelledRequestCallsNothingBack() throws Exception {
        AtomicReference<String> result = send(url + "/slow");
        Thread.sleep(300);
        RequestManager.getInstance().cancelAll();
        waitOnMain(2500, result);
        assertNull(result.get());
    }
}
