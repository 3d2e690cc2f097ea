package com.ixnetec.sdk.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.security.CallbackAdapter;
import app.security.CollectRecord;
import app.security.CookieEntity;
import app.security.CookieTrimTask;

import com.ixnetec.sdk.xutils.common.task.AbsTask;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;
import com.ixnetec.sdk.xutils.db.DbManager;
import com.ixnetec.sdk.xutils.http.HttpManager;
import com.ixnetec.sdk.xutils.http.RequestParams;
import com.ixnetec.sdk.xutils.http.cookie.DbCookieStore;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XutilsTest {
    private final List<String> events = new ArrayList<>();
    private final BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("wwv") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            boolean fail = exchange.getRequestURI().getPath().equals("/fail");
            byte[] answer = "{\"code\":200,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(fail ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Idles the main looper until the events list has n entries. */
    private void awaitEvents(int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < n && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void taskRunsInBackgroundAndCallsBackOnMainLooper() throws Exception {
        TaskControllerImpl.getInstance().start(new AbsTask<String>() {
            @Override
            public String doBackground() {
                update(7, "step");
                return Thread.currentThread() == Looper.getMainLooper().getThread() ? "main" : "worker";
            }

            @Override
            public void onUpdate(int flag, Object... args) {
                events.add("update " + flag + " " + args[0]);
            }

            @Override
            public void onSuccess(String result) {
                events.add("success " + result + " " + (Looper.myLooper() == Looper.getMainLooper()));
                throw new IllegalStateException("in callback");
            }

            @Override
            public void onError(Throwable ex, boolean isCallbackError) {
                events.add("error " + ex.getMessage() + " " + isCallbackError);
            }
        });
        awaitEvents(3);
        assertEquals(List.of("update 7 step", "success worker true", "error in callback true"), events);
    }

    @Test
    public void failingBackgroundWorkReachesOnError() throws Exception {
        TaskControllerImpl.getInstance().start(new AbsTask<String>() {
            @Override
            public String doBackground() {
                throw new IllegalArgumentException("bad");
            }

            @Override
            public void onSuccess(String result) {
                events.add("success");
            }

            @Override
            public void onError(Throwable ex, boolean isCallbackError) {
                events.add("error " + ex.getMessage() + " " + isCallbackError);
            }
        });
        awaitEvents(1);
        assertEquals(List.of("error bad false"), events);
    }

    @Test
    public void postReachesLocalServerAndAnswerIsParsed() throws Throwable {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        RequestParams params = new RequestParams(base + "/publicLog/root");
        params.addBodyParameter("upload", "a b&c");
        params.addHeader("wwv", "1.3.2");
        new HttpManager().post(params, new CallbackAdapter<String>() {
            @Override
            public void onSuccess(String result) {
                events.add(result);
            }

            @Override
            public void onFinished() {
                events.add("finished");
            }
        });
        awaitEvents(2);
        assertEquals("POST 1.3.2 upload=a+b%26c", requests.poll(5, TimeUnit.SECONDS));
        assertEquals(List.of("{\"code\":200,\"msg\":\"ok\"}", "finished"), events);

        // A loader chosen by the result type parses the same answer.
        JSONObject json = new HttpManager().postSync(new RequestParams(base + "/x"), JSONObject.class);
        assertEquals(200, json.getInt("code"));
        assertEquals(Integer.valueOf(500), new HttpManager().postSync(new RequestParams(base + "/fail"), Integer.class));
        assertFalse(new HttpManager().postSync(new RequestParams(base + "/fail"), Boolean.class));
    }

    @Test
    public void serverErrorReachesOnErrorThenOnFinished() throws Exception {
        new HttpManager().post(new RequestParams("http://127.0.0.1:" + server.getAddress().getPort() + "/fail"),
                new CallbackAdapter<String>() {
                    @Override
                    public void onSuccess(String result) {
                        events.add("success");
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        events.add("error " + isOnCallback);
                    }

                    @Override
                    public void onFinished() {
                        events.add("finished");
                    }
                });
        awaitEvents(2);
        assertEquals(List.of("error false", "finished"), events);
    }

    @Test
    public void savedRowIsFoundUpdatedAndDeleted() throws Exception {
        DbManager db = new DbManager(RuntimeEnvironment.getApplication(), "xutils_test.db");
        CollectRecord record = new CollectRecord();
        record.data = "first";
        record.type = 51;
        record.timestamp = 5;
        db.saveBindingId(record);
        assertTrue(record.id > 0);

        record.data = "second";
        record.type = 99;
        db.update(record, "c_data");
        List<CollectRecord> found = db.selector(CollectRecord.class)
                .expr("c_type = 51  order by c_timestamp asc").findAll();
        assertEquals(1, found.size());
        assertEquals(record.id, found.get(0).id);
        assertEquals("second", found.get(0).data);

        db.deleteById(CollectRecord.class, record.id);
        assertEquals(0, db.selector(CollectRecord.class).count());
    }

    @Test
    public void cookieTrimDeletesExpiredRowsOnly() throws Exception {
        DbManager db = new DbManager(RuntimeEnvironment.getApplication(), "xutils_cookie.db");
        long now = System.currentTimeMillis();
        for (long expiry : new long[]{now - 1000, -1L, now + 60000}) {
            CookieEntity cookie = new CookieEntity();
            cookie.expiry = expiry;
            db.saveBindingId(cookie);
        }
        new CookieTrimTask(new DbCookieStore(db)).run();
        List<CookieEntity> left = db.selector(CookieEntity.class).orderBy("expiry", false).findAll();
        assertEquals(2, left.size());
        assertEquals(-1L, left.get(0).expiry);
        assertEquals(now + 60000, left.get(1).expiry);
    }
}
