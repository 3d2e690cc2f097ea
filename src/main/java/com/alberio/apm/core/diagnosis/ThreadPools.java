package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors of the diagnosis runner: one shared pool, and named single-thread pools for work
 * that must run in order.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
final class ThreadPools {
    private static ExecutorService defaultPool;

    static synchronized ExecutorService getDefaultPool() {
        if (defaultPool == null) {
            defaultPool = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "diagnosis-thread-pool");
                thread.setDaemon(true);
                return thread;
            });
        }
        return defaultPool;
    }

    static ExecutorService newPool(String name) {
        return Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
