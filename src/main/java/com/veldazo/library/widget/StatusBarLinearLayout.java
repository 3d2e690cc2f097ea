/*
 * A LinearLayout whose measured height is forced to the system status bar height plus an extra
 * offset, whatever height its parent offers. The offset comes from the viewHeight attribute, run
 * through DensityUtils.dp2px. Only the two-argument constructor, the one layout inflation uses,
 * reads it; the other constructors leave the offset at 0.
 */
package com.veldazo.library.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.R$styleable;

import util.DensityUtils;

@ModuleAnnotation("9bb3791a9e2ca86a13938b32b75a7e55-classes")
public class StatusBarLinearLayout extends LinearLayout {
    /**
     * Extra pixels added to the status bar height; set once at construction.
     */
    private int statusBarOffset;

    public StatusBarLinearLayout(Context context) {
        super(context);
    }

    public StatusBarLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Reads the StatusBarRelativeLayout styleable, so both layout classes share one attribute
        // set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.StatusBarRelativeLayout);
        // getInt reads viewHeight as a plain integer, which is then passed to dp2px.
        int viewHeight = typedArray.getInt(R$styleable.StatusBarRelativeLayout_viewHeight, 0);
        // Recycled right after the single read, before any other use of the array.
        typedArray.recycle();
        // 未设置 viewHeight 时默认多出 40
        statusBarOffset = DensityUtils.dp2px(viewHeight == 0 ? 40 : viewHeight);
    }

    public StatusBarLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getStatusBarHeight() {
        Resources resources = getResources();
        // If the framework dimen is missing, identifier is 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(identifier) + statusBarOffset;
    }

    /**
     * 高度使用状态栏高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged. Example: a 63 px status bar plus a 105 px
        // offset yields an EXACTLY spec of 168 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getStatusBarHeight(), MeasureSpec.EXACTLY));
    }
}
