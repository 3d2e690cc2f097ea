package com.ixnetec.sdk.xutils.cache;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A cached response text.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class DiskCacheEntity {
    private final String textContent;

    public DiskCacheEntity(String textContent) {
        this.textContent = textContent;
    }

    public String getTextContent() {
        return textContent;
    }
}
