package com.baidu.security.engine.api.model;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Versions of the engine and of its virus library.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class EngineInfo {
    private String libVname;
    private String engineVname;

    public String getLibVname() {
        return libVname;
    }

    public void setLibVname(String libVname) {
        this.libVname = libVname;
    }

    public String getEngineVname() {
        return engineVname;
    }

    public void setEngineVname(String engineVname) {
        this.engineVname = engineVname;
    }
}
