package com.baidu.security.avp.api;

import com.baidu.security.engine.cloud.settings.CloudSettings;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Loads the scan engine. The local engine's native libraries are not shipped, so the engine
 * handed out gets its verdicts from the server; with the cloud off, loading fails.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpScanEngineFactory {
    public static void loadEngine(IAvpScanEngineListener listener, IAvpScanEngineFactoryListener factoryListener) {
        listener.onAvpSdkLoadingStart();
        if (CloudSettings.enabled) {
            factoryListener.onAvpSdkLoadingSuccess(new AvpScanEngine(listener));
        } else {
            factoryListener.onAvpSdkLoadingFail();
        }
    }
}
