package com.veldazo.library;

/** The StatusBarRelativeLayout styleable of res/values/attrs.xml (attr id pinned in public.xml). */
public final class R$styleable {
    public static final int[] StatusBarRelativeLayout = {0x7f010000};
    public static final int StatusBarRelativeLayout_viewHeight = 0;
}
