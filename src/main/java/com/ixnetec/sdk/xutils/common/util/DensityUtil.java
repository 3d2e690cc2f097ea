package com.ixnetec.sdk.xutils.common.util;

import android.content.res.Resources;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Screen size in pixels, read from the system display metrics so that no Context is needed.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
