/*
 * Supplies per-module durations in milliseconds through a lazily created singleton that reads two
 * static maps, which are filled once when the class loads. A caller passes a module key. A key
 * with an entry returns its stored value, and any other key falls back to one day.
 */
package cn.jpush.android.adconfig;

import android.util.ArrayMap;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("e73eae8cff02b3982bfb646fe08eb2a1-jetified-jpush-4.8.1-runtime")
public class AdTimeoutConfig {
    //单例类实现
    private volatile static AdTimeoutConfig adTimeoutConfig;
    private static Map<String, Integer> loadIntervals = new ArrayMap<>();
    private static Map<String, Integer> cacheIntervals = new ArrayMap<>();

    static {
        // Only the "JUnionAdLoad" key is seeded: its load interval is 60,000 ms (one minute) and
        // its cache duration is 3,600,000 ms (one hour).
        loadIntervals.put("JUnionAdLoad", 60 * 1000);
        cacheIntervals.put("JUnionAdLoad", 3600 * 1000);
    }

    public static AdTimeoutConfig getInstance() {
        if (null == adTimeoutConfig) {
            // Double-checked locking: the volatile field lets threads that skip the lock see the
            // fully constructed instance.
            synchronized (AdTimeoutConfig.class) {
                if (null == adTimeoutConfig) {
                    adTimeoutConfig = new AdTimeoutConfig();
                }
            }
        }
        return adTimeoutConfig;
    }

    public int getCacheDuration(String module) {
        if (cacheIntervals != null) {
            Integer duration = cacheIntervals.get(module);
            if (duration != null) {
                return duration;
            }
        }
        // A module with no entry gets 24 * 3600 * 1000 = 86,400,000 ms (one day), which still fits
        // in an int.
        return 24 * 3600 * 1000;
    }

    public int getLoadInterval(String module) {
        if (loadIntervals != null) {
            Integer interval = loadIntervals.get(module);
            if (interval != null) {
                return interval;
            }
        }
        return 24 * 3600 * 1000;
    }

}
