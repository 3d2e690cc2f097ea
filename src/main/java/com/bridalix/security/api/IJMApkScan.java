package com.bridalix.security.api;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 扫描App接口
 *
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface IJMApkScan {

    /**
     * 扫描所有App
     * @param scanningListener
     */
    void startAllApkScanning(ScanningListener scanningListener);

    /**
     * 扫描指定App
     * @param scanningListener
     * @param pkgName
     */
    void startApkScanning(ScanningListener scanningListener, String pkgName);

    /**
     * 必须设置的扫描状态监控器
     * @param scanningListener
     */
    void setScanningListener(ScanningListener scanningListener);
}
