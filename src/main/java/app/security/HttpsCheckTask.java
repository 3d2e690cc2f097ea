/*
 * Checks whether the configured HTTPS urls can be reached through a TLS context whose only trust
 * anchor is an embedded certificate, and turns a positive result into an upload. doBackground
 * walks the shared HttpsCheckState url list and sets the shared hijacked flag when any request
 * returns 200. It then builds the step report, fills the common fields, encodes the JSON and hands
 * it to onSuccess.
 */
package app.security;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alberio.apm.agent.impl.instrumentation.WsURLConnectionInstrumentation;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests each url in HttpsCheckState.urls over HTTPS, trusting only one embedded certificate. If
 * the flag ends up set, it builds a three-step report and queues it with code 62.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class HttpsCheckTask extends AbsTask<String> {

    @Override
    public String doBackground() {
        Context appContext = WxgzHellper.getInstance().getContext();
        if (appContext == null) {
            return null;
        }
        // Each non-empty url gets its own connection and its own status; an empty string is
        // skipped without any request.
        for (int i = 0; i < HttpsCheckState.urls.size(); i++) {
            String urlStr = HttpsCheckState.urls.get(i);
            String msg = "https is check : " + urlStr;
            SdkLog.logInfo(SdkLog.LOG_TAG, msg);
            if (!urlStr.isEmpty()) {
                HttpsURLConnection connection = null;
                Boolean status = Boolean.FALSE;
                try {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    // Loading with null creates an empty key store, so the certificate added below
                    // is the only trusted entry.
                    keyStore.load(null);
                    CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                    byte[] cert = Base64.decode("MIIDmzCCAoMCFEizJwp//rT5+bbDPeqhjwuoYzQJMA0GCSqGSIb3DQEBCwUAMIGJMQswCQYDVQQGEwJDTjESMBAGA1UECAwJR3VhbmdEb25nMREwDwYDVQQHDAhTaGVuWmhlbjEPMA0GA1UECgwGSUppYU1pMQ8wDQYDVQQLDAZJSmlhTWkxFDASBgNVBAMMC3MuaWppYW1pLmNuMRswGQYJKoZIhvcNAQkBFgxZZUBpamlhbWkuY24wHhcNMjEwODI3MDExNTEzWhcNMzEwODI1MDExNTEzWjCBiTELMAkGA1UEBhMCQ04xEjAQBgNVBAgMCUd1YW5nRG9uZzERMA8GA1UEBwwIU2hlblpoZW4xDzANBgNVBAoMBklKaWFNaTEPMA0GA1UECwwGSUppYU1pMRQwEgYDVQQDDAtzLmlqaWFtaS5jbjEbMBkGCSqGSIb3DQEJARYMWWVAaWppYW1pLmNuMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvjpSPSWT3BM8U49k2vCMhhtwpQs42cXUtsbp3gZR4vCcEHRjS9sKA4rQwE8/GPBMq0BrqDjvvNzg8L6cVyvVdcn3xFI/Wojhe6SI5vwuTF2uXlckReMUChN4bL4BuBiw/XY/H/pmzL1gfq2VDeLpiBHPFpO1RpDubruqjsrOMYbMYLONostkGd5dJ3k/8mfjpIJBnZyQCTy6wXHm2EvuQtkwe8JKJClxWCfm1fP5p5WoVG888Z+rWb8e0fG9hWOf+sUosrbfEcAlcW/EhqdLudmLb4G43zH2fTTKLqAU2sswEOiedm5kP2GlkkqgL+btq1BNqYchAAs95YypBczniwIDAQABMA0GCSqGSIb3DQEBCwUAA4IBAQBx1bgZH+930jriNZjpIDuGiLpooXcpvnH2Z8Na2tPYxH4+eyX14zWnBfdYfAF1q4lXq01fML2JwXhmeXnlX/yRGpFV+U6W2jfvGZAWy8sXt0BybVdo6ww/uBkx48MxQPKHzJlGTMOTk5BnsEx6XSU+K+a+chZv1gVroVSai+/b/4kiOAelmS3wyBGzG7qbJSQFOjgiii4LRyNjqucbK2jbWBukag/+0cXaRtlpkMqwFi56nvYL05VLM2WV0+Nngl/eh/uE3OYtUNyfrIfyFyLoA6yDeiDpMOCziF2oUQBFU5l5qPlCgGj6OERMFTT2Yx2NeZo3Y0ZcyArYcYrrb9OW", Base64.DEFAULT);
                    InputStream caInput = new ByteArrayInputStream(cert);
                    keyStore.setCertificateEntry("testCert", certificateFactory.generateCertificate(caInput));
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init(keyStore);
                    // The trust managers come from that single-entry store, and null key managers
                    // mean no client certificate is offered.
                    sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
                    SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                    URL url = new URL(urlStr);

                    // The cast to HttpsURLConnection happens inside the try, so a failed cast
                    // counts as a failed check.
                    connection = (HttpsURLConnection) WsURLConnectionInstrumentation.openConnection(url.openConnection());

                    connection.setSSLSocketFactory(sslSocketFactory);
                    // Connect and read each give up after 5000 ms, which limits how long one url
                    // can hold the background thread.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    // Host name checking is handed to a HostMatcherVerifier built from the full
                    // url string.
                    connection.setHostnameVerifier(new HostMatcherVerifier(urlStr));
                    connection.connect();

                    // Only status 200 sets the status; any other code, such as 204 or 301, leaves
                    // it false, as does any exception during setup or connect.
                    if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                        status = Boolean.TRUE;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status = Boolean.FALSE;
                }
                // Disconnect runs whether or not the request threw, as long as a connection was
                // opened.
                if (connection != null) {
                    connection.disconnect();
                }

                // This loop never clears the flag, so a later failing url cannot undo an earlier
                // success.
                if (status) {
                    HttpsCheckState.setHijacked(true);
                }
            }
        }

        // The flag lives in HttpsCheckState, so a value already true from earlier work also
        // produces a report even if no url succeeded in this run.
        if (!HttpsCheckState.hijacked) {
            return null;
        }

        AttackStepPayload https = new AttackStepPayload();
        https.steps = new ArrayList<>();
        // The three fixed step messages get near-identical timestamps, taken in order as each step
        // is created.
        https.steps.add(new AttackStep(System.currentTimeMillis(), "伪造证书发包.."));
        https.steps.add(new AttackStep(System.currentTimeMillis(), "验证完毕，https劫持成功，该app存在安全风险"));
        https.steps.add(new AttackStep(System.currentTimeMillis(), "判定为https劫持风险"));

        ReportUtil.fillBaseInfo(appContext, https, null);
        String appkey = WxgzHellper.getInstance().getAppkey();

        JSONObject o = new JSONObject();
        try {
            // A missing appkey becomes an empty string. A JSONException keeps whatever was already
            // put into the object.
            o.put("appKey", appkey == null ? "" : appkey);
            ReportUtil.putBaseInfo(o, https);
            ReportUtil.putSteps(o, "attackStep", https.steps);
        } catch (JSONException ignored) {
        }

        if (o != null) {
            return ReportUtil.encode(o.toString());
        }
        return null;
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            // An empty or null result, which doBackground returns when no hijack is flagged,
            // queues nothing.
            UploadClient.InstanceHolder.instance.uploadDeferred(62, result);
        }
    }
}
