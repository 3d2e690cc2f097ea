package com.ixnetec.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.apm.core.anr.AppStateMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StrategyWebActivityTest {
    private static List<String> events(String name) {
        List<String> events = new ArrayList<>();
        for (WsAppMonitor.Trace trace : WsAppMonitor.getTraces()) {
            if (trace.name.equals(name) && trace.durationMillis >= 0) {
                events.add(trace.event);
            }
        }
        return events;
    }

    @Test
    public void openedPageAndLifecycleAreTimed() {
        String url = "https://localhost/strategy.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrategyWebActivity.class)
                .putExtra("param_url", url);
        ActivityController<StrategyWebActivity> controller =
                Robolectric.buildActivity(StrategyWebActivity.class, intent).setup();
        // Robolectric's WebView runs the client's page callbacks only once told to: load the
        // activity's URL again with them on.
        ShadowWebView webView = shadowOf(controller.get().webView);
        webView.performSuccessfulPageLoadClientCallbacks();
        controller.get().webView.loadUrl(webView.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("page"), events(url));
        String name = StrategyWebActivity.class.getName();
        assertEquals(List.of("onCreate", "onStart", "onResume"), events(name));
        assertTrue(!AppStateMonitor.getInstance().inBackground.get());

        // Stopping the only started activity puts the app in the background for the ANR watch.
        controller.pause().stop().destroy();
        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), events(name));
        assertTrue(AppStateMonitor.getInstance().inBackground.get());
    }
}
