package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * What one diagnosis probes: IPs as "ip[:port]" (port 443 if none), domains as a host name
 * (probed over https) or a URL.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisRequest {
    final NetworkMonitor monitor;
    final List<String> ips;
    final List<String> domains;
    public final Policy policy = new Policy();

    public DiagnosisRequest(NetworkMonitor monitor, List<String> ips, List<String> domains) {
        this.monitor = monitor;
        this.ips = ips == null ? new ArrayList<String>() : ips;
        this.domains = domains == null ? new ArrayList<String>() : domains;
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public static final class Policy {
        /**
         * Timeout of each connect and read, in ms.
         */
        public int timeoutMillis = 5000;

        public int getTimeout() {
            return timeoutMillis;
        }
    }
}
