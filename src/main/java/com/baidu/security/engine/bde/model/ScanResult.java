package com.baidu.security.engine.bde.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * Result of the virtual machine scan for one file.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ScanResult implements Serializable {
    private final String path;

    public ScanResult(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
