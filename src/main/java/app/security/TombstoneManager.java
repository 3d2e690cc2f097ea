package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Sends the tombstone files that earlier runs left in CrashLogPaths.logDir. The crash monitor's
 * starter runs it on a worker thread through DelegatingRunnable.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class TombstoneManager {
    public final CrashMonitor.Starter starter;

    public TombstoneManager(CrashMonitor.Starter starter) {
        this.starter = starter;
    }

    public void execute() {
        new CrashLogUploader(starter).run();
    }
}
