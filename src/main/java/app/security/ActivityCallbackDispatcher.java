/*
 * Fans out each activity lifecycle event it receives to every callback in its public list, in list
 * order, passing the same activity and bundle through unchanged. Each of the seven methods repeats
 * the same loop over the same list.
 */
package app.security;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ActivityCallbackDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Mutable, publicly exposed list that callers add to or remove from directly. A listener added
     * twice is called once per entry, and null entries are tolerated because every dispatch loop
     * skips them.
     */
    public final List<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList();

    public void onActivityCreated(Activity activity, Bundle bundle) {
        // A listener that throws ends the loop, so listeners later in the list miss this event.
        for (Application.ActivityLifecycleCallbacks cb : this.callbacks) {
            if (cb != null) {
                cb.onActivityCreated(activity, bundle);
            }
        }
    }

    public void onActivityDestroyed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks cb : this.callbacks) {
            if (cb != null) {
                cb.onActivityDestroyed(activity);
            }
        }
    }

    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks cb : this.callbacks) {
            if (cb != null) {
                cb.onActivityPaused(activity);
            }
        }
    }

    public void onActivityResumed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks cb : this.callbacks) {
            if (cb != null) {
                cb.onActivityResumed(activity);
            }
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        for (Application.ActivityLifecycleCallbacks cb : this.callbacks) {
            if (cb != null) {
                cb.onActivitySaveInstanceState(activity, bundle);
            }
        }
    }

    public void onActivityStarted(Activity activity) {
        for (Application.ActivityLifecycleCallbacks cb : this.callbacks) {
            if (cb != null) {
                cb.onActivityStarted(activity);
            }
        }
    }

    public void onActivityStopped(Activity activity) {
        for (Application.ActivityLifecycleCallbacks cb : this.callbacks) {
            if (cb != null) {
                cb.onActivityStopped(activity);
            }
        }
    }
}
