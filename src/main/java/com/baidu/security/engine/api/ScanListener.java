/*
 * Callback contract for a scan: a start notice, progress with totals, percentage and the current
 * file result, the final result list, an end notice and cancellation.
 */
package com.baidu.security.engine.api;

import com.baidu.security.engine.api.model.FileScanResult;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface ScanListener{
    public void onAcsStart();
    public void onAcsProgress(int total, int percent, FileScanResult currentResult);
    public void onAcsFinish(List<FileScanResult> results);
    public void onAcsEnd();
    public void onAcsCancel();
}
