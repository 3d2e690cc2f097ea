/*
 * A RelativeLayout that measures itself to exactly the status bar height plus an extra offset,
 * whatever height the parent proposes. The offset comes from the viewHeight attribute, run through
 * DensityUtils.dp2px. It is read only in the two-argument constructor used by inflation, so the
 * other constructors leave it at 0.
 */
package com.veldazo.library.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.R$styleable;

import util.DensityUtils;

@ModuleAnnotation("9bb3791a9e2ca86a13938b32b75a7e55-classes")
public class StatusBarRelativeLayout extends RelativeLayout {
    /**
     * Pixels added on top of the status bar height, fixed after construction.
     */
    private int statusBarOffset;
    public StatusBarRelativeLayout(Context context) {
        super(context);
    }

    public StatusBarRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The styleable array must be recycled once viewHeight has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.StatusBarRelativeLayout);
        int viewHeight = typedArray.getInt(R$styleable.StatusBarRelativeLayout_viewHeight, 0);
        typedArray.recycle();
        // Both an unset attribute and an explicit 0 fall back to 40, since 0 is also the default
        // given to getInt.
        statusBarOffset = DensityUtils.dp2px(viewHeight == 0 ? 40 : viewHeight);
    }

    public StatusBarRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getStatusBarHeight() {
        Resources resources = getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Looks the framework dimen up by name; a missing resource gives identifier 0, and
        // getDimensionPixelSize then throws.
        return resources.getDimensionPixelSize(identifier) + statusBarOffset;
    }

    /**
     * 高度使用状态栏高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against this exact height, so taller content is laid out within
        // it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getStatusBarHeight(), MeasureSpec.EXACTLY));
    }
}
