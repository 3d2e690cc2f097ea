/*
 * Holds mutable static settings: an enabled flag and two directory and name strings.
 */
package com.baidu.security.engine.cloud.settings;

import com.baidu.security.config.SdkConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CloudSettings {

    /**
     * This is copied once from SdkConfig when the class initializes.
     */
    public static boolean enabled = SdkConfig.enabled;

	public static String avpSdkDirKey = "avpSdkDir";

	public static String avpSdkName = "avpsdk";

}
