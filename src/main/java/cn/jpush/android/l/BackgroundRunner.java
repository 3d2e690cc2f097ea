package cn.jpush.android.l;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks of this part off the calling thread, one at a time in order.
 */
@ModuleAnnotation("e73eae8cff02b3982bfb646fe08eb2a1-jetified-jpush-4.8.1-runtime")
public class BackgroundRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "JCore-Worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Context context, cn.jpush.android.r.BackgroundTask task) {
        EXECUTOR.execute(task);
    }
}
