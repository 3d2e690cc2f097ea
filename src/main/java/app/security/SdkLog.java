package app.security;

import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Logcat output of the SDK, silent unless WxgzSdk.setDebug(true).
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class SdkLog {
    public static String LOG_TAG = "WxgzSdk";
    public static boolean debugEnabled;

    public static void log(String tag, String msg) {
        if (debugEnabled) Log.d(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        if (debugEnabled) Log.i(tag, String.valueOf(msg));
    }

    public static void logWarning(String tag, String msg) {
        if (debugEnabled) Log.w(tag, String.valueOf(msg));
    }

    public static void logException(Throwable th) {
        if (debugEnabled) Log.e(LOG_TAG, String.valueOf(th), th);
    }
}
