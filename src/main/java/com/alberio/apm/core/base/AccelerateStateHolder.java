package com.alberio.apm.core.base;

import android.content.Context;

import com.alberio.apm.core.info.AppInfo;
import com.alberio.apm.core.info.DeviceInfo;
import com.alberio.apm.core.network.NetworkUtils;
import com.alberio.apm.core.util.LocalCache;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * State of the APM part shared by the config, proxy and diagnosis code. init must run before the
 * config providers are used.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class AccelerateStateHolder {
    private static final AccelerateStateHolder INSTANCE = new AccelerateStateHolder();

    /**
     * Mirrors the proxy's own state, as reported to ProxyStateListener.
     */
    public volatile boolean proxyEnabled;

    private Context context;
    private String appKey = "";
    private AppInfo appInfo;
    private DeviceInfo deviceInfo;
    private LocalCache localCache;

    private AccelerateStateHolder() {
    }

    public static AccelerateStateHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String appKey) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appKey = appKey == null ? "" : appKey;
        this.appInfo = new AppInfo(this.context);
        this.deviceInfo = new DeviceInfo(this.context);
        this.localCache = new LocalCache(this.context, "alberio_apm_cache");
    }

    public Context getContext() {
        return context;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public LocalCache getLocalCache() {
        return localCache;
    }

    public String getNetworkType() {
        return NetworkUtils.getNetworkName(context);
    }

    /**
     * MD5 hex of the app key followed by the request's timestamp.
     */
    public String getAuthKey(long timestamp) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((appKey + timestamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
