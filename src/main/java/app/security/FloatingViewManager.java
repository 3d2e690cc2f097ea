/*
 * Shows a draggable, clickable image floating over an activity, driven by the current StrategyBean
 * and image file. updateStrategy supplies these; show then builds the window layout once, sizes it
 * from the image and, the first time a given ballPic is shown, places it at the corner chosen by
 * ballPosition. That placement is kept in position and reused when the view is rebuilt. dismiss
 * removes the view and clears the window state so the next show builds it again. isMoved compares
 * two points against touchSlop, which show sets to 10 dp.
 */
package app.security;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.StrategyBean;
import com.ixnetec.sdk.ui.CommImageView;
import com.ixnetec.sdk.ui.GifView;
import com.ixnetec.sdk.xutils.common.util.DensityUtil;
import com.ixnetec.sdk.xutils.image.ImageDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class FloatingViewManager {

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public static class InstanceHolder {
        /**
         * Single shared instance, created when InstanceHolder is first loaded.
         */
        public final static FloatingViewManager INSTANCE = new FloatingViewManager();
    }

    public PreviewImageView floatView;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    /**
     * Top-left window position reused each time show rebuilds the view; it is set when a ballPic
     * is first placed at its corner.
     */
    public Point position;
    public File imageFile;
    /**
     * Movement threshold in pixels; it starts at 10 and show replaces it with 10 dp converted for
     * the display.
     */
    public int touchSlop = 10;
    public Handler handler;
    public StrategyBean strategy;
    /**
     * ballPic values already placed at their corner; a key present here makes show keep the saved
     * position instead of recomputing it.
     */
    public Map<String, Boolean> shownKeys;

    public FloatingViewManager() {
        handler = new Handler(Looper.getMainLooper());
        shownKeys = new HashMap<>();
        position = new Point(0, 0);
    }

    /**
     * Does nothing unless show got a window manager and a view.
     */
    public void dismiss() {

        if (windowManager == null) return;
        if (floatView != null) {

            floatView.release();

            handler.removeCallbacks(null);

            windowManager.removeView(floatView.getView());

            // Clearing these fields is what lets the next show run its full setup again.
            windowManager = null;
            floatView = null;
            layoutParams = null;

        }

    }

    public void show(final Activity activity) {

        // Returns without drawing when no strategy is set, the activity is missing or finishing,
        // or the strategy has no ballPic.
        if (strategy == null || activity == null || activity.isFinishing()) return;

        if (TextUtils.isEmpty(strategy.ballPic)) return;

        // A view that already exists is left as is; setup runs only once until dismiss.
        if (floatView == null) {

            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

            layoutParams = new WindowManager.LayoutParams();
            // TYPE_APPLICATION keeps the image in the activity's own window layer, and
            // FLAG_NOT_FOCUSABLE leaves key input with the activity.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            // With LEFT|TOP gravity, x and y are offsets from the top-left corner, which the
            // corner placement below relies on.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

            layoutParams.x = position.x;
            layoutParams.y = position.y;

            layoutParams.windowAnimations = 0;

            // With no image file nothing is added and floatView stays null, so a later show tries
            // again.
            if (imageFile != null) {

                if (ImageDecoder.isGif(imageFile)) {

                    floatView = new GifView(activity);

                    floatView.setImage(imageFile);

                    // A GIF is shown at its source size; a size of 0 falls back to WRAP_CONTENT.
                    layoutParams.width = floatView.getSrcWidth() == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : floatView.getSrcWidth();
                    layoutParams.height = floatView.getSrcHeight() == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : floatView.getSrcHeight();

                } else {

                    floatView = new CommImageView(activity);

                    int screenWidth = DensityUtil.getScreenWidth();
                    int screenHeight = DensityUtil.getScreenHeight();
                    // Static images are limited to two thirds of the screen in each direction.
                    int maxWidth = screenWidth * 2 / 3;
                    int maxHeight = screenHeight * 2 / 3;

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    {
                        // inJustDecodeBounds reads only the image size into outWidth and outHeight
                        // without decoding pixels.
                        options.inJustDecodeBounds = true;
                        options.inPurgeable = true;
                        options.inInputShareable = true;
                    }
                    BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

                    float scale = 1;
                    int width = options.outWidth;
                    int height = options.outHeight;

                    // Only oversize images shrink, keeping aspect ratio: on a 1080x1920 screen the
                    // limit is 720x1280, so a 1440x960 image gets min(0.5, 1.33) = 0.5 and becomes
                    // 720x480, while smaller images keep scale 1.
                    if (width > maxWidth || height > maxHeight)
                        scale = Math.min((maxWidth * 1.0f) / (width * 1.0f), (maxHeight * 1.0f) / (height * 1.0f));

                    // A failed bounds decode leaves the size at 0, so the window falls back to
                    // WRAP_CONTENT.
                    if (width != 0 && height != 0) {
                        layoutParams.width = (int) (scale * width);
                        layoutParams.height = (int) (scale * height);
                    } else {
                        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    }

                    floatView.setImage(imageFile);

                }

                touchSlop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());

                // Only the first show of a given ballPic places it at a corner; later rebuilds
                // keep the saved position.
                if (!shownKeys.containsKey(strategy.ballPic)) {

                    int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                    int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

                    // Values 1 to 3 pick top-left, top-right and bottom-left, and any other value
                    // means bottom-right; right-side cases subtract the width so the right edge
                    // meets the screen edge.
                    switch (strategy.ballPosition) {
                        case 1:
                            // 左上
                            layoutParams.x = 0;
                            layoutParams.y = (int) (screenHeight * 0.2);
                            break;
                        case 2:
                            // 右上
                            layoutParams.x = screenWidth - layoutParams.width;
                            layoutParams.y = (int) (screenHeight * 0.2);
                            break;
                        case 3:
                            // 左下
                            layoutParams.x = 0;
                            layoutParams.y = (int) (screenHeight * 0.8);
                            // Bottom placements are pulled up to stay on screen: with height 1920,
                            // y starts at 1536, and a 480-pixel-tall image would end at 2016, so y
                            // becomes 1440.
                            if (layoutParams.y + layoutParams.height > screenHeight)
                                layoutParams.y = screenHeight - layoutParams.height;
                            break;
                        default:
                            // 右下
                            layoutParams.x = screenWidth - layoutParams.width;
                            layoutParams.y = (int) (screenHeight * 0.8);
                            if (layoutParams.y + layoutParams.height > screenHeight)
                                layoutParams.y = screenHeight - layoutParams.height;
                            break;
                    }

                    // Recording the key and copying the placement into position makes later
                    // rebuilds reuse it.
                    shownKeys.put(strategy.ballPic, true);
                    position.x = layoutParams.x;
                    position.y = layoutParams.y;

                }

                // The view is added to the window before prepare is called and before the
                // listeners are attached.
                windowManager.addView(floatView.getView(), layoutParams);

                floatView.prepare();

                floatView.setOnTouchListener(new FloatViewDragListener(this));
                floatView.setOnClickListener(new FloatingViewClickListener(this));

            }
        }

    }

    /**
     * True when either axis moved more than touchSlop pixels; with touchSlop 30, a move from
     * (100,100) to (120,135) counts because 35 > 30.
     */
    public static boolean isMoved(FloatingViewManager mgr, float x1, float y1, float x2, float y2) {

        return Math.abs(x1 - x2) > mgr.touchSlop || Math.abs(y1 - y2) > mgr.touchSlop;
    }

    /**
     * An update with the same ballPic as the current strategy is ignored and keeps the old image
     * file. A different ballPic drops the old key, so that picture is placed at its corner again
     * if it returns. A view already showing is not rebuilt until dismiss.
     */
    public void updateStrategy(StrategyBean strategy, File imageFile) {

        if (this.strategy != null) {

            if (this.strategy.ballPic.equals(strategy.ballPic)) return;
            else shownKeys.remove(this.strategy.ballPic);
        }

        {
            this.imageFile = imageFile;
            this.strategy = strategy;
        }

    }

}
