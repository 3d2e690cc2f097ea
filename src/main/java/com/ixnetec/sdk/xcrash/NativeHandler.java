/*
 * Holds shared crash-handler state, loads a native library and hands device details and many
 * configuration flags to native code. init loads the library, stores the context and callbacks,
 * picks a timeout from onlyRecordJava, then calls nativeInit. It returns 0 on success, -2 if the
 * library cannot be loaded and -3 if native setup returns nonzero or throws. Only a successful
 * init sets initialized, which notifyJavaCrash checks before forwarding to native code.
 */
package com.ixnetec.sdk.xcrash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.plugin.PluginHelper;

import app.security.CrashCallback;
import app.security.DeviceInfo;
import app.security.ModuleMarker;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
@SuppressLint("StaticFieldLeak")
public class NativeHandler {

    /**
     * Created once when the class loads.
     */
    public static final NativeHandler instance = new NativeHandler();

    /**
     * Keeps whatever context init receives; StaticFieldLeak is suppressed because the shared
     * instance holds it.
     */
    public Context context = null;

    public boolean debugEnabled = false;
    public CrashCallback listener;
    public boolean notifyJavaCrash;
    public boolean logEnabled;
    public CrashCallback secondaryListener;
    /**
     * Starts at 15000 ms, and init overwrites it on every call that gets past library loading.
     */
    public long timeoutMillis = 15 * 1000;
    public boolean initialized = false;


    public int init(Context context, ModuleMarker api, String appId, String logDir, String logFileName, boolean crashEnabled, boolean showLog, int lineCount, int level, int maxCount, boolean dumpDetails, boolean includeThreads, boolean filterSystemLog, boolean singleInstance, boolean is64Bits, int lowerMemoryLimit, String[] includeNames, CrashCallback listener, boolean enabledCallback, boolean onlyRecordJava, boolean enableLog, int size, int maxBlockCount, int cacheSize, boolean clearOutdatedBlocks, boolean coreBlocks, CrashCallback crashCallback){
        try {
            PluginHelper.loadLibrary("wbreakpad");
        } catch (Throwable e) {
            // Returning here, before any field is assigned, leaves the previous state, including
            // initialized, unchanged.
            return -2;
        }

        this.context = context;
        this.debugEnabled = showLog;
        this.listener = listener;
        this.notifyJavaCrash = enabledCallback;
        this.logEnabled = enableLog;
        this.secondaryListener = crashCallback;

        // Example: onlyRecordJava true gives 15 * 1000 = 15000 ms, false gives 30 * 1000 = 30000
        // ms.
        this.timeoutMillis = onlyRecordJava ? 15 * 1000 : 30 * 1000;

        try {
            // Device facts come from Build and DeviceInfo, plus the app's native library
            // directory; the two CrashCallback objects are only kept in fields and are not passed.
            // On -3 the fields assigned above keep their new values while initialized stays as it
            // was.
            if(nativeInit(Build.VERSION.SDK_INT, Build.VERSION.RELEASE, DeviceInfo.getAbiList(), Build.MANUFACTURER, Build.BRAND, Build.MODEL, Build.FINGERPRINT, appId, logDir, context.getApplicationInfo().nativeLibraryDir, logFileName, crashEnabled, showLog, lineCount, level, maxCount, dumpDetails, includeThreads, filterSystemLog, singleInstance, is64Bits, lowerMemoryLimit, includeNames, enabledCallback, onlyRecordJava, size, maxBlockCount, cacheSize, clearOutdatedBlocks, coreBlocks) != 0){
                return -3;
            }
        } catch (Throwable e) {
            return -3;
        }

        initialized = true;
        return 0;
    }

    public void notifyJavaCrash(){
        // Does nothing until init has succeeded, and only forwards when init's enabledCallback was
        // true.
        if(initialized && notifyJavaCrash) {
            nativeNotifyJavaCrashed();
        }
    }

    private static native int nativeInit(int apiLevel, String osVersion, String abiList, String manufacturer, String brand, String model, String fingerprint, String appId, String logDir, String nativeLibDir, String logFileName, boolean crashEnabled, boolean showLog, int lineCount, int level, int maxCount, boolean dumpDetails, boolean includeThreads, boolean filterSystemLog, boolean singleInstance, boolean is64Bits, int lowerMemoryLimit, String[] includeNames, boolean enabledCallback, boolean onlyRecordJava, int size, int maxBlockCount, int cacheSize, boolean clearOutdatedBlocks, boolean coreBlocks);

    private static native void nativeNotifyJavaCrashed();

    private static native void nativeTestCrash(int mode);
}
