/*
 * Declares the enum values used to report engine initialization outcomes and the scanner's current
 * working state.
 */
package com.baidu.security.engine.api;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface EngineConstants {
    enum ResultCode {SUCCESS, FAIL_ALREADY_INIT, FAIL_ENGINE_ERROR, FAIL_LOCAL_LIB_ERROR}
    enum ScanState {STATE_IDLE, STATE_SCANNING, STATE_NOT_WORKING, STATE_ENGINE_ERROR}
}
