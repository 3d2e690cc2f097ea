/*
 * Process-wide singleton that installs system-service hook modules and gathers the call traces
 * they record. installHooks reads the current process name. It installs nothing when that name
 * contains :CoreManager or :Plugin, and otherwise attaches each module through installHook, which
 * keeps in hooks only the modules whose attach succeeded. A main-thread handler reacts to message
 * 30351: it drains every module's stackRecords and its own methodTraces, and uploads them when the
 * sdkPermUp event check passes. findAllowedPrefix filters class names against the ignore and allow
 * prefix lists.
 */
package app.security;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.Tracker;
import com.ixnetec.sdk.WxgzHellper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class HookManager {
    /**
     * Empty after construction, so findAllowedPrefix returns null for every name until entries are
     * added.
     */
    public final List<String> allowPrefixes = new ArrayList<String>();
    //侵入调用过滤前缀
    public final List<String> ignorePrefixes = new ArrayList<String>();
    public final static String logTag = "e0";
    /**
     * Created lazily by getInstance.
     */
    public static HookManager instance;

    /**
     * Guarded by synchronizing on the list itself, both in installHook and while the upload
     * handler drains it.
     */
    public List<ProviderModule> hooks;
    /**
     * The upload handler copies and then clears this list, but only after the event check passes.
     */
    public final List<ExceptionRecord> methodTraces;
    //历史侵入调用检测过
    public final Map<Class<?>, Boolean> checkedClasses;

    //收集各钩子记录的调用轨迹并上报
    public Handler uploadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // Only message code 30351 is acted on, and any other message is ignored.
            if (message.what == 30351) {
                List<ExceptionRecord> traces = new ArrayList<>();
                synchronized (hooks) {
                    for (ProviderModule module : hooks) {
                        HookModule hookModule = module.provider;
                        if (hookModule != null) {
                            // Copied before clearing, so the upload batch keeps the records after
                            // stackRecords is emptied.
                            List<ExceptionRecord> copy = new ArrayList<>(hookModule.stackRecords);
                            if (!copy.isEmpty()) {
                                traces.addAll(copy);
                            }
                            // Cleared even if the event check below fails, so module records
                            // drained in that pass are dropped rather than retried.
                            hookModule.stackRecords.clear();
                        }
                    }
                }
                // Checked after draining the modules. When it fails, methodTraces is left intact
                // for a later message.
                if (!WxgzHellper.checkEvent("/publicLog/sdkPermUp")) {
                    return;
                }
                if (!traces.isEmpty()) {
                    Tracker.uploadMethodTrace(traces);
                }
                if (!methodTraces.isEmpty()) {
                    List<ExceptionRecord> copy = new ArrayList<>();
                    copy.addAll(methodTraces);
                    // Copied and then cleared, so traces added afterwards form a fresh batch.
                    methodTraces.clear();
                    Tracker.uploadMethodTrace(copy);
                }
            }
        }
    };


    public HookManager(){
        // The ignore prefixes are fixed here, and findAllowedPrefix never returns a prefix for
        // class names under these four roots.
        ignorePrefixes.add("com.ixnetec.sdk");
        ignorePrefixes.add("com.bridalix.drisk");
        ignorePrefixes.add("com.bridalix.security");
        ignorePrefixes.add("com.baidu.security");

        methodTraces = new ArrayList<>();
        // Initial capacity of 3, which grows as installHooks adds up to thirteen modules.
        hooks = new ArrayList<>(3);
        checkedClasses = new ConcurrentHashMap<Class<?>, Boolean>();
    }

    public static HookManager getInstance() {
        // Locking on the class ensures only one instance is created, even when the first calls run
        // concurrently.
        synchronized (HookManager.class) {
            if (instance == null) {
                instance = new HookManager();
            }
        }
        return instance;
    }

    /**
     * Returns the first allow prefix that className starts with. Returns null for empty input, for an
     * empty allow list, or for a name under an ignore prefix. Ignore prefixes are checked first
     * and always win.
     */
    public String findAllowedPrefix(String className) {
        if (TextUtils.isEmpty(className) || allowPrefixes.isEmpty()) {
            return null;
        }
        for (String ignored : ignorePrefixes) {
            if (className.startsWith(ignored)) {
                return null;
            }
        }
        // Example: with allow prefix a.b and ignore prefix a.b.c, the name a.b.c.D yields null and
        // a.b.X yields a.b, because the first matching allow prefix in list order wins.
        for (String allow : allowPrefixes) {
            if (className.startsWith(allow)) {
                return allow;
            }
        }
        return null;
    }

    //安装系统服务钩子（CoreManager、Plugin 进程除外）
    public final void installHooks(Context context, ClassLoader loader) {
        String processName;
        // API 28 and later expose the process name directly. Older versions reach
        // ActivityThread.currentProcessName by reflection, and any reflective failure is rethrown
        // unchecked, which aborts installation.
        if (Build.VERSION.SDK_INT >= 28){
            processName = Application.getProcessName();
        }else {
            try {
                Class<?> clz = Class.forName("android.app.ActivityThread");
                Method currentProcessName = clz.getDeclaredMethod("currentProcessName");
                processName = (String) currentProcessName.invoke(null);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
        // This branch is empty, so processes whose name contains :CoreManager or :Plugin get no
        // hooks. A null name falls through to installing all of them.
        if ((processName != null && processName.contains(":CoreManager"))|| (processName != null && processName.contains(":Plugin"))){

        }else {
            // Thirteen modules are installed, each with a null class loader; the loader argument
            // of installHooks isn't passed on.
            installHook(new PackageServiceHook(context), null);
            installHook(new WifiServiceHook(context), null);
            installHook(new PhoneSubInfoService(context), null);
            installHook(new TelephonyServiceHook(context), null);
            installHook(new TelecomServiceHook(context), null);
            installHook(new SmsServiceModule(context), null);
            installHook(new MmsServiceHook(context), null);
            installHook(new AppOpsServiceProvider(context), null);
            installHook(new CameraServiceHook(context), null);
            installHook(new BinderHook(context, "media_projection"), null);
            installHook(new ConnectivityHookManager(context), null);
            installHook(new LocationServiceHook(context), null);
            installHook(new BluetoothServiceHook(context), null);
        }


    }

    public void installHook(ProviderModule module, ClassLoader loader) {
        try {
            // attach runs before the add, so a module whose attach throws is only logged, is left
            // out of hooks and is never drained by the upload handler.
            module.attach(loader);
            synchronized (hooks) {
                hooks.add(module);
            }
        } catch (Throwable e) {
            // Throwable is caught, so one failing module doesn't stop the remaining installs.
            DebugLog.log(Log.ERROR, logTag, "installHook %s error", new Object[]{module}, e);
        }
    }

}
