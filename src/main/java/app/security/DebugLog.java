package app.security;

import android.content.Context;
import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Debug log of the hook code: each line goes to logcat and, through LogWriteTask on one
 * background thread, to a file in the app's files directory. Off unless enabled is set.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class DebugLog {
    public static boolean enabled;
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();

    public static File getLogFile() {
        Context context = WxgzHellper.getInstance().getContext();
        File dir = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, "wxgz_debug.log");
    }

    public static void log(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args, null);
    }

    public static void log(int level, String tag, String format, Object[] args, Throwable throwable) {
        if (!enabled) {
            return;
        }
        Log.println(level, tag, String.format(format, args));
        writer.execute(new LogWriteTask(level, tag, format, args, throwable));
    }
}
