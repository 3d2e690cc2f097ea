/*
 * Forwards the proxy SDK's access-log callback to whichever AccelerateOption.AccesslogListener is
 * set on the option at the moment the log line arrives.
 */
package com.alberio.apm.core.accelerate;

import com.mato.sdk.proxy.Proxy;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class AccesslogAdapter implements Proxy.AccesslogListener {
    private final AccelerateOption option;

    /**
     * option must be non-null, since onAccesslog dereferences it on every call.
     */
    public AccesslogAdapter(AccelerateOption option) {
        this.option = option;
    }

    @Override
    public final void onAccesslog(String message) {
        AccelerateOption.AccesslogListener listener = option.accesslogListener;
        if (listener != null) {
            listener.onAccesslog(message);
        }
    }
}
