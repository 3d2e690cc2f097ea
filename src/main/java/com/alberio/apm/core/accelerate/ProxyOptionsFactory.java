/*
 * Builds ProxyOptions from an ApmOption with the same field-by-field mapping that
 * AccelerateProxyBridge.startProxy uses. The result is typed as Object, so a caller must cast it
 * to ProxyOptions. It returns null when the SDK class cannot be found.
 */
package com.alberio.apm.core.accelerate;

import com.mato.sdk.proxy.ProxyOptions;
import com.alberio.apm.core.ApmOption;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Objects;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
final class ProxyOptionsFactory {

    private static Object buildProxyOptions(ApmOption apmOption) {

        // requireNonNull runs before the availability check, so a null apmOption throws even when
        // the SDK is missing; startProxy instead returns -100 in that case.
        AccelerateOption option = Objects.requireNonNull(apmOption).getAccelerateOption();

        if (AccelerateProxyBridge.isProxyAvailable()) {
            ProxyOptions.Builder builder = new ProxyOptions.Builder().setProxyListener(new ProxyStateListener());

            // When AccelerateOption is null the built options carry only the ProxyStateListener.
            if (option != null) {
                builder.httpsOptimizeEnabled(option.httpsOptimizeEnabled)
                        .setProcessNameBlacklist(option.processNameBlacklist)
                        .setAccesslogListener(new AccesslogAdapter(option))
                        .setCheckServerTrustedListener(new CertCheckAdapter(option))
                        .setCrashCollectEnabled(option.crashCollectEnabled)
                        .setMarkKey(option.markKey)
                        .setHttpProxy(option.httpProxyHost, option.httpProxyPort)
                        .setUserID( apmOption.getUserId() )
                        .setDefaultBacksource(option.defaultBacksource)
                        .setAlwaysAuthFirst(option.alwaysAuthFirst)
                        .setSupportWebview(option.supportWebview)
                        .setDisableDebugTrigger(option.disableDebugTrigger);
                builder.setBodyCacheEnabled(option.bodyCacheEnabled);
            }
            return builder.build();
        }

        // null is returned only when isProxyAvailable is false.
        return null;
    }
}
