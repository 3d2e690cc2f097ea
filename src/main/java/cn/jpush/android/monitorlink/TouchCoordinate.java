/*
 * Chainable holder for the screen positions of a touch-down and a touch-up. Every coordinate
 * starts at -1, so an unset value appears as -1 when MonitorLinkReporter writes it into a report
 * link.
 */
package cn.jpush.android.monitorlink;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("e73eae8cff02b3982bfb646fe08eb2a1-jetified-jpush-4.8.1-runtime")
public class TouchCoordinate {
    /**
     * -1 marks a coordinate that was never set. The setters accept any int, including negative
     * values, without checks.
     */
    private int touchDownX = -1;
    private int touchDownY = -1;
    private int touchUpX = -1;
    private int touchUpY = -1;

    public int getTouchDownX() {
        return touchDownX;
    }

    public TouchCoordinate setTouchDownX(int touchDownX) {
        this.touchDownX = touchDownX;
        return this;
    }

    public int getTouchDownY() {
        return touchDownY;
    }

    public TouchCoordinate setTouchDownY(int touchDownY) {
        this.touchDownY = touchDownY;
        return this;
    }

    public int getTouchUpX() {
        return touchUpX;
    }

    public TouchCoordinate setTouchUpX(int touchUpX) {
        this.touchUpX = touchUpX;
        return this;
    }

    public int getTouchUpY() {
        return touchUpY;
    }

    public TouchCoordinate setTouchUpY(int touchUpY) {
        this.touchUpY = touchUpY;
        return this;
    }

    /**
     * Debug text that lists all four coordinates on separate lines.
     */
    @Override
    public String toString() {
        return "\n " +
                "JTouchCoordinate{" +
                "\n touchDownX=" + touchDownX +
                "\n , touchDownY=" + touchDownY +
                "\n , touchUpX=" + touchUpX +
                "\n , touchUpY=" + touchUpY +
                '}';
    }
}
