/*
 * Passes an Android Context up to the BaseModule constructor and adds no behavior of its own.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AppContextModule extends BaseModule {

    public AppContextModule(Context context) {
        super(context);
    }
}
