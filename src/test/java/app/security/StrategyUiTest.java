package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixnetec.sdk.R$id;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.StrategyBean;
import com.ixnetec.sdk.ui.StrategyWebActivity;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StrategyUiTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StrategyDispatcher dispatcher = StrategyDispatcher.InstanceHolder.instance;

    @Before
    public void setUp() {
        WxgzHellper.getInstance().init(app, "key", "http://127.0.0.1:9");
        app.registerActivityLifecycleCallbacks(ActivityLifecycleListener.Holder.INSTANCE);
    }

    private static StrategyBean strategy(String json) throws Exception {
        return StrategyBean.fromJson(new JSONObject(json));
    }

    private String nextStartedUrl() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StrategyWebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("param_url");
    }

    @Test
    public void openUrlStrategyOpensThePage() throws Exception {
        dispatcher.handleStrategy(strategy("{\"openUrl\":\"https://example.test/page\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.test/page", nextStartedUrl());
        assertFalse(dispatcher.dialogShowing);
    }

    @Test
    public void ballWithNoActivityOnScreenLetsTheNextStrategyShow() throws Exception {
        ActivityLifecycleListener.Holder.INSTANCE.currentActivity = new WeakReference<>(null);
        dispatcher.handleStrategy(strategy("{\"ballPic\":\"http://127.0.0.1:9/ball.png\"}"));
        dispatcher.handleStrategy(strategy("{\"toastContent\":\"Checked\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Checked", ShadowToast.getTextOfLatestToast());
        assertFalse(dispatcher.dialogShowing);
    }

    @Test
    public void ballIsAddedToTheActivityWindowAndItsClickReachesTheDispatcher() throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ball.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            dispatcher.handleStrategy(strategy("{\"ballPic\":\"http://127.0.0.1:" + server.getAddress().getPort()
                    + "/ball.png\",\"ballPosition\":1,\"rightButton\":{\"buttonName\":\"Go\","
                    + "\"clickInfo\":{\"openUrl\":\"https://example.test/after-click\"}}}"));
            FloatingViewManager ball = FloatingViewManager.InstanceHolder.INSTANCE;
            for (int i = 0; i < 100 && ball.floatView == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertNotNull(ball.floatView);
            View view = ball.floatView.getView();
            assertTrue(view.isAttachedToWindow());
            assertTrue(dispatcher.dialogShowing);

            // Dragged past the middle, the ball snaps to the right edge when let go.
            int width = app.getResources().getDisplayMetrics().widthPixels;
            touch(view, MotionEvent.ACTION_DOWN, 5, 300);
            touch(view, MotionEvent.ACTION_MOVE, width - 60, 320);
            touch(view, MotionEvent.ACTION_UP, width - 60, 320);
            assertEquals(width - ball.layoutParams.width, ball.layoutParams.x);
            assertEquals(ball.layoutParams.x, ball.position.x);

            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("https://example.test/after-click", nextStartedUrl());
            assertNull(ball.floatView);
            assertFalse(view.isAttachedToWindow());
        } finally {
            server.stop(0);
        }
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dialogButtonsHandTheirStrategyOn() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        dispatcher.handleStrategy(strategy("{\"msgContent\":\"Risk found\",\"leftButton\":{\"buttonName\":\"Later\"},"
                + "\"rightButton\":{\"buttonName\":\"Check\",\"clickInfo\":{\"openUrl\":\"https://example.test/check\"}}}"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Risk found", ((TextView) dialog.findViewById(R$id.text)).getText().toString());
        assertEquals("Check", ((TextView) dialog.findViewById(R$id.btn_right)).getText().toString());

        dialog.findViewById(R$id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("https://example.test/check", nextStartedUrl());
        assertFalse(dispatcher.dialogShowing);
    }
}
