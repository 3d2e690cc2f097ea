package com.ixnetec.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.ReportServer;

/**
 * The report server stand-in (stubs/stubserver/ReportServer) on a free 127.0.0.1 port, for
 * tests. lines holds the reports it printed; awaitLine runs the main looper while it waits, so
 * upload callbacks are delivered.
 */
public final class ReportStandIn implements AutoCloseable {
    public final String url;
    public final List<String> lines = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public ReportStandIn(String appKey) throws Exception {
        server = ReportServer.start(0, appKey, new File("target/reports"), lines::add);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sdk";
    }

    /** The first printed line that contains text, waiting up to 30 s. */
    public String awaitLine(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            for (String line : lines) {
                if (line.contains(text)) return line;
            }
            Looper main = Looper.getMainLooper();
            if (main != null && Looper.myLooper() == main) shadowOf(main).idle();
            Thread.sleep(50);
        }
        throw new AssertionError("stand-in printed no \"" + text + "\": " + lines);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
