package com.baidu.security.engine.api.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * The verdict for one file, kept as the result JSON (apkmd5, sha1, virus_name, rating, ...).
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class FileScanResult implements Serializable {
    private final String path;
    private final String jsonResult;

    public FileScanResult(String path, String jsonResult) {
        this.path = path;
        this.jsonResult = jsonResult;
    }

    public String getPath() {
        return path;
    }

    public String getJsonResult() {
        return jsonResult;
    }
}
