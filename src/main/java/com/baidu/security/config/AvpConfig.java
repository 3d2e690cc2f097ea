/*
 * Keeps the scan SDK's settings in one lazily created instance. Channel, enabled flag, user id,
 * version and device id live only in memory. The app key and secret key are written to the private
 * SharedPreferences file "avp_comm_config" and read back from it. AppContextHolder.setAppContext
 * must run before the first getInstance, because the constructor opens the preferences through the
 * stored application context.
 */
package com.baidu.security.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.security.avp.api.util.EditorCompat;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 安全检测配置类
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpConfig {

    /**
     * Declared volatile so that the double-checked creation in getInstance hands other threads a
     * fully built instance.
     */
    private static volatile AvpConfig instance;
    private String channel;
    private String enabled;
    private String userId;
    private String version;
    private String deviceId;

    private String status;
    private SharedPreferences prefs;

    private AvpConfig() {
        // Enabled starts as "1" and status as "0", while the other string fields stay null until
        // they are set.
        this.enabled = "1";
        this.status = "0";
        this.prefs = AppContextHolder.getAppContext().getSharedPreferences("avp_comm_config", Context.MODE_PRIVATE);
    }

    public static AvpConfig getInstance() {
        if (instance == null) {
            synchronized (AvpConfig.class) {
                if (instance == null) {
                    instance = new AvpConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Looked up from the application context on every call rather than cached.
     */
    public String getCacheDirPath() {
        return AppContextHolder.getAppContext().getCacheDir().getAbsolutePath();
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return this.version;
    }


    /**
     * @return the channel
     */
    public String getChannel() {
        return this.channel;
    }

    /**
     * @return the enabled flag
     */
    public String getEnabled() {
        return enabled;
    }

    /**
     * @return the deviceId
     */
    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param channel the channel to set
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * @param enabled the enabled flag to set
     */
    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }


    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @param deviceId the deviceId to set
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Stored under "appkey_avscan", the key that getAppKey reads, and left unchanged until the
     * next save.
     */
    public void saveAppKey(String appkey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("appkey_avscan", appkey);
        EditorCompat.applyOrCommit(editor);
    }

    public void saveSecKey(String seckey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("seckey_avscan", seckey);
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns an empty string when no app key has been saved.
     */
    public String getAppKey() {
        return prefs.getString("appkey_avscan", "");
    }

    /**
     * Returns an empty string when no secret key has been saved under "seckey_avscan".
     */
    public String getSecKey() {
        return prefs.getString("seckey_avscan", "");
    }
}
