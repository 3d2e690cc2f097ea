package com.alberio.apm.core;

import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Log of the APM part; each tag is written under the "WSAPM" prefix.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class ApmLog {
    private static final String PREFIX = "WSAPM-";

    private ApmLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, msg, t);
    }
}
