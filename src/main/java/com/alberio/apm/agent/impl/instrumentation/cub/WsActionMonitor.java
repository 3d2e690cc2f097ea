package com.alberio.apm.agent.impl.instrumentation.cub;

import android.view.MotionEvent;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Times click and touch handlers the way WsAppMonitor times lifecycle calls: each Enter opens a
 * span named by the handler's label, the next Exit on the same thread closes it.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class WsActionMonitor {
    private WsActionMonitor() {
    }

    public static void onClickEventEnter(Object listener, String label, View view) {
        WsAppMonitor.begin(label, "click");
    }

    public static void onClickEventExit(Object target) {
        WsAppMonitor.end();
    }

    public static void onTouchEventEnter(Object listener, String label, View view, MotionEvent event) {
        WsAppMonitor.begin(label, "touch");
    }

    public static void onTouchEventExit(Object target) {
        WsAppMonitor.end();
    }
}
