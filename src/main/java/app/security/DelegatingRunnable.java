/*
 * Wraps a TombstoneManager as a Runnable so that its execute method can be handed to anything that
 * takes a Runnable.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class DelegatingRunnable implements Runnable {
    public final TombstoneManager target;

    public DelegatingRunnable(TombstoneManager tombstoneManager) {
        this.target = tombstoneManager;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.target.execute();
    }
}
