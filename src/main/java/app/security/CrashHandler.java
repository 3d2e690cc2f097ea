/*
 * Acts as an uncaught exception handler. When crash reporting is switched on or the environment
 * check fails, it gathers the crash time, drained user steps, stack trace, message, recent logcat
 * and base info into one bean, builds and encodes a report, and sends it to the crash log URL. It
 * then hands the exception to the previous handler, waits three seconds and ends the process.
 */
package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.RequestCrashBean;
import com.ixnetec.sdk.service.CrashService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * 崩溃上报
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String logTag = CrashHandler.class.getSimpleName();

    /**
     * The previous handler to chain to; if it is null, the crash is only reported and the process
     * is killed.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (e != null) {
            e.printStackTrace();

            Context context = WxgzHellper.getInstance().getContext();
            if (context == null) {
                SdkLog.logInfo(logTag, "context is null");
            } else if (WxgzHellper.checkEvent("/publicLog/appCollapse") || !AppInfoProvider.isNormalEnvironment(context)) {
                RequestCrashBean bean = new RequestCrashBean();
                bean.crashTime = String.valueOf(System.currentTimeMillis());
                // 取出已记录的用户操作步骤并清空
                UserStepHolder holder = UserStepHolder.Holder.INSTANCE;
                // Copying before clearing gives the report a snapshot, so the same steps are not
                // sent again with a later crash.
                ArrayList steps = new ArrayList<>(holder.steps);
                holder.steps.clear();
                bean.userSteps = steps;
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                pw.close();
                bean.stackTrace = sw.toString();
                bean.message = e.getMessage();
                int pid = android.os.Process.myPid();
                StringBuilder sb = new StringBuilder();
                sb.append("logcat:\n");
                // Logcat is appended from three buffers in turn, with counts 100, 50 and 50 and
                // priority letters D, W and I.
                ReportUtil.appendLogcat(pid, sb, "main", 100, 'D');
                ReportUtil.appendLogcat(pid, sb, "system", 50, 'W');
                ReportUtil.appendLogcat(pid, sb, "events", 50, 'I');
                sb.append("\n");
                bean.logcat = sb.toString();
                bean.exceptionName = e.getClass().getName();

                ReportUtil.fillBaseInfo(context, bean, "4");

                String collapseUrl = CollapseLogPaths.getCollapseLogUrl();
                String data = ReportUtil.buildReport(context, bean);
                String encryptedData = null;
                if (data != null) {
                    encryptedData = ReportUtil.encode(data);
                }
                // A null report or an empty encoding skips the upload without affecting the
                // shutdown below.
                if (!TextUtils.isEmpty(encryptedData)) {
                    CrashService.report(context, collapseUrl, encryptedData, null);
                }
            }
        }

        // 交给原有处理器
        if(defaultHandler != null){
            defaultHandler.uncaughtException(t, e);
        }
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        // kill app
        android.os.Process.killProcess(android.os.Process.myPid());
        // Reached only if the default handler returned; the process is killed and exit code 10 is
        // requested.
        System.exit(10);
    }

}
