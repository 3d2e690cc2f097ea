/*
 * Hostname verifier that accepts a TLS session only when the hostname is contained in the
 * configured host string and the platform's default verifier also accepts it; a null host or
 * hostname is rejected.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class HostMatcherVerifier implements HostnameVerifier {

    public final String host;

    public HostMatcherVerifier(String host) {
        this.host = host;
    }

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        return host != null && hostname != null && host.contains(hostname)
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
