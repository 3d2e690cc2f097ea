package com.alberio.muf.d;

import com.alberio.muf.e.MainThread;
import com.alberio.muf.log.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET whose answer goes to the callback on the main thread. send hands it to RequestManager,
 * which runs it on the common pool until it ends or RequestManager.cancelAll cancels it; a
 * cancelled request calls back nothing.
 */
@ModuleAnnotation("0124f59f2dab232cde9a5d94b0a7d7aa-jetified-MUF")
public final class Request {
    private final String url;
    private final Response.Callback2 callback;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    public Request(String url, Response.Callback2 callback) {
        this.url = url;
        this.callback = callback;
    }

    public void send() {
        RequestManager.getInstance().add(this);
    }

    void cancel() {
        canceled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    void execute() {
        try {
            if (canceled) {
                return;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                deliverError("HTTP " + code);
                return;
            }
            final Response response;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                response = new Response(out.toByteArray(), connection.getHeaderFields());
            }
            if (!canceled) {
                MainThread.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response);
                    }
                });
            }
        } catch (IOException e) {
            Logger.logDebug("request " + url + " failed: " + e);
            deliverError(String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            RequestManager.getInstance().remove(this);
        }
    }

    private void deliverError(final String error) {
        if (canceled) {
            return;
        }
        MainThread.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
