/*
 * Holds a dialog's views (root, message, icon, GIF, button bar and two buttons) for direct access
 * by callers. It also builds button backgrounds that turn light gray while pressed and are white
 * otherwise.
 */
package app.security;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.ui.GifView;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class DialogViewHolder {
    public Button positiveButton;
    public Button negativeButton;
    public ImageView iconView;
    public LinearLayout buttonBar;
    public GifView gifView;
    public TextView messageText;
    public View rootView;

    /**
     * The two flags choose whether the bottom-left and bottom-right corners get a radius of 20,
     * and the top corners stay square, so a button bar can round only its outer bottom corners.
     */
    public final StateListDrawable createButtonBackground(
            boolean bottomLeftRounded, boolean bottomRightRounded) {
        int leftR = bottomLeftRounded ? 20 : 0;
        int rightR = bottomRightRounded ? 20 : 0;
        StateListDrawable sld = new StateListDrawable();
        float tl = 0;
        float tr = 0;
        float br = rightR;
        float bl = leftR;
        // GradientDrawable reads radii as x,y pairs in the order top-left, top-right,
        // bottom-right, bottom-left; for example (true, false) gives {0,0,0,0,0,0,20,20}.
        float[] r = new float[]{tl, tl, tr, tr, br, br, bl, bl};

        GradientDrawable selected = new GradientDrawable();
        selected.setShape(GradientDrawable.RECTANGLE);
        selected.setCornerRadii(r);
        selected.setColor(Color.LTGRAY);
        int[] pressedState = {android.R.attr.state_pressed};
        sld.addState(pressedState, selected);

        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadii(r);
        normal.setColor(Color.WHITE);
        // The pressed entry must be added first, because StateListDrawable uses the first matching
        // entry and this empty state set matches every state.
        int[] emptyState = {};
        sld.addState(emptyState, normal);

        return sld;
    }
}
