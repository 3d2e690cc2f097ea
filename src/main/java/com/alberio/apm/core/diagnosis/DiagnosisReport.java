/*
 * Plain holder of fields for a diagnosis report, with defaults such as gzip encoding and the
 * apm-diagnose channel. The private constructor fills in a fresh upper-case random UUID and the
 * network name for the given context; host, path and port start unset.
 */
package com.alberio.apm.core.diagnosis;

import android.content.Context;

import com.alberio.apm.core.network.NetworkUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.UUID;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisReport {
    public String uuid = "";
    public String networkName = "";
    public long timestamp;
    public String netType = "unknown";
    public String carrier = "unknown";
    public String operator = "unknown";
    public String encoding = "gzip";
    public String osName = "Unknown";
    public String content = "";
    public String channel = "apm-diagnose";
    public String host;
    public String path;
    public int port;

    private DiagnosisReport(Context context) {
        this.uuid = UUID.randomUUID().toString().toUpperCase();
        this.networkName = NetworkUtils.getNetworkName(context);
    }
}
