package cn.jpush.android.r;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A unit of background work; doWork() holds what it does.
 */
@ModuleAnnotation("e73eae8cff02b3982bfb646fe08eb2a1-jetified-jpush-4.8.1-runtime")
public abstract class BackgroundTask implements Runnable {
    public abstract void doWork();

    @Override
    public void run() {
        doWork();
    }
}
