/*
 * Stand-in for the SDK's report server (the server behind WxgzSdk.initialize's URL), for runs and
 * tests on this machine only. It listens on 127.0.0.1, on the port of the setting report.port
 * (system property, or the REPORT_PORT environment variable; default 8808).
 *
 * - Every ".../publicLog/<event>" path and ".../client/wxgzclient/checkMaliceAppListByMd5" takes
 *   a POSTed form; it decodes the "upload" field (or "json"), as ReportUtil.encode made it:
 *   Base64, then AES/CBC with the 16-character MD5 of the appKey as key and IV, then gzip. The
 *   appKey is the setting report.appKey (default "demo"). Each report is printed and appended to
 *   one file per run in report.dir (default stubs/reports). It answers {"code":200,...}, the form
 *   NetCallback and UploadClient parse, without strategy data.
 * - ".../client/wxgzclient/checkMaliceAppListByMd5" answers with data: the md5s of the request
 *   that the blocklist file (setting report.blocklist, default stubs/blocklist.tsv; lines
 *   "md5 TAB rating TAB virus name") names, each as {apkmd5, rating, virus_name: [name]}.
 * - ".../blade-auth/getAppStatus", the app-status (licence) check, is always refused.
 *
 * Run: java -Dreport.port=8808 -Dreport.appKey=demo stubs/stubserver/ReportServer.java
 * Tests start it in their own JVM with start(0, appKey, dir, sink).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ReportServer {
    static final String REFUSED = "{\"code\":403,\"msg\":\"app status refused\",\"success\":false,"
            + "\"data\":{\"status\":0,\"expiredDate\":\"\"}}";
    static final String OK = "{\"code\":200,\"msg\":\"ok\",\"success\":true}";

    public static void main(String[] args) throws Exception {
        String port = System.getProperty("report.port", System.getenv().getOrDefault("REPORT_PORT", "8808"));
        start(Integer.parseInt(port), System.getProperty("report.appKey", "demo"),
                new File(System.getProperty("report.dir", "stubs/reports")), line -> { });
    }

    /** Starts the server (port 0 picks a free one); sink also gets each printed report line. */
    public static HttpServer start(int port, String appKey, File dir, Consumer<String> sink) throws IOException {
        dir.mkdirs();
        File log = new File(dir, "reports-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".log");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, appKey, log, sink));
        server.start();
        System.out.println("report server listening on http://127.0.0.1:" + server.getAddress().getPort() + ", reports in " + log);
        return server;
    }

    static void handle(HttpExchange exchange, String appKey, File log, Consumer<String> sink) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer;
        int status = 200;
        if (path.endsWith("/blade-auth/getAppStatus")) {
            record(log, sink, path, "app status check refused: " + decode(form(exchange).get("upload"), appKey));
            answer = REFUSED;
        } else if (path.contains("/publicLog/") || path.endsWith("/client/wxgzclient/checkMaliceAppListByMd5")) {
            Map<String, String> form = form(exchange);
            String field = form.containsKey("upload") ? form.get("upload") : form.get("json");
            String report = decode(field, appKey);
            record(log, sink, path, report);
            answer = path.endsWith("/client/wxgzclient/checkMaliceAppListByMd5") ? verdicts(report) : OK;
        } else {
            status = 404;
            answer = "{\"code\":404,\"msg\":\"no such path\",\"success\":false}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The check's answer: the blocklisted md5s of the request with their virus names. */
    static String verdicts(String request) throws IOException {
        StringBuilder data = new StringBuilder();
        File blocklist = new File(System.getProperty("report.blocklist", "stubs/blocklist.tsv"));
        for (String line : Files.readAllLines(blocklist.toPath(), StandardCharsets.UTF_8)) {
            String[] cols = line.split("\t");
            if (cols.length == 3 && request.contains("\"" + cols[0] + "\"")) {
                data.append(data.length() > 0 ? "," : "").append("{\"apkmd5\":\"").append(cols[0])
                        .append("\",\"rating\":").append(cols[1]).append(",\"virus_name\":[\"").append(cols[2]).append("\"]}");
            }
        }
        return "{\"code\":200,\"msg\":\"ok\",\"success\":true,\"data\":[" + data + "]}";
    }

    static synchronized void record(File log, Consumer<String> sink, String path, String report) throws IOException {
        String line = "[report] " + path + " " + report;
        System.out.println(line);
        sink.accept(line);
        try (PrintWriter out = new PrintWriter(new FileWriter(log, StandardCharsets.UTF_8, true))) {
            out.println(line);
        }
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }

    /** The report text, or the field as it came when it is not in the SDK's encoding. */
    static String decode(String field, String appKey) {
        if (field == null) {
            return "(no upload field)";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(appKey.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            byte[] key = hex.substring(8, 24).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            byte[] zipped = cipher.doFinal(Base64.getDecoder().decode(field));
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return "(undecoded) " + field;
        }
    }
}
