package com.ixnetec.sdkaar;

/** Style ids, as aapt numbers them (pinned in res/values/public.xml). */
public final class R$style {
    public static final int ThemeIxnetecDialog = 0x7f030000;
}
