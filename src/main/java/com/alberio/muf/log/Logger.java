package com.alberio.muf.log;

import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("0124f59f2dab232cde9a5d94b0a7d7aa-jetified-MUF")
public final class Logger {
    private static final String TAG = "MUF";

    private Logger() {
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }
}
