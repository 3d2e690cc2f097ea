package com.ixnetec.sdk.xutils.common.task;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A task for TaskControllerImpl: doBackground runs on a worker thread, the other callbacks run
 * on the main looper.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public abstract class AbsTask<ResultType> {

    protected abstract ResultType doBackground() throws Throwable;

    protected abstract void onSuccess(ResultType result);

    /**
     * isCallbackError is true when onSuccess threw; false when doBackground threw.
     */
    protected abstract void onError(Throwable ex, boolean isCallbackError);

    protected void onUpdate(int flag, Object... args) {
    }

    /**
     * Called from doBackground: onUpdate(flag, args) runs later on the main looper.
     */
    protected final void update(final int flag, final Object... args) {
        TaskControllerImpl.postToMain(new Runnable() {
            @Override
            public void run() {
                onUpdate(flag, args);
            }
        });
    }
}
