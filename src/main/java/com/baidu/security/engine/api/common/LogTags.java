package com.baidu.security.engine.api.common;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class LogTags {
    public static final String TAG = "avpsdk";
    public static final String BDE_CACHE = "avpsdk_bde_cache";
    public static final String FILTER = "avpsdk_filter";
}
