package com.veldazo.library.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.veldazo.library.R$styleable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusBarLayoutTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private int statusBar() {
        Resources res = app.getResources();
        return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
    }

    private static int px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private static int measure(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    @Test
    public void viewHeightAddsThatManyDpToTheStatusBar() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R$styleable.StatusBarRelativeLayout[0], "24").build();
        assertEquals(statusBar() + px(24), measure(new StatusBarRelativeLayout(app, attrs)));
        assertEquals(statusBar() + px(24), measure(new StatusBarLinearLayout(app, attrs)));
    }

    @Test
    public void unsetViewHeightAddsFortyDp() {
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        assertEquals(statusBar() + px(40), measure(new StatusBarLinearLayout(app, attrs)));
    }
}
