/*
 * Pairs an Android Location with a time value stored beside it as a long.
 */
package app.security;

import android.location.Location;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class LocationRecord {
    public Location location;
    public long time;
}
