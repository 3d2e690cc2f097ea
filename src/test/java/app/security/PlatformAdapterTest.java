package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bridalix.drisk.IjiamiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformAdapterTest {

    @Test
    public void packageNameIsReadFromAnApkFile() {
        // The build's aapt output is an APK of this project's manifest.
        assertEquals("com.ixnetec.sdkaar",
                IjiamiConfig.getPackageNameByPath(RuntimeEnvironment.getApplication(), "target/resources.ap_"));
        assertNull(IjiamiConfig.getPackageNameByPath(RuntimeEnvironment.getApplication(), "pom.xml"));
    }
}
