/*
 * Pairs a module class name with a loaded flag, which the constructor always sets to false.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ModuleEntry {

	public String name;

	public boolean loaded;

	public ModuleEntry(String className, String alias, boolean isLoaded) {
		name = className;
		loaded = false;
	}
}
