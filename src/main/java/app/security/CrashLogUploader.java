/*
 * Uploads stored crash logs. When local data is in use, it first starts an ExpiredRecordTask.
 * Then, on the task controller, it collects the files in the crash log directory that end in a
 * Java, native or ANR crash suffix, sorts them and passes each one to the helper that sends and
 * deletes it.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;

import java.io.File;
import java.util.Arrays;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CrashLogUploader implements Runnable {
    /**
     * The starter argument is accepted but not kept.
     */
    public CrashLogUploader(CrashMonitor.Starter starter) {
    }

    @Override // java.lang.Runnable
    public void run() {
        if (WxgzHellper.getInstance().isUseLocalData()) {
            TaskControllerImpl.getInstance().start(new ExpiredRecordTask());
        }
        TaskControllerImpl.getInstance().run(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                String[] suffixes = {".java.xcrash", ".native.xcrash", ".anr.xcrash"};
                String logDir = CrashLogPaths.logDir;
                File[] files;
                // An unset directory, a missing or non-directory path, and a failed listing all
                // give an empty array, so the loop below sends nothing.
                if (logDir == null) {
                    files = new File[0];
                } else {
                    File dir = new File(logDir);
                    if (dir.exists() && dir.isDirectory()) {
                        files = dir.listFiles(new TombstoneFilter(suffixes));
                        // listFiles returns null when the directory cannot be read.
                        if (files == null) {
                            files = new File[0];
                        } else {
                            // Files are sent in CrashFileComparator order rather than the order
                            // the file system lists them.
                            Arrays.sort(files, new CrashFileComparator());
                        }
                    } else {
                        files = new File[0];
                    }
                }
                for (File file : files) {
                    WxgzHellper.getInstance().sendThenDeleteCrashLog(file.getAbsolutePath(), null);
                }
            }
        });
    }
}
