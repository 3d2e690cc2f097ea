package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

@RunWith(RobolectricTestRunner.class)
public class ProxyDetectorTest {
    /** A self-signed certificate whose subject names the charles capture tool. */
    static final String CHARLES_CA = "MIIBlDCCATugAwIBAgIIKzKeUDxG/KcwCgYIKoZIzj0EAwIwPjEhMB8GA1UECxMYaHR0cDovL2NoYXJs"
            + "ZXNwcm94eS5jb20vMRkwFwYDVQQDExBDaGFybGVzIFByb3h5IENBMCAXDTI2MTIxOTEyNDgxNVoYDzIx"
            + "MjYxMTI1MTI0ODE1WjA+MSEwHwYDVQQLExhodHRwOi8vY2hhcmxlc3Byb3h5LmNvbS8xGTAXBgNVBAMT"
            + "EENoYXJsZXMgUHJveHkgQ0EwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAARnjbA98m7vBi2zYJokGGsS"
            + "j46S+JrXWNk8K07oKfCdb3nf9eKVYrtyNEWqQwP/QOrlp/zoJomPZdZF305r9vE3oyEwHzAdBgNVHQ4E"
            + "FgQUo3RoyBuVeMnT4EkaHZFnY1q7qR8wCgYIKoZIzj0EAwIDRwAwRAIgIpxciqsi5Ac6O2tObcGRpAEU"
            + "/wYF5hWO25A5tDd1kLcCIFkTMcuL3v936bqwYg1lAWzo9VAuDUHtAYfhix4Sc9nz";

    /** An AndroidCAStore that holds that certificate as a user-installed CA. */
    public static class UserCaStore extends KeyStoreSpi {
        private Certificate cert;

        @Override public void engineLoad(InputStream in, char[] password) {
            try {
                cert = CertificateFactory.getInstance("X.509").generateCertificate(
                        new ByteArrayInputStream(Base64.decode(CHARLES_CA, Base64.DEFAULT)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(Collections.singletonList("user:1a2b3c4d.0")); }
        @Override public Certificate engineGetCertificate(String alias) { return cert; }
        @Override public boolean engineContainsAlias(String alias) { return true; }
        @Override public int engineSize() { return 1; }
        @Override public boolean engineIsKeyEntry(String alias) { return false; }
        @Override public boolean engineIsCertificateEntry(String alias) { return true; }
        @Override public String engineGetCertificateAlias(Certificate c) { return null; }
        @Override public Key engineGetKey(String alias, char[] password) { return null; }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { }
        @Override public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { }
        @Override public void engineSetCertificateEntry(String a, Certificate c) { }
        @Override public void engineDeleteEntry(String alias) { }
        @Override public void engineStore(OutputStream out, char[] password) { }
    }

    @After
    public void tearDown() {
        Security.removeProvider("TestUserCa");
        ProxyDetector.detectedTools.clear();
    }

    @Test
    public void userCaOfACaptureToolIsDetected() {
        Security.insertProviderAt(new Provider("TestUserCa", "1.0", "test") {
            {
                put("KeyStore.AndroidCAStore", UserCaStore.class.getName());
            }
        }, 1);
        assertTrue(ProxyDetector.hasProxyCertificate());
        assertEquals(Collections.singletonList("charles"), ProxyDetector.detectedTools);
    }
}
