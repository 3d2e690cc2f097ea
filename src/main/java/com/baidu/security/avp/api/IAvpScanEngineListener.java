package com.baidu.security.avp.api;

import com.baidu.security.avp.api.model.AvpScanResult;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface IAvpScanEngineListener {
    void onAvpSdkLoadingStart();

    void onAvpStart();

    void onAvpProgress(int current, int total, AvpScanResult result);

    void onAvpFinish(List<AvpScanResult> results);

    void onAvpEnd();

    void onAvpCancel();
}
