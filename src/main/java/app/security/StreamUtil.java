/*
 * Reads a buffered stream into a String in chunks of 512 bytes, decoding each chunk with the
 * platform default charset.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedInputStream;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class StreamUtil {
    static public String readToString(BufferedInputStream in) {
        byte buffer[] = new byte[512];
        StringBuilder builder = new StringBuilder();
        try {
            int count;
            do {
                count = in.read(buffer);
                if (count > 0) {
                    builder.append(new String(buffer, 0, count));
                }
            } while (count >= buffer.length);
        } catch (Exception e) {
            // On an exception the text read so far is still returned.
            e.printStackTrace();
        }
        return builder.toString();
    }
}
