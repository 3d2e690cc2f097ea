package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cloneHostIsFoundInTheFilesDirPath() {
        assertNull(CloneAppDetector.getInstance().findClonePackage(app));
        ContextWrapper cloned = new ContextWrapper(app) {
            @Override
            public File getFilesDir() {
                return new File("/data/data/com.lbe.parallel/parallel/0/com.host/files");
            }
        };
        assertEquals("com.lbe.parallel", CloneAppDetector.getInstance().findClonePackage(cloned));
        assertFalse(CloneAppDetector.getInstance().isRunningInClone());
    }

    @Test
    public void gpsFixesFartherApartThanAirSpeedAreAnAnomaly() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager lm = (LocationManager) app.getSystemService("location");
        LocationSpeedChecker checker = new LocationSpeedChecker();
        shadowOf(lm).setLastKnownLocation("gps", fix(30.0, 120.0));
        assertFalse(checker.isSpeedAnomaly(app));
        checker.lastFix.time -= 100_000; // the previous fix is 100 s old
        shadowOf(lm).setLastKnownLocation("gps", fix(30.5, 120.0)); // about 55 km in 100 s
        assertTrue(checker.isSpeedAnomaly(app));
        checker.lastFix.time -= 100_000; // the previous fix is 100 s old
        shadowOf(lm).setLastKnownLocation("gps", fix(30.51, 120.0)); // about 1 km in 100 s
        assertFalse(checker.isSpeedAnomaly(app));
        shadowOf(lm).setLastKnownLocation("gps", fix(30.5101, 120.0)); // about 11 m at once
        assertFalse(checker.isSpeedAnomaly(app));
    }

    private static Location fix(double lat, double lon) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    @Test
    public void dnsServersComeFromTheSystemProperties() throws Exception {
        ShadowSystemProperties.override("net.dns1", "9.9.9.9");
        DnsServerCollector collector = new DnsServerCollector(app);
        assertEquals(InetAddress.getByName("9.9.9.9"), collector.dnsServers.get(0));
    }
}
