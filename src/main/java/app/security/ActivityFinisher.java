/*
 * Keeps one shared list of activities in the INSTANCE singleton so finishAll can finish them
 * together; nothing shown here adds to the list, so callers fill mActivities before calling
 * finishAll.
 */
package app.security;

import android.app.Activity;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.LinkedList;

/**
 * 关闭所有活动的管理类
 *
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ActivityFinisher {

    public static final ActivityFinisher INSTANCE = new ActivityFinisher();

    public LinkedList<Activity> mActivities = new LinkedList<>();

    public boolean mIsFinishing = false;

    /**
     * Finishes every tracked activity and then empties the list. It never changes mIsFinishing.
     */
    public void finishAll() {
        if (mActivities != null) {
            for (Activity activity : mActivities) {
                activity.finish();
            }
            // Clearing after the loop, not inside it, keeps the list unchanged while the for-each
            // iterator walks it.
            mActivities.clear();
        }
    }
}
