package com.baidu.security.util;

import com.alberio.muf.plugin.ModuleAnnotation;

import com.baidu.security.config.SdkConfig;

import java.io.Closeable;
import java.io.IOException;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class IoUtils {
    /**
     * Null is ignored, and a failing close is only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                logException(e);
            }
        }
    }

    public static void logException(Throwable throwable) {
        Logger.w(SdkConfig.TAG, String.valueOf(throwable));
    }
}
