/*
 * Appends one formatted log line, plus any stack trace, to the debug log file when run, so the
 * file I/O can happen off the caller's thread. All inputs are captured in final fields at
 * construction. DebugLog.enabled is read only at run time, so a task queued while logging was on
 * writes nothing if logging is turned off before it runs.
 */
package app.security;

import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class LogWriteTask implements Runnable {
    public final int level;
    public final String tag;
    public final String format;
    public final Object[] args;
    public final Throwable throwable;

    public LogWriteTask(int level, String tag, String format, Object[] args, Throwable throwable) {
        this.level = level;
        this.tag = tag;
        this.format = format;
        this.args = args;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        PrintWriter pw = null;
        try {

            if (!DebugLog.enabled) {
                return;
            }

            File log = DebugLog.getLogFile();
            // Above 8 MiB (8388608 bytes) the file is deleted, and the append below recreates it
            // empty, so the log restarts once it passes that size.
            if (log.length() > 1024 * 1024 * 8) {
                log.delete();
            }
            pw = new PrintWriter(new FileWriter(log, true));

            // Format errors such as a missing argument throw here and are caught below, so the
            // line is skipped rather than breaking the caller.
            String msg = String.format(format, args);
            String levelName;
            switch (level) {
                case Log.VERBOSE:
                    levelName = "V";
                    break;
                case Log.DEBUG:
                    levelName = "D";
                    break;
                case Log.INFO:
                    levelName = "I";
                    break;
                case Log.WARN:
                    levelName = "W";
                    break;
                case Log.ERROR:
                    levelName = "E";
                    break;
                case Log.ASSERT:
                    levelName = "A";
                    break;
                default:
                    levelName = "UNKNOWN";
                    break;
            }
            // Line layout is time, pid-uid, a literal ?, level letter, tag and message, e.g.
            // "<time> 1234-10056/? D/Tag msg".
            pw.println(String.format("%s %s-%s/%s %s/%s %s",
                    DebugLog.timeFormat.format(new Date()),
                    android.os.Process.myPid(), android.os.Process.myUid(), "?",
                    levelName,
                    tag,
                    msg));
            if (throwable != null) {
                throwable.printStackTrace(pw);
                pw.println();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (pw != null) {
                try {
                    pw.close();
                } catch (Throwable e) {
                }
            }
        }
    }
}
