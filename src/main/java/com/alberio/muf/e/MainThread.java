/*
 * Runs a Runnable on the Android main thread: at once when the caller is already there, otherwise
 * posted to a Handler on the main Looper, where it runs later in queue order.
 */
package com.alberio.muf.e;

import android.os.Handler;
import android.os.Looper;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("0124f59f2dab232cde9a5d94b0a7d7aa-jetified-MUF")
public class MainThread {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMain(Runnable r) {
        if (isMainThread()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

}
