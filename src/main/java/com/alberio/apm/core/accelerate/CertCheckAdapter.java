/*
 * Bridges the proxy SDK's server-trust callback to the AccelerateOption's
 * CheckServerTrustedListener, which is looked up at call time.
 */
package com.alberio.apm.core.accelerate;

import com.mato.sdk.proxy.Proxy;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.security.cert.X509Certificate;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class CertCheckAdapter implements Proxy.CheckServerTrustedListener {
    private final AccelerateOption option;

    public CertCheckAdapter(AccelerateOption option) {
        this.option = option;
    }

    @Override
    public final boolean onCheckServerTrusted(String type, X509Certificate[] chain) {
        // When no listener is set the certificate chain is answered false.
        AccelerateOption.CheckServerTrustedListener listener = option.checkServerTrustedListener;
        if (listener != null) {
            return listener.onCheckServerTrusted(type, chain);
        }
        return false;
    }
}
