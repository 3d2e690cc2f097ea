package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ScanFlags {

    public static final String TAG = "b4";

    public static boolean enabled;
    public static List<String> entries = new ArrayList();

    /**
     * Stores the flag and returns the same value, so the call can be used inline.
     */
    public static boolean setEnabled(boolean enable) {
        enabled = enable;
        return enable;
    }
}
