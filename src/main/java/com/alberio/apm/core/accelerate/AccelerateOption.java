/*
 * Holds the settings for the acceleration proxy as public fields, each with a setter that returns
 * this so calls can be chained. AccelerateProxyBridge and ProxyOptionsFactory read these fields
 * once and copy them into a ProxyOptions.Builder. The two listener fields are package-private, and
 * the adapter classes read them again at every callback. Because of that, replacing a listener on
 * the same object later is still seen once the proxy is running.
 */
package com.alberio.apm.core.accelerate;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * 加速引擎配置选项。
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class AccelerateOption {
    /**
     * 是否开启https优化，默认开启。
     */
    public boolean httpsOptimizeEnabled = true;
    /**
     * 进程名黑名单。
     */
    public List<String> processNameBlacklist;

    /**
     * AccesslogAdapter reads this field each time a log line arrives, so a null value means
     * messages are dropped, not queued.
     */
    AccesslogListener accesslogListener;

    /**
     * CertCheckAdapter reads this field at each check; when it is null that adapter answers false.
     */
    CheckServerTrustedListener checkServerTrustedListener;

    /**
     * 是否开启崩溃收集，默认为true。
     */
    public boolean crashCollectEnabled = true;

    /**
     * 优化服务标识，默认为空。
     */
    public String markKey = "";

    /**
     *  是否开启对webView中http请求的优化支持，默认值为true。
     */
    public boolean supportWebview = true;

    boolean startUseAsync = false;

    //----------http代理配置------------

    /**
     * 上游http代理服务器地址，非必填项。
     * 例如：http://203.0.113.36
     */
    public String httpProxyHost = "";

    /**
     * 上游http代理服务器端口，非必填项。
     * 例如：8080
     */
    public int httpProxyPort;

    /**
     * 是否启用本地body缓存机制。
     */
    public boolean bodyCacheEnabled = false;

    /**
     * This flag and the next two are copied unchanged into the builder's setters of the same
     * names.
     */
    public boolean defaultBacksource = false;
    public boolean alwaysAuthFirst = false;
    public boolean disableDebugTrigger = false;

    @Deprecated
    public final AccelerateOption setGlobalProxyEnabled(boolean enabled) {
        return this;
    }

    /**
     * All defaults come from the field initializers: https optimisation, crash collection and
     * webview support are on, body cache is off, markKey and httpProxyHost are empty, the port is
     * 0 and the blacklist is null.
     */
    public AccelerateOption(){}

    public final AccelerateOption httpsOptimizeEnabled(boolean enabled){
        this.httpsOptimizeEnabled = enabled;
        return this;
    }

    /**
     * Stores the caller's list reference itself, so edits the caller makes to that list before the
     * options are built reach the builder.
     */
    public final AccelerateOption setProcessNameBlacklist(List<String> processNameBlacklist) {
        this.processNameBlacklist = processNameBlacklist;
        return this;
    }

    /**
     * Host and port are set together and are not checked here; an empty host with port 0 is the
     * default state.
     */
    public final AccelerateOption setHttpProxy(String httpProxyHost, int httpProxyPort) {
        this.httpProxyHost = httpProxyHost;
        this.httpProxyPort = httpProxyPort;
        return this;
    }

    public final AccelerateOption setAccesslogListener(AccesslogListener accesslogListener) {
        this.accesslogListener = accesslogListener;
        return this;
    }

    public final AccelerateOption setCheckServerTrustedListener(CheckServerTrustedListener checkServerTrustedListener) {
        this.checkServerTrustedListener = checkServerTrustedListener;
        return this;
    }

    public final AccelerateOption setCrashCollectEnabled(boolean crashCollectEnabled) {
        this.crashCollectEnabled = crashCollectEnabled;
        return this;
    }

    public final AccelerateOption setMarkKey(String markKey) {
        this.markKey = markKey;
        return this;
    }

    public final AccelerateOption setSupportWebview(boolean support) {
        this.supportWebview = support;
        return this;
    }

    public final AccelerateOption setStartUseAsync(boolean async) {
        this.startUseAsync = async;
        return this;
    }

    public final AccelerateOption setDefaultBacksource(boolean defaultBacksource) {
        this.defaultBacksource = defaultBacksource;
        return this;
    }

    public final AccelerateOption setAlwaysAuthFirst(boolean alwaysAuthFirst) {
        this.alwaysAuthFirst = alwaysAuthFirst;
        return this;
    }

    public final AccelerateOption setDisableDebugTrigger(boolean disableDebugTrigger) {
        this.disableDebugTrigger = disableDebugTrigger;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it has to be the last call in a chain.
     */
    public final void setBodyCacheEnabled(boolean bodyCacheEnabled) {
        this.bodyCacheEnabled = bodyCacheEnabled;
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public interface AccesslogListener {
        void onAccesslog(String message);
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public interface CheckServerTrustedListener {
        /**
         * The boolean returned here becomes the result of CertCheckAdapter.onCheckServerTrusted
         * unchanged.
         */
        boolean onCheckServerTrusted(String type, X509Certificate[] chain);
    }
}
