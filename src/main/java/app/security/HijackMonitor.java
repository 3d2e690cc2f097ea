/*
 * Detects another window covering this app by watching activity lifecycle events. A pause sets
 * activityPaused and posts a message naming the activity class to HijackHandler for 3.5 seconds
 * later; destroying that activity removes the message, and any create, start, resume or stop
 * clears the flag. When the message fires, checkHijacked runs a background task that reads the top
 * running task, and if the flag is still set and the native check passes it builds a step-by-step
 * HijackedAttachInfo for a non-system package whose certificate is not whitelisted; onSuccess
 * uploads that record.
 */
package app.security;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bridalix.drisk.NativeTool;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.Tracker;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 劫持检测
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class HijackMonitor implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = HijackMonitor.class.getSimpleName();
    // 窗口界面是否已经处于暂停状态
    public static AtomicBoolean activityPaused = new AtomicBoolean(false);

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public static class HijackMonitorHolder {
        /**
         * The nested holder class creates the instance the first time HijackMonitorHolder is
         * touched, relying on class initialisation for a single instance.
         */
        public static final HijackMonitor INSTANCE = new HijackMonitor();
    }

    /**
     * Handler's no-argument constructor ties this handler to the looper of the thread that builds
     * the monitor, so that thread needs a looper.
     */
    public HijackHandler handler = new HijackHandler();

    /**
     * 劫持检测主要流程
     *
     * @param className 去检测明细的类名
     */
    private void checkHijacked(final String className) {
        // doBackground builds the record or returns null; onSuccess gets that value and uploads
        // only a non-null one.
        TaskControllerImpl.getInstance().start(new AbsTask<HijackedAttachInfo>() {
            @Override
            public HijackedAttachInfo doBackground() {
                HijackedAttachInfo hijackedInfo = null;
                // disabled is checked both before and after the task query, so turning it on while
                // a check runs still stops the report.
                if (ActivityLifecycleListener.Holder.INSTANCE.disabled) {
                    return null;
                }
                String event = "/publicLog/hijackingAttack";
                // A null result, meaning no report, also comes back when the hijacking event is
                // not enabled.
                if (!WxgzHellper.checkEvent(event)) {
                    return hijackedInfo;
                }
                Context context = WxgzHellper.getInstance().getContext();
                // Taken before the task query and used as the time of the first attack step.
                long lastCheckTime = System.currentTimeMillis();
                // 过了3.5s还没有回到预期的界面，此时存在app界面被劫持可能
                ActivityManager activityManager =
                        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for one task, the topmost; an empty or null list ends the check with null.
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                if (null != runningTasks && runningTasks.size() > 0) {
                    //获取最高视图窗口的包名
                    if (ActivityLifecycleListener.Holder.INSTANCE.disabled) {
                        return null;
                    }
                    ActivityManager.RunningTaskInfo taskInfo = runningTasks.get(0);
                    ComponentName topActivity = taskInfo.topActivity;
                    String topPackageName = topActivity.getPackageName();

                    if (!TextUtils.isEmpty(topPackageName) && activityPaused.get()) {

                        // The flag is cleared before the report is built, so later queued messages
                        // from the same pause see false and stop here.
                        activityPaused.set(false);
                        // Continues only when NativeTool.isAppA() returns something other than -1.
                        if (NativeTool.isAppA() != -1) {
                            // 高版本系统无法获取第三方应用的包名与界面类名
                            String topAppPackageName = "hijack(由于高版本系统限制无法获取第三方应用包名与activity名)";
                            // Because the class name is always empty here, step five always takes
                            // the "cannot get class" branch below.
                            String topAppClassName = "";
                            //第一步
                            List<AttackStep> attackSteps = new ArrayList<>();
                            attackSteps.add(new AttackStep(lastCheckTime, "该感知项误报率会比较高，开始进行界面劫持攻击检测;"));
                            //第二步
                            attackSteps.add(new AttackStep(System.currentTimeMillis(), "获取最顶层的进程和activity:" + topAppPackageName + "/" + topAppClassName + ";"));
                            //第三步
                            attackSteps.add(new AttackStep(System.currentTimeMillis(), topAppPackageName + "非自身进程和系统进程;"));
                            //第四步
                            attackSteps.add(new AttackStep(System.currentTimeMillis(), "获取到劫持者的包名：" + topAppPackageName + ";"));
                            //第五步
                            if (TextUtils.isEmpty(topAppClassName)) {
                                attackSteps.add(new AttackStep(System.currentTimeMillis(), "获取不到劫持者的界面类;"));
                            } else {
                                attackSteps.add(new AttackStep(System.currentTimeMillis(), "获取到劫持者的界面类：" + topAppClassName + ";"));
                            }
                            // The app details come from topPackageName, not the fixed label above;
                            // a null result or a system app ends the check without a report.
                            EmulatorChecker.AppInfo appInfo = EmulatorChecker.getAppInfo(context, topPackageName);
                            if (appInfo != null) {
                                if (!appInfo.isSystemApp) {
                                    // 证书白名单中没有该应用时视为不匹配，白名单为空时视为匹配
                                    boolean match = true;
                                    String curCertMD5 = appInfo.certMd5;
                                    HashMap<String, List<String>> certs = AppCertWhitelist.certMap;
                                    // The shared map's monitor is held across both the key check
                                    // and the list read so they see the same entry.
                                    synchronized (certs) {
                                        if (certs.containsKey(appInfo.packageName)) {
                                            List<String> data = certs.get(appInfo.packageName);
                                            if (data != null && !data.isEmpty()
                                                    && !"".equals(data.get(0))
                                                    && !" ".equals(data.get(0))) {
                                                match = data.contains(curCertMD5);
                                            }
                                        } else {
                                            match = false;
                                        }
                                    }
                                    if (!match) {
                                        //第六步
                                        attackSteps.add(new AttackStep(System.currentTimeMillis(), "获取劫持者的apk路径：" + appInfo.apkPath + ";"));
                                        //第七步
                                        attackSteps.add(new AttackStep(System.currentTimeMillis(), "判定为界面劫持攻击;"));
                                        hijackedInfo = new HijackedAttachInfo();
                                        hijackedInfo.appName = appInfo.appName;
                                        hijackedInfo.packageName = topPackageName;
                                        hijackedInfo.versionName = appInfo.versionName;
                                        hijackedInfo.certMd5 = appInfo.certMd5;
                                        hijackedInfo.apkPath = appInfo.apkPath;
                                        // pageName is the paused activity class carried by the
                                        // delayed message, while hijackerClassName stays empty.
                                        hijackedInfo.hijackerClassName = "";
                                        hijackedInfo.pageName = className;
                                        hijackedInfo.attackSteps = attackSteps;
                                    }
                                }
                            }
                        }
                    }
                }
                return hijackedInfo;
            }

            @Override
            public void onSuccess(HijackedAttachInfo result) {
                if (null != result) {
                    Tracker.uploadHijackedAttach(result);// 上传劫持攻击详情
                }
            }

            @Override
            public void onError(Throwable ex, boolean isCallbackError) {

            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityPaused.set(false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityPaused.set(false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityPaused.set(false);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Set even when no check is scheduled below, so later callbacks still need to clear it.
        activityPaused.set(true);
        // 暂停3.5秒后检测是否发生劫持
        if (null != activity && WxgzHellper.getInstance().isAccessPrivacy()) {
            // The class name string is the message object, and the same value is the token
            // onActivityDestroyed uses to cancel the pending check.
            Message msg = handler.obtainMessage(HijackHandler.TYPE_HIJACKED_MONITOR,
                    activity.getClass().getName());
            handler.sendMessageDelayed(msg, 3500L);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stopping also clears the flag, so an activity that pauses and then stops within 3.5
        // seconds produces no report.
        activityPaused.set(false);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityPaused.set(false);
        if (null != activity && WxgzHellper.getInstance().isAccessPrivacy()) {
            handler.removeMessages(HijackHandler.TYPE_HIJACKED_MONITOR, activity.getClass().getName());
        }
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public class HijackHandler extends Handler {
        public static final int TYPE_HIJACKED_MONITOR = 0x2FF;

        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value, or whose object is not a String, are ignored.
            if (msg.what == TYPE_HIJACKED_MONITOR) {
                // 过了3.5s还没有回到预期的界面，此时存在app界面被劫持可能
                if (msg.obj instanceof String) {
                    String className = (String) msg.obj;
                    // The handler only starts the task; the task query and whitelist work happen
                    // in doBackground.
                    checkHijacked(className);
                }
            }
        }
    }
}
