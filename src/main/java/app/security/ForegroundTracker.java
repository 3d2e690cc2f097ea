package app.security;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Keeps the 100 most recently created activities, newest first. It sets ActivityFinisher's
 * finishing flag on the first start and clears it on the last stop.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public final ActivityFinisher finisher;
    public int startedCount;
    public boolean changingConfig;

    public ForegroundTracker(ActivityFinisher finisher) {
        this.finisher = finisher;
        this.startedCount = 0;
        this.changingConfig = false;
    }

    /**
     * Past 100 entries the oldest activity is dropped.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.finisher.mActivities.addFirst(activity);
        if (this.finisher.mActivities.size() > 100) {
            this.finisher.mActivities.removeLast();
        }
    }

    /**
     * changingConfig holds the value from the last stop. A stop and restart caused by a
     * configuration change therefore leaves the flag unchanged.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        this.startedCount++;

        if (this.startedCount == 1 && !this.changingConfig) {
            this.finisher.mIsFinishing = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    /**
     * The count is decremented after the configuration-change state is read, so the check below
     * sees the state of the activity that just stopped.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        this.changingConfig = activity.isChangingConfigurations();

        this.startedCount--;

        if (this.startedCount == 0 && !this.changingConfig) {
            this.finisher.mIsFinishing = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.finisher.mActivities.remove(activity);
    }
}
