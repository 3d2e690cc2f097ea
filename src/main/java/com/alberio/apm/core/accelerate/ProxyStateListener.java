/*
 * Records every proxy enable/disable callback from the SDK in the shared AccelerateStateHolder
 * flag, after logging it.
 */
package com.alberio.apm.core.accelerate;

import com.mato.sdk.proxy.Proxy;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.base.AccelerateStateHolder;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class ProxyStateListener implements Proxy.ProxyListener {

    @Override
    public final void onProxyChanged(boolean enabled, Proxy.ProxyChangedReason reason) {
        ApmLog.i("[WSAPM]", "onProxyChanged: proxy enable: " + enabled );

        // The last callback overwrites the flag, so it always holds the most recently reported
        // state.
        AccelerateStateHolder.getInstance().proxyEnabled = enabled;
    }

}
