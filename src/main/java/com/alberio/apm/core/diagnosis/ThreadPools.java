package com.alberio.apm.core.diagnosis;

import com.alberio.muf.e.NamedThreadFactory;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
final class ThreadPools {
    private static ExecutorService defaultPool;

    private ThreadPools() {
    }

    /**
     * A new single-thread pool: its tasks run one after another.
     */
    static ExecutorService newPool(String name) {
        return Executors.newSingleThreadExecutor(new NamedThreadFactory(name));
    }

    /**
     * The pool shared by every default runner, created on first use.
     */
    static synchronized ExecutorService getDefaultPool() {
        if (defaultPool == null) {
            defaultPool = Executors.newCachedThreadPool(new NamedThreadFactory("diagnosis-thread-pool"));
        }
        return defaultPool;
    }
}
