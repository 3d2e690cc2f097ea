/*
 * Lazily builds and holds two process-wide executors: a one-thread pool that runs tasks in
 * submission order, and a general pool for other work. Both submit methods are synchronized on the
 * manager, so each pool is created at most once.
 */
package com.alberio.muf.e;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("0124f59f2dab232cde9a5d94b0a7d7aa-jetified-MUF")
public class ThreadPoolManager {

    private static volatile ThreadPoolManager instance;

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    private ExecutorService singlePool;
    private ExecutorService fixedPool;

    public synchronized void executeSingle(Runnable r) {
        if (singlePool == null) {
            // One core thread, a zero keep-alive and an unbounded queue: the thread stays alive
            // and later tasks wait their turn.
            singlePool = new ThreadPoolExecutor(1, 1,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory("CommonSingle"));
        }
        singlePool.execute(r);
    }

    public synchronized void execute(Runnable r) {
        if (fixedPool == null) {
            // With an unbounded queue, ThreadPoolExecutor never adds threads past the two core
            // ones, so at most two tasks run at once and the rest queue. The 60 ms keep-alive only
            // affects threads above the core count.
            fixedPool = new ThreadPoolExecutor(2, 5,
                    60L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory("CommonFixed"));
        }
        fixedPool.execute(r);
    }
}
