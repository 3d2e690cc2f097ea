/*
 * Creates non-daemon, normal-priority threads whose names join a per-factory prefix with a
 * per-factory counter.
 */
package com.alberio.muf.e;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@ModuleAnnotation("0124f59f2dab232cde9a5d94b0a7d7aa-jetified-MUF")
public class NamedThreadFactory implements ThreadFactory {
    /**
     * Shared by every factory and taken at construction: if CommonSingle is built first it gets
     * TP-CommonSingle1, and a later CommonFixed gets TP-CommonFixed2.
     */
    private static final AtomicInteger poolCount = new AtomicInteger(1);
    private final AtomicInteger threadCount = new AtomicInteger(1);
    final private ThreadGroup group;
    final private String namePrefix;

    public NamedThreadFactory(String poolName) {
        namePrefix = "TP-" + poolName + poolCount.getAndIncrement();

        SecurityManager s = System.getSecurityManager();
        group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
    }

    public Thread newThread(Runnable r) {
        // Threads count from 1 within a factory, so the first thread of TP-CommonFixed2 is named
        // TP-CommonFixed21. A stack size of 0 lets the VM choose.
        Thread t = new Thread(group, r, namePrefix + threadCount.getAndIncrement(), 0);
        // A new thread inherits daemon status and priority from its creator, so both are reset.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }
        return t;
    }
}
