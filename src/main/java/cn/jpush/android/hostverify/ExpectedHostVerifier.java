/*
 * Hostname check for TLS that accepts exactly one host name, compares it case-sensitively and
 * ignores the session.
 */
package cn.jpush.android.hostverify;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

@ModuleAnnotation("e73eae8cff02b3982bfb646fe08eb2a1-jetified-jpush-4.8.1-runtime")
public class ExpectedHostVerifier implements HostnameVerifier {
    public String expectedHost;

    public ExpectedHostVerifier(String expectedHost) {
        this.expectedHost = expectedHost;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // A null or empty hostname is rejected here, even when expectedHost is also null or empty.
        if (TextUtils.isEmpty(hostname)) {
            return false;
        }
        return TextUtils.equals(expectedHost, hostname);
    }
}
