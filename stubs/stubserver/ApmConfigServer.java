/*
 * Stand-in for the APM config server (the masp_config_url setting points the SDK at it). It
 * answers POST /apm/config the way RemoteConfigProvider decodes: Base64 of a 16-byte IV and the
 * AES/CBC ciphertext, under SdkConstants.RESPONSE_KEY, of {code, md5, configuration, errorMsg}.
 * code 0 sends the configuration, 1 says the caller's md5 header is current, 2 refuses a wrong
 * authKey (MD5 hex of the app key and the timestamp). Listens on 127.0.0.1 only.
 * Run: java stubserver.ApmConfigServer PORT APP_KEY CONFIG_FILE
 */
package stubserver;

import com.alberio.apm.core.base.SdkConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ApmConfigServer {
    private final String appKey;
    private final String configuration;
    private HttpServer server;

    public ApmConfigServer(String appKey, String configuration) {
        this.appKey = appKey;
        this.configuration = configuration;
    }

    /** Starts on the given port (0 picks a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/apm/config", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String request = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String answer;
            String configMd5 = md5Hex(configuration);
            if (!md5Hex(appKey + field(request, "timestamp")).equals(field(request, "authKey"))) {
                answer = "{\"code\":2,\"errorMsg\":\"auth failed\"}";
            } else if (configMd5.equals(exchange.getRequestHeaders().getFirst("md5"))) {
                answer = "{\"code\":1,\"md5\":\"" + configMd5 + "\"}";
            } else {
                answer = "{\"code\":0,\"md5\":\"" + configMd5 + "\",\"configuration\":" + quote(configuration) + "}";
            }
            byte[] body = Base64.getEncoder().encode(encrypt(answer.getBytes(StandardCharsets.UTF_8)));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** A string field of the flat JSON request, "" when absent. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static byte[] encrypt(byte[] plain) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SdkConstants.RESPONSE_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(plain);
        byte[] out = new byte[16 + cipherText.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(cipherText, 0, out, 16, cipherText.length);
        return out;
    }

    private static String md5Hex(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        String config = new String(Files.readAllBytes(Paths.get(args[2])), StandardCharsets.UTF_8);
        int port = new ApmConfigServer(args[1], config).start(Integer.parseInt(args[0]));
        System.out.println("APM config stand-in on 127.0.0.1:" + port);
    }
}
