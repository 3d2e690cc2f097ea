/*
 * Stand-in for the options of the optional acceleration-proxy library (see Proxy.java): a plain
 * holder filled by its Builder, with only the setters AccelerateProxyBridge calls.
 */
package com.mato.sdk.proxy;

import java.util.List;

public final class ProxyOptions {
    Proxy.ProxyListener proxyListener;
    Proxy.AccesslogListener accesslogListener;
    Proxy.CheckServerTrustedListener checkServerTrustedListener;
    boolean httpsOptimize;
    List<String> processNameBlacklist;
    boolean crashCollect;
    String markKey;
    String httpProxyHost;
    int httpProxyPort;
    String userId;
    boolean defaultBacksource;
    boolean alwaysAuthFirst;
    boolean supportWebview;
    boolean disableDebugTrigger;
    boolean bodyCache;

    public static final class Builder {
        private final ProxyOptions options = new ProxyOptions();

        public Builder setProxyListener(Proxy.ProxyListener listener) {
            options.proxyListener = listener;
            return this;
        }

        public Builder httpsOptimizeEnabled(boolean enabled) {
            options.httpsOptimize = enabled;
            return this;
        }

        public Builder setProcessNameBlacklist(List<String> blacklist) {
            options.processNameBlacklist = blacklist;
            return this;
        }

        public Builder setAccesslogListener(Proxy.AccesslogListener listener) {
            options.accesslogListener = listener;
            return this;
        }

        public Builder setCheckServerTrustedListener(Proxy.CheckServerTrustedListener listener) {
            options.checkServerTrustedListener = listener;
            return this;
        }

        public Builder setCrashCollectEnabled(boolean enabled) {
            options.crashCollect = enabled;
            return this;
        }

        public Builder setMarkKey(String markKey) {
            options.markKey = markKey;
            return this;
        }

        public Builder setHttpProxy(String host, int port) {
            options.httpProxyHost = host;
            options.httpProxyPort = port;
            return this;
        }

        public Builder setUserID(String userId) {
            options.userId = userId;
            return this;
        }

        public Builder setDefaultBacksource(boolean enabled) {
            options.defaultBacksource = enabled;
            return this;
        }

        public Builder setAlwaysAuthFirst(boolean enabled) {
            options.alwaysAuthFirst = enabled;
            return this;
        }

        public Builder setSupportWebview(boolean enabled) {
            options.supportWebview = enabled;
            return this;
        }

        public Builder setDisableDebugTrigger(boolean disabled) {
            options.disableDebugTrigger = disabled;
            return this;
        }

        public void setBodyCacheEnabled(boolean enabled) {
            options.bodyCache = enabled;
        }

        public ProxyOptions build() {
            return options;
        }
    }
}
