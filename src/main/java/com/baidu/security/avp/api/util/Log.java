/*
 * Writes debug messages to the Android log, tagged and prefixed with the tag, only when debugging
 * was enabled.
 */
package com.baidu.security.avp.api.util;

import com.baidu.security.avp.api.config.AvpConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class Log {

    /**
     * Copied once when this class initializes, so setting AvpConfig.debugEnabled afterwards does
     * not switch logging on or off.
     */
    private static boolean enabled = AvpConfig.debugEnabled;

    public static void log(String tag, String msg) {
        if (!enabled) {
            return;
        }

        android.util.Log.d(tag, formatMessage(tag,msg));
    }


    /**
     * Builds "[tag] msg", for example "[avpsdk] cancelEvent action : x".
     */
    private static String formatMessage(String tag, String msg) {
        return new StringBuilder().append("[").append(tag).append("]")
                .append(" ").append(msg).toString();
    }
}
