package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.ixnetec.sdk.WxgzSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmulatorCheckerTest {

    @Test
    public void appInfoOfInstalledPackageCarriesCertMd5AndSystemFlag() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.other.overlay";
        pi.versionName = "2.1";
        pi.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        pi.applicationInfo.sourceDir = "/data/app/overlay.apk";
        shadowOf(app.getPackageManager()).installPackage(pi);

        EmulatorChecker.AppInfo info = EmulatorChecker.getAppInfo(app, "com.other.overlay");
        assertEquals("2.1", info.versionName);
        assertEquals("/data/app/overlay.apk", info.apkPath);
        assertEquals(Md5Util.md5Hex(new byte[] {1, 2, 3}), info.certMd5);
        assertFalse(info.isSystemApp);
        assertNull(EmulatorChecker.getAppInfo(app, "com.not.installed"));
    }

    @Test
    public void emulatorAndRootFollowBuildProperties() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setTags("release-keys");
        assertFalse(WxgzSdk.isEmulator(app));
        assertFalse(WxgzSdk.isRooted());
        assertTrue(AppInfoProvider.isNormalEnvironment(app));

        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        ShadowBuild.setTags("test-keys");
        assertTrue(WxgzSdk.isEmulator(app));
        assertTrue(WxgzSdk.isRooted());
        assertFalse(AppInfoProvider.isNormalEnvironment(app));
    }
}
