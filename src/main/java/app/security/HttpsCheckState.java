/*
 * Process-wide static state for an HTTPS check: a hijacked flag and a list of URLs. Any code in
 * the process can read or change them directly.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class HttpsCheckState {

    public static final String TAG = "b4";

    public static boolean hijacked;
    public static List<String> urls = new ArrayList();

    /**
     * Stores the flag and returns the same value, so a caller can set it and test it in one
     * expression.
     */
    public static boolean setHijacked(boolean hijacked) {
        HttpsCheckState.hijacked = hijacked;
        return hijacked;
    }
}
