package cn.jpush.android.bi;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP GET of this part.
 */
@ModuleAnnotation("e73eae8cff02b3982bfb646fe08eb2a1-jetified-jpush-4.8.1-runtime")
public class HttpGet {
    /**
     * GETs url, trying up to retries times, with timeoutMillis for connect and read; returns the
     * body of the first 2xx answer. Throws the last failure when every try fails.
     */
    public static String get(String url, int retries, long timeoutMillis) throws IOException {
        IOException last = new IOException("no try made");
        for (int i = 0; i < Math.max(1, retries); i++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout((int) timeoutMillis);
                connection.setReadTimeout((int) timeoutMillis);
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    last = new IOException("HTTP " + code);
                    continue;
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    return new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                last = e;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        throw last;
    }
}
