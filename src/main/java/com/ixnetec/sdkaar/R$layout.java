package com.ixnetec.sdkaar;

/** Layout ids, as aapt numbers them (pinned in res/values/public.xml). */
public final class R$layout {
    public static final int activity_ixnetec_custom_dialog = 0x7f020000;
}
