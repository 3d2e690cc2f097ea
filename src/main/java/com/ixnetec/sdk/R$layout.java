/*
 * Gives code in this package the custom dialog's layout id, with no value of its own beyond the
 * sdkaar field.
 */
package com.ixnetec.sdk;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Aliases the same-named layout in com.ixnetec.sdkaar.R$layout.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class R$layout {
    public static final int activity_ixnetec_custom_dialog = com.ixnetec.sdkaar.R$layout.activity_ixnetec_custom_dialog;
}
