package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The public archive parser serves this platform as it does the modern one.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class PreviewPlatformAdapter extends ModernPlatformAdapter {
    public PreviewPlatformAdapter(Context context) {
        super(context);
    }
}
