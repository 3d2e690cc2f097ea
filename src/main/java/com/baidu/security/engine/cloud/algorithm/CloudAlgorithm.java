package com.baidu.security.engine.cloud.algorithm;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface CloudAlgorithm {
    String[] get5Keys(String path);

    String cecDecData(byte[] data);

    byte[] cecEncData(byte[] data);
}
