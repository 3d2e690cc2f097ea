/*
 * Base for modules that create a HookModule provider and attach to a class loader, with an enabled
 * flag that subclasses can reinterpret by overriding isEnabled.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public abstract class ProviderModule {

	public Context context;
    public HookModule provider;
    public boolean enabled = true;

    public ProviderModule(Context context) {
        this.context = context;
        // Called from the base constructor, so an override runs before subclass fields are set and
        // may rely only on context.
        this.provider = createProvider();
    }

    public abstract HookModule createProvider();

    public abstract void attach(ClassLoader loader);

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
