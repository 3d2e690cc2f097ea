package app.security;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xcrash.NativeHandler;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;

import java.io.File;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CrashMonitor {

    /**
     * Starts crash capture: the Java handler (in front of the one installed before), the user
     * step record, the native handler writing tombstones to CrashLogPaths.logDir, and the upload
     * of the tombstones left there by earlier runs.
     */
    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public static class Starter {
        public static final String logTag = "CrashMonitor";

        /**
         * The rest starts whatever NativeHandler.init gives: 0, -2 when its library cannot be
         * loaded, -3 when it fails to start.
         */
        public void start(Context context) {
            CrashHandler crashHandler = new CrashHandler();
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            if (context.getApplicationContext() instanceof Application) {
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(UserStepHolder.Holder.INSTANCE);
            }

            File dir = new File(context.getFilesDir(), "tombstones");
            dir.mkdirs();
            CrashLogPaths.logDir = dir.getAbsolutePath();
            int result = NativeHandler.instance.init(context, null, context.getPackageName(), CrashLogPaths.logDir, "tombstone",
                    true, false, 100, 3, 10, true, false, false, true, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Process.is64Bit(), 0, null,
                    null, false, false, false, 0, 0, 0, true, false, null);
            SdkLog.log(logTag, "native crash handler init: " + result);

            TaskControllerImpl.getInstance().run(new DelegatingRunnable(new TombstoneManager(this)));
        }
    }
}
