package com.alberio.apm.core.anr;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Foreground state, from the activity start and stop hooks: the app is in the background once
 * every started activity has stopped.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class AppStateMonitor {
    private static final AppStateMonitor INSTANCE = new AppStateMonitor();

    public final AtomicBoolean inBackground = new AtomicBoolean(false);
    private final AtomicInteger startedActivities = new AtomicInteger();

    private AppStateMonitor() {
    }

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    public void onActivityStarted() {
        startedActivities.incrementAndGet();
        inBackground.set(false);
    }

    public void onActivityStopped() {
        if (startedActivities.decrementAndGet() <= 0) {
            startedActivities.set(0);
            inBackground.set(true);
        }
    }
}
