package com.baidu.security.avp.api;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * The virus scan engine that the factory hands out.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface IAvpScanEngine {
    /**
     * Keeps the application context; a non-null app key or sec key is saved in the engine config.
     */
    void init(Context context, String appKey, String secKey);

    /**
     * Scans these package files and reports to the engine's listener: start, progress per file,
     * finish with all results, end; or cancel and end when no verdict can be had.
     */
    void scan(List<String> apkPaths);
}
