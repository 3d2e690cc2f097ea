/*
 * Stand-in for the optional acceleration-proxy library com.mato.sdk.proxy, which no package
 * registry serves. It has only the members that AccelerateProxyBridge and its adapters call. It
 * runs no proxy: start keeps the options and tells the listener the proxy is on, setViaProxy
 * switches that state, and the diagnosis and log-sharing screens do nothing.
 */
package com.mato.sdk.proxy;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import java.security.cert.X509Certificate;

public final class Proxy {
    private static ProxyOptions options;

    private Proxy() {
    }

    /** Returns 0 once started, -1 without options. */
    public static synchronized int start(Context context, ProxyOptions proxyOptions) {
        if (context == null || proxyOptions == null) {
            return -1;
        }
        options = proxyOptions;
        notifyListener(true, ProxyChangedReason.STARTED);
        return 0;
    }

    /** Returns false before start. */
    public static synchronized boolean setViaProxy(boolean enable) {
        if (options == null) {
            return false;
        }
        notifyListener(enable, enable ? ProxyChangedReason.STARTED : ProxyChangedReason.DISABLED);
        return true;
    }

    private static void notifyListener(boolean enabled, ProxyChangedReason reason) {
        if (options.proxyListener != null) {
            options.proxyListener.onProxyChanged(enabled, reason);
        }
    }

    public static void networkDiagnosis(Activity activity) {
    }

    public static void networkDiagnosis(Context context, WebView webView) {
    }

    public static void shareLog(Activity activity) {
    }

    public enum ProxyChangedReason {
        STARTED, DISABLED
    }

    public interface ProxyListener {
        void onProxyChanged(boolean enabled, ProxyChangedReason reason);
    }

    public interface AccesslogListener {
        void onAccesslog(String message);
    }

    public interface CheckServerTrustedListener {
        boolean onCheckServerTrusted(String type, X509Certificate[] chain);
    }
}
