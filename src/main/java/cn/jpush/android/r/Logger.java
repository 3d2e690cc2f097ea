package cn.jpush.android.r;

import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Log of this part: debug and error.
 */
@ModuleAnnotation("e73eae8cff02b3982bfb646fe08eb2a1-jetified-jpush-4.8.1-runtime")
public class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
