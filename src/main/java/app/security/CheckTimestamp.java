/*
 * Holds one process-wide timestamp in a static field, 0 until something assigns it.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CheckTimestamp {

	public static long timestamp;

}
