/*
 * Watchdog thread that finds main-thread stalls. Each round it posts a task to the main looper
 * that clears a counter, adds the wait time to that counter and sleeps. If the counter is still
 * nonzero after the sleep, the main thread has not run the task and is treated as blocked. A
 * threshold policy decides whether to report now or wait longer. The reported flag keeps one stall
 * from being reported twice until the main thread recovers. Going to the background clears both
 * fields, and an interrupt ends the loop.
 */
package com.alberio.apm.core.anr;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class AnrWatchThread extends Thread {
    private static final AnrReporter LOGGING_REPORTER;
    private static final AnrThresholdPolicy DEFAULT_THRESHOLD_POLICY;
    private static final AnrInterruptHandler DEFAULT_INTERRUPT_HANDLER;
    private static final int DEFAULT_TIMEOUT_MS = 5000;
    /**
     * Package-private and replaceable through setReporter; it starts as the logging reporter.
     */
    AnrReporter reporter;
    private final int timeoutMillis;
    private AnrThresholdPolicy thresholdPolicy;
    private AnrInterruptHandler interruptHandler;
    private final Handler mainHandler;
    /**
     * An empty tag and a null tag choose different report builders in run.
     */
    String reportTag;
    private boolean includeAllThreads;
    public boolean ignoreDebugger;
    /**
     * Written by both the watch thread and the main thread. It is zero exactly when the last
     * posted check task has run.
     */
    volatile long blockedMillis;
    /**
     * Set after a report and cleared by the check task or the background branch, so each stall is
     * reported at most once.
     */
    private volatile boolean reported;
    private final Runnable checkTask;

    public AnrWatchThread() {
        // The byte argument only picks the other constructor, which sets up every field.
        this((byte) 0);
    }

    AnrWatchThread(byte unused) {
        this.reporter = LOGGING_REPORTER;
        this.thresholdPolicy = DEFAULT_THRESHOLD_POLICY;
        this.interruptHandler = DEFAULT_INTERRUPT_HANDLER;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.reportTag = "";
        this.includeAllThreads = false;
        this.ignoreDebugger = false;
        this.blockedMillis = 0L;
        this.reported = false;
        // Runs on the main thread: clearing the counter shows the main looper is responsive.
        this.checkTask = new Runnable() {
            @Override
            public final void run() {
                AnrWatchThread.this.blockedMillis = 0L;
                AnrWatchThread.this.reported = false;
            }
        };
        this.timeoutMillis = DEFAULT_TIMEOUT_MS;
    }

    private int getTimeoutMillis() {
        return this.timeoutMillis;
    }

    final AnrWatchThread setThresholdPolicy(AnrThresholdPolicy thresholdPolicy) {
        // A null policy falls back to the default policy, which reports at once.
        this.thresholdPolicy = thresholdPolicy == null ? DEFAULT_THRESHOLD_POLICY : thresholdPolicy;
        return this;
    }

    private AnrWatchThread setInterruptHandler(AnrInterruptHandler interruptHandler) {
        this.interruptHandler = interruptHandler == null ? DEFAULT_INTERRUPT_HANDLER : interruptHandler;
        return this;
    }

    private AnrWatchThread setReportTag(String reportTag) {
        this.reportTag = reportTag == null ? "" : reportTag;
        return this;
    }

    private AnrWatchThread setIncludeAllThreads(boolean includeAll) {
        this.includeAllThreads = includeAll;
        return this;
    }

    public AnrWatchThread setReporter(AnrReporter reporter) {
        this.reporter = reporter;
        return this;
    }

    /**
     * A null tag makes run use AnrReport.createDefault, which ignores includeAllThreads.
     */
    private AnrWatchThread clearReportTag() {
        this.reportTag = null;
        return this;
    }

    private AnrWatchThread setIgnoreDebugger(boolean ignoreDebugger) {
        this.ignoreDebugger = ignoreDebugger;
        return this;
    }

    private AnrWatchThread resetReportTag() {
        this.reportTag = "";
        return this;
    }

    private boolean isResponsive() {
        return this.blockedMillis == 0L;
    }

    @Override
    public final void run() {
        this.setName("ApmAnrWatch");

        long waitMs = this.timeoutMillis;

        while (!this.isInterrupted()) {
            // Posting only when the counter is zero avoids queuing a new check task every round
            // while the previous one is still waiting on a blocked main looper.
            boolean postCheckTask = this.blockedMillis == 0L;
            this.blockedMillis += waitMs;
            if (postCheckTask) {
                this.mainHandler.post(this.checkTask);
            }

            try {
                // Example: with the 5000 ms timeout, if the main thread has not run checkTask when
                // this sleep ends, blockedMillis is 5000 and the default policy reports a 5000 ms
                // stall.
                Thread.sleep(waitMs);
            } catch (InterruptedException e) {
                this.interruptHandler.onInterrupted(e);
                return;
            }

            // In the background a frozen main looper is not counted, so the stall time and the
            // report flag start over.
            if (AppStateMonitor.getInstance().inBackground.get()) {
                blockedMillis = 0L;
                reported = false;
            }

            if (this.reported) {
                ApmLog.i("AnrWatch", "anr has reported.");
            } else {
                if (this.blockedMillis != 0L) {
                    // While a debugger is attached the round is skipped without reporting, and
                    // waitMs keeps its current value.
                    if (!this.ignoreDebugger && (Debug.isDebuggerConnected() || Debug.waitingForDebugger())) {
                        ApmLog.w("AnrWatch", "An ANR was detected but ignored because the debugger is connected (you can prevent this with setIgnoreDebugger(true))");
                        continue;
                    }

                    // The policy returns how many more milliseconds to wait before reporting. For
                    // example, a return of 2000 makes the next round add 2000 and sleep 2000
                    // before checking again.
                    waitMs = this.thresholdPolicy.adjustElapsed(this.blockedMillis);
                    if (waitMs <= 0L) {
                        AnrReport report = this.reportTag != null ? AnrReport.create(this.blockedMillis, this.reportTag, this.includeAllThreads) : AnrReport.createDefault(this.blockedMillis);

                        this.reporter.report(report);
                        // After a report the normal timeout is used again. The counter keeps
                        // growing by 5000 per round until the queued checkTask finally runs.
                        waitMs = this.timeoutMillis;
                        this.reported = true;
                    }
                }
            }
        }

        ApmLog.i("AnrWatch", "AnrWatch thread finished.");
    }

    static {
        LOGGING_REPORTER = new AnrReporter() {
            @Override
            public final void report(AnrReport anrReport) {
                // Logged, not thrown, so the watch goes on after the first report.
                ApmLog.e("AnrWatch", "ANR detected", anrReport);
            }
        };
        DEFAULT_THRESHOLD_POLICY = new AnrThresholdPolicy() {
            @Override
            public final long adjustElapsed(long elapsedMillis) {
                // Always 0, so with this policy a report is made at the first round that finds the
                // main thread blocked.
                return 0L;
            }
        };
        DEFAULT_INTERRUPT_HANDLER = new AnrInterruptHandler() {
            @Override
            public final void onInterrupted(InterruptedException e) {
                ApmLog.w("AnrWatch", "ANR Watch Interrupted: " + e.getMessage());
            }
        };
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public interface AnrInterruptHandler {
        void onInterrupted(InterruptedException e);
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public interface AnrThresholdPolicy {
        long adjustElapsed(long elapsedMillis);
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public interface AnrReporter {
        void report(AnrReport report);
    }
}
