/*
 * Detects traffic-interception tools by looking for their CA certificates among the user-installed
 * entries of the Android CA store. hasProxyCertificate gathers those certificates and matches each
 * subject DN against the issuer strings in KNOWN_TOOLS. Matching tool names are recorded in
 * detectedTools. toHex renders byte arrays as uppercase hexadecimal.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ProxyDetector {
    /**
     * Shared across calls and never cleared here, so it accumulates every tool name found so far,
     * each one once.
     */
    public static List<String> detectedTools = new ArrayList();
    /**
     * Each issuer is matched as a case-sensitive substring of a certificate's subject DN, and name
     * is the value that gets recorded.
     */
    public static ProxyTool[] KNOWN_TOOLS = {new ProxyTool("fiddler", "fiddler2"), new ProxyTool("charles", "charlesproxy"), new ProxyTool("burp suite", "PortSwigger CA"), new ProxyTool("spy-debugger or mitmproxy", "mitmproxy"), new ProxyTool("Thor", "Thor"), new ProxyTool("PacketCapture", "Packet Capture CA"), new ProxyTool("whistle", "whistle"), new ProxyTool("HttpCanary", "HttpCanary"), new ProxyTool("AndroidHttpCapture", "LittleProxy"), new ProxyTool("Anyproxy", "AnyProxy"), new ProxyTool("VNET", "VNETTECH")};
    public static final String TAG = "m3";

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public static class ProxyTool {
        public String name;
        public String issuer;

        public ProxyTool(String name, String issuer) {
            this.name = name;
            this.issuer = issuer;
        }
    }

    /**
     * Writes two digits per byte, high nibble first. Masking with 255 turns a negative byte such
     * as -1 into 255, so {-1, 10} becomes "FF0A".
     */
    public static String toHex(byte[] bytes) {
        char[] digits = "0123456789ABCDEF".toCharArray();
        char[] chars = new char[(bytes.length * 2)];
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 255;
            int pos = i * 2;
            chars[pos] = digits[value >>> 4];
            chars[pos + 1] = digits[value & 15];
        }
        return new String(chars);
    }

    public static boolean hasProxyCertificate() {
        ArrayList<X509Certificate> userCerts = new ArrayList<>();
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
            if (keyStore == null) {
                userCerts = null;
            } else {
                keyStore.load(null, null);
                Enumeration<String> aliases = keyStore.aliases();
                int i = 0;
                while (aliases.hasMoreElements()) {
                    i++;
                    String alias = aliases.nextElement();
                    // aliases without the "system" marker are user-installed certificates
                    if (!alias.contains("system")) {
                        userCerts.add((X509Certificate) keyStore.getCertificate(alias));
                    }
                }
                new StringBuilder("getUserCertificates total ").append(i).append(" certs are found. ").append(userCerts.size()).append(" user certs");
            }
        } catch (Exception e) {
            // An exception during enumeration keeps the certificates collected before it, so
            // detection runs on a partial list.
            e.printStackTrace();
        }
        // A missing store counts as no user certificates and is reported as no proxy.
        if (userCerts == null) {
            return false;
        }
        boolean found = false;
        for (X509Certificate x509Certificate : userCerts) {
            toHex(x509Certificate.getSignature());
            try {
                toHex(MessageDigest.getInstance("MD5").digest(x509Certificate.getEncoded()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String subject = x509Certificate.getSubjectDN().toString();
            // Every tool is checked for each certificate, so one subject can match several
            // entries. The result is true if any certificate matched.
            for (ProxyTool proxyTool : KNOWN_TOOLS) {
                if (subject.indexOf(proxyTool.issuer) != -1) {
                    if (!detectedTools.contains(proxyTool.name)) {
                        detectedTools.add(proxyTool.name);
                    }
                    found = true;
                }
            }
        }
        return found;
    }
}
