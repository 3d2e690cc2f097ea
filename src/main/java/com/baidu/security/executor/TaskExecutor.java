/*
 * Runs submitted Runnables on one shared thread pool, created the first time getInstance is
 * called. The pool keeps two core threads and sets its maximum to the CPU count or 4, whichever is
 * larger. Extra threads that sit idle end after 10 seconds, and waiting tasks go into an unbounded
 * queue.
 */
package com.baidu.security.executor;

import com.baidu.security.config.SdkConfig;
import com.baidu.security.util.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * 任务执行器
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class TaskExecutor {

    public static volatile TaskExecutor instance;
    public static final String TAG = SdkConfig.TAG;
    private ThreadPoolExecutor executor;

    private TaskExecutor() {
        int corePoolSize = 2;
        // For example, 8 CPU directories give a maximum of 8, while 2 give a maximum of 4.
        int maximumPoolSize = getCpuCount() >= 4 ? getCpuCount() : 4;
        long keepAliveTime = 10;
        executor = new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Counts entries under /sys/devices/system/cpu/ whose whole name is "cpu" followed by one
     * digit. So cpu0 to cpu7 give 8, but a name such as cpu10 does not match.
     */
    private int getCpuCount() {
        try {
            @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
            class CpuDirFilter implements FileFilter {
                @Override
                public boolean accept(File file) {
                    if (Pattern.matches("cpu[0-9]", file.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuDirFilter());
            Logger.info(TAG, "CPU Count: " + files.length);
            return files.length;
        } catch (Exception e) {
            Logger.info(TAG, "CPU Count: Failed.");
            e.printStackTrace();
            return 2;
        }
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
