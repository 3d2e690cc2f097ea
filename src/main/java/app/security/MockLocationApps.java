/*
 * Fixed list of package names treated as location-faking apps, with a versionTag of s3 for this
 * list.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class MockLocationApps {

    public static final String versionTag = "s3";
    // 模拟定位类应用的包名
    public static final List<String> MOCK_APP_PACKAGES = Arrays.asList(
            "com.txy.anywhere",
            "com.lerist.fakelocation",
            "cz.eurosat.mobile.itinerary",
            "com.theappninjas.gpsjoystick",
            "com.huichongzi.locationmocker",
            "net.anylocation",
            "com.cn.weizhangdingweiweishang",
            "com.theappninjas.gpsjoystick"
    );
}
