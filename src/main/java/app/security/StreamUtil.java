package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedInputStream;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class StreamUtil {
    /**
     * Reads in 512-byte chunks and stops after the first read shorter than 512 bytes; on error it
     * returns what was read so far.
     */
    static public String readToString(BufferedInputStream in) {
        byte inCache[] = new byte[512];
        StringBuilder builder = new StringBuilder();
        try {
            int readReturn;
            do {
                readReturn = in.read(inCache);
                if (readReturn > 0) {
                    builder.append(new String(inCache, 0, readReturn));
                }
            } while (readReturn >= inCache.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
