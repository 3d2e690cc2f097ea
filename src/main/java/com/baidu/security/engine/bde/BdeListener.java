/*
 * Callback contract for a scan's lifecycle: implementers are told when a scan starts, ends,
 * finishes with its list of results, or is cancelled.
 */
package com.baidu.security.engine.bde;

import com.baidu.security.engine.bde.model.ScanResult;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Bde扫描状态回调
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface BdeListener {
    /**
     * 开始扫描回调
     */
    void onBdeStart();

    void onBdeEnd();

    /**
     * 扫描结束的回调
     *
     * @param scanResultList 扫描结果
     */
    void onBdeFinish(List<ScanResult> scanResultList);

    /**
     * 中断扫描回调
     */
    void onBdeCancel();
}
