package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Handler module of LibcoreHook. No Os method is named by its callers, so none is registered and
 * every call passes through to the real Os.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class LibcoreHookModule extends HookModule {
    public LibcoreHookModule(Context context) {
        super(context);
    }

    @Override
    public void registerHooks() {
    }
}
