package com.bridalix.security.api;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 查毒接口
 *
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface DetectedListener {

    /**
     * 查毒状态
     * @param isAppDanger
     */
    public void phoneRooted(boolean isAppDanger);
}
