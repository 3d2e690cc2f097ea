package com.bridalix.drisk;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * JNI entry points of the native risk library "drisk". That library is not part of this project
 * and cannot be had, so System.loadLibrary fails and LOADED stays false. Each method then gives 0,
 * "no finding", and each caller takes the path its own code has for that: HijackMonitor goes on
 * with its Java check (only -1 stops it), AttackCheckTask finds no hooked libc function.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class NativeTool {
    public static final boolean LOADED = load();

    private static boolean load() {
        try {
            System.loadLibrary("drisk");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** -1 tells HijackMonitor not to check the top task. */
    public static int isAppA() {
        return LOADED ? nativeIsAppA() : 0;
    }

    /** 1 when the libc function with this name is hooked. */
    public static int getlchk(String name) {
        return LOADED ? nativeGetlchk(name) : 0;
    }

    private static native int nativeIsAppA();

    private static native int nativeGetlchk(String name);
}
