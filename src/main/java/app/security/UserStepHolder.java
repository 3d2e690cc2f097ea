package app.security;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.UserStep;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records the user's steps (the pages they enter and leave) for the next crash report, which
 * takes and clears them. Only the latest MAX_STEPS are kept.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class UserStepHolder implements Application.ActivityLifecycleCallbacks {
    public static final int MAX_STEPS = 30;

    public final List<UserStep> steps = new CopyOnWriteArrayList<>();

    public void record(Activity activity, String detail) {
        steps.add(new UserStep(System.currentTimeMillis(), activity.getClass().getName(), detail));
        while (steps.size() > MAX_STEPS) {
            steps.remove(0);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        record(activity, "onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        record(activity, "onPause");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public static class Holder {
        public static final UserStepHolder INSTANCE = new UserStepHolder();
    }
}
