/*
 * Computes the lowercase hexadecimal MD5 of a byte array as a 32-character string. It returns ""
 * when the platform has no MD5.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class Md5Util {

    public static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };


    /**
     * data must be non-null, since its length is read directly.
     */
    public static String md5Hex(byte[] data) {
        String md5Str = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data, 0, data.length);
            byte[] digest = md.digest();
            // Only the first 16 bytes are ever turned into hex.
            if (digest == null || digest.length < 16) {
                md5Str = null;
            } else {
                int loc = 0;
                char hex[] = new char[16 * 2];
                for (int i = 0; i < 16; i++) {
                    byte b = digest[i];
                    // Example for byte 0xAB (-85): b >>> 4 widens the byte to 0xFFFFFFAB and
                    // shifts it to 0x0FFFFFFA. The & 0xf gives 10, which is 'a'. b & 0xf gives 11,
                    // which is 'b'. The pair becomes "ab".
                    hex[loc++] = hexDigits[b >>> 4 & 0xf];
                    hex[loc++] = hexDigits[b & 0xf];
                }
                md5Str = new String(hex);
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // When MD5 is unavailable the result is the empty string, not null.
            md5Str = "";
        }
        return md5Str.toLowerCase();
    }
}
