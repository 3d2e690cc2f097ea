package com.alberio.apm.agent.impl.instrumentation.cub;

import android.os.Bundle;
import android.os.SystemClock;

import com.alberio.apm.core.anr.AppStateMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Times the lifecycle calls of instrumented activities: each ...Begin call opens a span on the
 * calling thread and the next ...End call closes it, whatever object the End call is given. The
 * last MAX_TRACES spans, and the pages timed by WsWebViewClient, are kept for the APM part.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class WsAppMonitor {
    private static final int MAX_TRACES = 200;
    private static final List<Trace> TRACES = new ArrayList<>();
    private static final ThreadLocal<Deque<Trace>> OPEN = new ThreadLocal<Deque<Trace>>() {
        @Override
        protected Deque<Trace> initialValue() {
            return new ArrayDeque<>();
        }
    };

    private WsAppMonitor() {
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public static final class Trace {
        public final String name;
        /** "onCreate" ... "onStop" for activities, "page" for web pages, "click" or "touch". */
        public final String event;
        public final long startMillis;
        public long durationMillis = -1;

        Trace(String name, String event, long startMillis) {
            this.name = name;
            this.event = event;
            this.startMillis = startMillis;
        }

        @Override
        public String toString() {
            return name + " " + event + " " + durationMillis + " ms";
        }
    }

    /**
     * Opens a span on this thread, closed by end.
     */
    static void begin(String name, String event) {
        OPEN.get().push(new Trace(name, event, SystemClock.uptimeMillis()));
    }

    /**
     * Closes and keeps the span opened last on this thread; without one, nothing happens.
     */
    static Trace end() {
        Trace trace = OPEN.get().poll();
        if (trace != null) {
            trace.durationMillis = SystemClock.uptimeMillis() - trace.startMillis;
            record(trace);
        }
        return trace;
    }

    public static void record(String name, String event, long startMillis, long durationMillis) {
        Trace trace = new Trace(name, event, startMillis);
        trace.durationMillis = durationMillis;
        record(trace);
    }

    private static void record(Trace trace) {
        synchronized (TRACES) {
            if (TRACES.size() == MAX_TRACES) {
                TRACES.remove(0);
            }
            TRACES.add(trace);
        }
    }

    /**
     * A copy of the spans kept, oldest first.
     */
    public static List<Trace> getTraces() {
        synchronized (TRACES) {
            return new ArrayList<>(TRACES);
        }
    }

    public static void activityOnCreateBegin(Object activity, String name, Bundle savedInstanceState) {
        begin(name, "onCreate");
    }

    public static void activityOnCreateEnd(Object target) {
        end();
    }

    public static void activityOnStartBegin(Object activity, String name) {
        begin(name, "onStart");
    }

    public static void activityOnStartEnd(Object target) {
        end();
        AppStateMonitor.getInstance().onActivityStarted();
    }

    public static void activityOnRestartBegin(Object activity, String name) {
        begin(name, "onRestart");
    }

    public static void activityOnRestartEnd(Object target) {
        end();
    }

    public static void activityOnResumeBegin(Object activity, String name) {
        begin(name, "onResume");
    }

    public static void activityOnResumeEnd(Object target) {
        end();
    }

    public static void activityOnPauseBegin(Object activity, String name) {
        begin(name, "onPause");
    }

    public static void activityOnPauseEnd(Object target) {
        end();
    }

    public static void activityOnStopBegin(Object activity, String name) {
        begin(name, "onStop");
    }

    public static void activityOnStopEnd(Object target) {
        end();
        AppStateMonitor.getInstance().onActivityStopped();
    }

    public static void activityOnDestroyBegin(Object activity, String name) {
        begin(name, "onDestroy");
    }

    public static void activityOnDestroyEnd(Object target) {
        end();
    }
}
