/*
 * Gives code in this package the dialog theme id, holding no value of its own beyond the sdkaar
 * field.
 */
package com.ixnetec.sdk;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Aliases the same-named style in com.ixnetec.sdkaar.R$style.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class R$style {
    public static final int ThemeIxnetecDialog = com.ixnetec.sdkaar.R$style.ThemeIxnetecDialog;
}
