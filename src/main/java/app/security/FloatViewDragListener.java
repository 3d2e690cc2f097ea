/*
 * Lets the user drag a floating preview window by writing new coordinates into the host
 * FloatingViewManager's layout params. A press records the raw touch point and its offset from the
 * window's top-left corner; once FloatingViewManager.isMoved reports movement the gesture counts
 * as a drag and each move repositions the window. On release after a drag the window snaps to the
 * left or right screen edge and the host's position is updated. A gesture that never counts as a
 * drag returns false, leaving the touch unconsumed.
 */
package app.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class FloatViewDragListener implements View.OnTouchListener {

    public float downRawX;
    public float downRawY;
    /**
     * offsetX and offsetY hold the finger's distance from the window's top-left at press time;
     * subtracting them on each move keeps the same point of the view under the finger.
     */
    public float offsetX;
    public float offsetY;
    public final FloatingViewManager host;
    /**
     * Once set, dragged stays true for the rest of the gesture, so a finger that drifts back near
     * its start point keeps dragging; only ACTION_DOWN resets it.
     */
    public boolean dragged;

    public FloatViewDragListener(FloatingViewManager host) {
        this.host = host;
        dragged = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Each return path below calls onTouchEventExit so every enter call is paired.
        WsActionMonitor.onTouchEventEnter(this, "com.thedead.sea.m6", view, event);
        final PreviewImageView floatView = host.floatView;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时候的坐标
                dragged = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();

                // 移动控件是记录控件的左上角坐标
                if (null != host.layoutParams) {
                    // Example: a press at raw (500, 800) with the window at (450, 700) gives an
                    // offset of (50, 100); a move to (600, 900) then places the window at (550,
                    // 800). If layoutParams is null the offsets keep the previous gesture's
                    // values.
                    offsetX = downRawX - host.layoutParams.x;
                    offsetY = downRawY - host.layoutParams.y;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                float moveRawX = event.getRawX();
                float moveRawY = event.getRawY();

                // 如果按下的时候和移动的时候坐标移动范围不大，那么算作一次点击
                if (FloatingViewManager.isMoved(host, moveRawX, moveRawY, downRawX, downRawY) || dragged) {
                    dragged = true;
                    // 移动的时候，替换控件过对应的位置即可。
                    if (null != host.layoutParams && null != host.windowManager && floatView != null) {
                        // The int casts drop the fractional part of the raw coordinates.
                        host.layoutParams.x = (int) (moveRawX - offsetX);
                        host.layoutParams.y = (int) (moveRawY - offsetY);
                        host.windowManager.updateViewLayout(host.floatView.getView(), host.layoutParams);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float upRawX;
                float upRawY;

                upRawX = event.getRawX();
                upRawY = event.getRawY();

                // 当手指松开的时候需要重新设置控件的坐标位置
                // 如果按下的时候和移动的时候坐标移动范围不大，那么算作一次点击
                if (FloatingViewManager.isMoved(host, upRawX, upRawY, downRawX, downRawY) || dragged) {
                    if (null != host.windowManager && null != floatView && null != host.layoutParams) {
                        Context context = floatView.getView().getContext();
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        int width = displayMetrics.widthPixels;
                        int mid = width / 2;
                        // snapX stays 0, the left edge, unless the window's centre is at or right
                        // of mid. Example: width 1080 gives mid 540; a 200-wide window at x 400
                        // has centre 500 and snaps to 0, while one at x 450 has centre 550 and
                        // snaps to 880.
                        int snapX = 0;

                        // 松手后贴靠到屏幕左侧或右侧
                        if (host.layoutParams.x + host.layoutParams.width / 2 >= mid) { // 位于右侧
                            snapX = width - host.layoutParams.width;
                        }
                        host.layoutParams.x = snapX;
                        // The host's position receives the snapped x and the current y, so it
                        // matches where the window ends up.
                        host.position.x = snapX;
                        host.position.y = host.layoutParams.y;
                        View floatingView = host.floatView.getView();
                        host.windowManager.updateViewLayout(floatingView, host.layoutParams);
                    }
                    // 告诉系统已经消耗了touch事件
                    WsActionMonitor.onTouchEventExit(this);
                    // A drag release is consumed even when the window objects are null and no snap
                    // was made.
                    return true;
                }
                break;
            default:
                break;
        }

        // 告诉系统还未消耗touch事件
        WsActionMonitor.onTouchEventExit(this);
        return false;
    }
}
