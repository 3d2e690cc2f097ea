package com.alberio.apm.core.anr;

import android.os.Looper;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

/**
 * An ANR: its stack trace is the main thread's at the time it was found. With all threads, each
 * other live thread whose name starts with the tag is added as a suppressed entry.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class AnrReport extends Error {
    public final long durationMillis;

    private AnrReport(String message, long durationMillis, StackTraceElement[] stack) {
        super(message);
        this.durationMillis = durationMillis;
        setStackTrace(stack);
    }

    private static AnrReport threadEntry(Thread thread, StackTraceElement[] stack, long duration) {
        return new AnrReport(thread.getName() + " (state = " + thread.getState() + ")", duration, stack);
    }

    public static AnrReport create(long durationMillis, String tag, boolean includeAllThreads) {
        Thread main = Looper.getMainLooper().getThread();
        AnrReport report = new AnrReport("Application Not Responding for at least " + durationMillis + " ms",
                durationMillis, main.getStackTrace());
        if (includeAllThreads) {
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                Thread t = e.getKey();
                if (t != main && t.getName().startsWith(tag)) {
                    report.addSuppressed(threadEntry(t, e.getValue(), durationMillis));
                }
            }
        }
        return report;
    }

    public static AnrReport createDefault(long durationMillis) {
        return create(durationMillis, "", false);
    }
}
