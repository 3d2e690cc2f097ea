/*
 * Flags implausibly fast movement by comparing the device's last known GPS positions from two
 * successive calls. isSpeedAnomaly records a timestamped fix and compares it with lastFix when
 * both have a location. Every call stores its new record as the next baseline. Holder provides one
 * shared instance, so the baseline persists across callers.
 */
package app.security;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class LocationSpeedChecker {
    // 320 km/h expressed in metres per second
    private static double AIR_SPEED = (3200.0d / 36.0d);
    /**
     * Baseline for the next call, null until the first call.
     */
    public LocationRecord lastFix = null;

    public LocationSpeedChecker() {
    }

    public boolean isSpeedAnomaly(Context context) {
        LocationRecord locationRecord = new LocationRecord();
        // Wall-clock time is taken before the lookup; the cached fix's own timestamp is not used.
        locationRecord.time = System.currentTimeMillis();
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        Location location = null;
        try {
            // Both permissions are required. Otherwise, or if the lookup throws, location stays
            // null and no comparison is made.
            if (ReportUtil.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") && ReportUtil.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                location = locationManager.getLastKnownLocation("gps");
            }
        } catch (Exception unused) {
        }
        locationRecord.location = location;
        LocationManager locationManager2 = (LocationManager) context.getSystemService("location");
        try {
            if (ReportUtil.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") && ReportUtil.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                locationManager2.getLastKnownLocation("network");
            }
        } catch (Exception unused2) {
        }
        if (this.lastFix != null && this.lastFix.location != null && locationRecord.location != null) {
            // Elapsed time is truncated to whole seconds, at least 1 so that fixes under a second
            // apart do not divide by 0. E.g. 10,000 m over 100 s gives 100 m/s, which is above the
            // ceiling of 89 and is flagged.
            int elapsedSeconds = Math.max(1, (int) ((locationRecord.time - this.lastFix.time) / 1000));
            boolean tooFast = Math.ceil(Math.ceil(locationRecord.location.distanceTo(this.lastFix.location)) / elapsedSeconds) > Math.ceil(AIR_SPEED);
            this.lastFix = locationRecord;
            return tooFast;
        }
        // A record without a location still replaces the baseline, so the following call has
        // nothing to compare and returns false.
        this.lastFix = locationRecord;
        return false;
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public static class Holder {
        /**
         * Created when Holder is first accessed, through the JVM's class initialization.
         */
        public static final LocationSpeedChecker INSTANCE = new LocationSpeedChecker();
    }
}
