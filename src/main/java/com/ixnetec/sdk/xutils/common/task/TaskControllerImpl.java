package com.ixnetec.sdk.xutils.common.task;

import android.os.Handler;
import android.os.Looper;

import app.security.PriorityTask;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs tasks on a small pool of worker threads, queued by priority and then by arrival, and
 * hands their results to the main looper.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class TaskControllerImpl {
    private static final TaskControllerImpl instance = new TaskControllerImpl();

    private final AtomicLong sequence = new AtomicLong();
    private final ThreadPoolExecutor executor;

    private TaskControllerImpl() {
        Comparator<Runnable> order = new Comparator<Runnable>() {
            @Override
            public int compare(Runnable a, Runnable b) {
                PriorityTask ta = (PriorityTask) a;
                PriorityTask tb = (PriorityTask) b;
                int byPriority = ta.priority.ordinal() - tb.priority.ordinal();
                return byPriority != 0 ? byPriority : Long.compare(ta.createTime, tb.createTime);
            }
        };
        ThreadFactory threads = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "xTID");
                thread.setDaemon(true);
                return thread;
            }
        };
        executor = new ThreadPoolExecutor(5, 5, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(16, order), threads);
        executor.allowCoreThreadTimeOut(true);
    }

    public static TaskControllerImpl getInstance() {
        return instance;
    }

    static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Runs the runnable on a worker thread.
     */
    public void run(Runnable runnable) {
        PriorityTask task = new PriorityTask(Priority.DEFAULT, runnable);
        task.createTime = sequence.incrementAndGet();
        executor.execute(task);
    }

    /**
     * Runs task.doBackground on a worker thread, then onSuccess or onError on the main looper.
     */
    public <T> AbsTask<T> start(final AbsTask<T> task) {
        run(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = task.doBackground();
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                task.onSuccess(result);
                            } catch (Throwable ex) {
                                task.onError(ex, true);
                            }
                        }
                    });
                } catch (final Throwable ex) {
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            task.onError(ex, false);
                        }
                    });
                }
            }
        });
        return task;
    }
}
