package com.ixnetec.sdk.xutils.http.request;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.http.RequestParams;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * One POST over HttpURLConnection, with the params' body sent form-encoded. I/O errors are
 * thrown as UncheckedIOException.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class UriRequest implements Closeable {
    private final RequestParams params;
    private HttpURLConnection connection;

    public UriRequest(RequestParams params) {
        this.params = params;
    }

    /**
     * Connects and sends the request. A second call does nothing.
     */
    public void sendRequest() {
        if (connection != null) {
            return;
        }
        try {
            String charset = params.getCharset();
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.getBodyParams().entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), charset)).append('=');
                if (entry.getValue() != null) {
                    body.append(URLEncoder.encode(entry.getValue(), charset));
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(params.getUri()).openConnection();
            connection = conn;
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection) conn;
                if (params.getSslSocketFactory() != null) {
                    https.setSSLSocketFactory(params.getSslSocketFactory());
                }
                if (params.getHostnameVerifier() != null) {
                    https.setHostnameVerifier(params.getHostnameVerifier());
                }
            }
            for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charset);
            byte[] bytes = body.toString().getBytes(charset);
            conn.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }
            conn.getResponseCode();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getResponseCode() {
        try {
            return connection.getResponseCode();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The response body. For a code of 400 or more this throws, as HttpURLConnection does.
     */
    public InputStream getInputStream() {
        try {
            return connection.getInputStream();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
