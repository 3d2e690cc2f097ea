package app.security;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity last resumed, for the strategy views that are shown on it.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public static class Holder {
        public static final ActivityLifecycleListener INSTANCE = new ActivityLifecycleListener();
    }

    /** While true, HijackMonitor ends its checks with no report. */
    public volatile boolean disabled;

    public WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
