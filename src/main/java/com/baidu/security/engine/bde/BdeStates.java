/*
 * Holds the scan-state enum; its nested type gives three values (idle, scanning and not working),
 * and the interface declares nothing else.
 */
package com.baidu.security.engine.bde;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Bde扫描的状态信息
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface BdeStates {
    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    enum BdeState {
        // 空闲状态
        STATE_IDLE,
        // 正在扫描
        STATE_SCANNING,
        // 不工作
        STATE_NOT_WORKING,
    }
}
