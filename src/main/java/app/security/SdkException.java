/*
 * Unchecked exception for SDK setup failures, with fixed messages for a missing app key, a missing
 * application context, initialization off the UI thread and an Android version below API 16.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class SdkException extends RuntimeException {
    public static final String APPKEY_IS_NULL = "appKey is null.";
    public static final String APPLICATION_CONTEXT_IS_NULL = "Application context is null.";
    public static final String INIT_NOT_UITHREAD = "initialize not in ui thread !";
    public static final String MINSDK_JELLY_BEAN = "威胁感知不支持Android SDK 16（Android 4.1）以下版本！";

    public SdkException(String str) {
        super(str);
    }
}
