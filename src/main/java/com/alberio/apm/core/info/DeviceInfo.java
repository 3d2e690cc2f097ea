package com.alberio.apm.core.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * imei and imsi stay empty where the phone state may not be read.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class DeviceInfo {
    public String platform = "android";
    public String imei = "";
    public String imsi = "";
    public String model = Build.MODEL;

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public DeviceInfo(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            imei = id == null ? "" : id;
            id = tm.getSubscriberId();
            imsi = id == null ? "" : id;
        } catch (Exception ignored) {
        }
    }
}
