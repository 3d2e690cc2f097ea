package com.baidu.security.avp.api;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface IAvpScanEngineFactoryListener {
    void onAvpSdkLoadingSuccess(IAvpScanEngine engine);

    void onAvpSdkLoadingFail();
}
