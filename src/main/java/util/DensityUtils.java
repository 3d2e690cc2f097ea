package util;

import android.content.res.Resources;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("9bb3791a9e2ca86a13938b32b75a7e55-classes")
public class DensityUtils {
    /**
     * Converts dp to pixels with the system display density, rounded to the nearest pixel.
     */
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
