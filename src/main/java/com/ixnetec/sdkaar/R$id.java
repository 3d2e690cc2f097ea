package com.ixnetec.sdkaar;

/** View ids of res/layout, as aapt numbers them (pinned in res/values/public.xml). */
public final class R$id {
    public static final int ll_content = 0x7f040000;
    public static final int iv_pic = 0x7f040001;
    public static final int gif_pic = 0x7f040002;
    public static final int text = 0x7f040003;
    public static final int btn_left = 0x7f040004;
    public static final int btn_midline = 0x7f040005;
    public static final int btn_right = 0x7f040006;
}
