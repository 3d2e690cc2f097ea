package com.alberio.apm.core.http;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POSTs a request to url and reads the whole answer as UTF-8 text.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class HttpClient {
    private final HttpClientFactory factory;
    public String url;

    public HttpClient(HttpClientFactory factory) {
        this.factory = factory;
    }

    /**
     * Tries 1 + retries times while no answer comes; headers, if given, are added to the request.
     */
    public HttpResponse execute(HttpRequest request, int retries, Map<String, String> headers) {
        HttpResponse response = null;
        for (int i = 0; i <= retries && (response == null || response.getCode() < 0); i++) {
            response = executeOnce(request, headers);
        }
        return response;
    }

    private HttpResponse executeOnce(HttpRequest request, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = factory.open(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.getContentType());
            for (Map.Entry<String, String> e : request.extras.entrySet()) {
                connection.setRequestProperty(e.getKey(), e.getValue());
            }
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    connection.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBody());
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(code, readText(in), connection.getResponseMessage());
        } catch (IOException e) {
            ApmLog.w("HttpClient", "request to " + url + " failed: " + e);
            return new HttpResponse(-1, null, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readText(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
