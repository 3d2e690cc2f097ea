/*
 * Wraps a Runnable with a priority, substituting Priority.DEFAULT for null, and runs it by plain
 * delegation.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.common.task.Priority;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class PriorityTask implements Runnable {
    /**
     * Never set here, so it stays 0 unless a caller assigns it.
     */
    public long createTime;
    public final Priority priority;
    public final Runnable runnable;

    public PriorityTask(Priority priority, Runnable runnable) {
        this.priority = priority == null ? Priority.DEFAULT : priority;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }
}
