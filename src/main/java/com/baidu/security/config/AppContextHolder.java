/*
 * Holds one process-wide application Context for other classes to read. Only the first call to
 * setAppContext stores anything, and it stores the application context of what it is given.
 * getAppContext returns null until that call.
 */
package com.baidu.security.config;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 保存 Application 上下文
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AppContextHolder {
    private static Context appContext = null;

    public static void setAppContext(Context context) {
        if (AppContextHolder.appContext == null) {
            AppContextHolder.appContext = context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
