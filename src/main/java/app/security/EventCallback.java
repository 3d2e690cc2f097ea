package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A single-method callback taking a context, a string and an int value.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface EventCallback {
    void report(Context context, String name, int strategy);
}
