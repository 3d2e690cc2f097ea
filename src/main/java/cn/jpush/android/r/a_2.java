package cn.jpush.android.r;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A unit of background work; a() holds what it does.
 */
@ModuleAnnotation("e73eae8cff02b3982bfb646fe08eb2a1-jetified-jpush-4.8.1-runtime")
public abstract class a_2 implements Runnable {
    public abstract void a();

    @Override
    public void run() {
        a();
    }
}
