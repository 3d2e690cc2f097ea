/*
 * Static entry points into the proxy SDK that first check, by class lookup, whether the SDK is on
 * the classpath, so the app still runs when it is absent. startProxy turns the ApmOption's
 * AccelerateOption into ProxyOptions, wiring in the adapter classes and a ProxyStateListener, and
 * then starts the proxy. The diagnosis, via-proxy and log-sharing methods forward to Proxy when
 * the SDK is present and otherwise do nothing or return false.
 */
package com.alberio.apm.core.accelerate;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.mato.sdk.proxy.Proxy;
import com.mato.sdk.proxy.ProxyOptions;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.ApmOption;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Objects;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class AccelerateProxyBridge {
    public static final String TAG = "Accelerate";

    /**
     * apmOption is only required to be non-null when the SDK is present; when the SDK is missing,
     * -100 is returned before it is checked. A null AccelerateOption gives options carrying only
     * the state listener.
     */
    public static int startProxy(Context context, ApmOption apmOption) {
        if (isProxyAvailable()) {
            Objects.requireNonNull(apmOption);
            AccelerateOption option = apmOption.getAccelerateOption();
            ProxyOptions proxyOptions;
            if (isProxyAvailable()) {
                ProxyOptions.Builder builder = new ProxyOptions.Builder().setProxyListener(new ProxyStateListener());
                if (option != null) {
                    builder.httpsOptimizeEnabled(option.httpsOptimizeEnabled)
                            .setProcessNameBlacklist(option.processNameBlacklist)
                            .setAccesslogListener(new AccesslogAdapter(option))
                            .setCheckServerTrustedListener(new CertCheckAdapter(option))
                            .setCrashCollectEnabled(option.crashCollectEnabled)
                            .setMarkKey(option.markKey)
                            .setHttpProxy(option.httpProxyHost, option.httpProxyPort)
                            .setUserID(apmOption.getUserId())
                            .setDefaultBacksource(option.defaultBacksource)
                            .setAlwaysAuthFirst(option.alwaysAuthFirst)
                            .setSupportWebview(option.supportWebview)
                            .setDisableDebugTrigger(option.disableDebugTrigger);
                    builder.setBodyCacheEnabled(option.bodyCacheEnabled);
                }
                proxyOptions = builder.build();
            } else {
                proxyOptions = null;
            }
            // Passes Proxy.start's int status back to the caller unchanged.
            return Proxy.start(context, proxyOptions);
        }
        // -100 is returned only when the Proxy class cannot be loaded.
        return -100;
    }

    public static void diagnoseNetwork(Activity activity) {
        if (isProxyAvailable()) {
            Proxy.networkDiagnosis(activity);
        }
    }

    public static void diagnoseNetworkView(Context context, WebView webView){
        if (isProxyAvailable()) {
            Proxy.networkDiagnosis(context, webView);
        }
    }

    /**
     * The lookup runs again on every call, and each miss logs an error and prints a stack trace. A
     * start followed by a diagnosis without the SDK therefore logs twice.
     */
    public static boolean isProxyAvailable() {
        try {
            Class.forName("com.mato.sdk.proxy.Proxy");
            return true;
        } catch (ClassNotFoundException e) {
            ApmLog.e(TAG, "not found accelerate class.", e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns Proxy.setViaProxy's result when the SDK is present, and false otherwise.
     */
    public static boolean applyViaProxy(boolean enable) {
        if (isProxyAvailable()) {
            return Proxy.setViaProxy(enable);
        }
        return false;
    }

    public static void shareLog(Activity activity) {
        if (isProxyAvailable()) {
            Proxy.shareLog(activity);
        }
    }
}
