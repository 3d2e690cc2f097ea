package com.ixnetec.sdk;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Each field aliases the same-named id in com.ixnetec.sdkaar.R$id. Renaming or removing one there
 * breaks this class.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class R$id {
    public static final int btn_left = com.ixnetec.sdkaar.R$id.btn_left;
    public static final int btn_midline = com.ixnetec.sdkaar.R$id.btn_midline;
    public static final int btn_right = com.ixnetec.sdkaar.R$id.btn_right;
    public static final int gif_pic = com.ixnetec.sdkaar.R$id.gif_pic;
    public static final int iv_pic = com.ixnetec.sdkaar.R$id.iv_pic;
    public static final int ll_content = com.ixnetec.sdkaar.R$id.ll_content;
    public static final int text = com.ixnetec.sdkaar.R$id.text;
}
