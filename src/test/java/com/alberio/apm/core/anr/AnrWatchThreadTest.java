package com.alberio.apm.core.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnrWatchThreadTest {
    @Test
    public void blockedMainThreadIsReportedOnceAndTheWatchGoesOn() throws Exception {
        AppStateMonitor.getInstance().inBackground.set(false);
        AnrWatchThread watch = new AnrWatchThread();
        watch.start();
        try {
            // The test thread is the main thread: sleeping without idling its looper blocks it
            // past two 5 s checks.
            Thread.sleep(10800);
            int reports = 0;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WSAPM-AnrWatch")) {
                if (item.throwable instanceof AnrReport) {
                    reports++;
                    assertTrue(((AnrReport) item.throwable).durationMillis >= 5000);
                }
            }
            assertEquals(1, reports);
            assertTrue(watch.isAlive());
        } finally {
            watch.interrupt();
        }
    }
}
