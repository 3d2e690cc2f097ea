/*
 * Supplies the config text kept under the MASP_CONFIG key of ConfigStore, but only for a host app
 * whose package name begins with the prefix checked in fetchConfig; any other app, a missing key,
 * or any Throwable yields null.
 */
package com.alberio.apm.core.config;

import com.alberio.apm.core.base.AccelerateStateHolder;
import com.alberio.apm.core.info.AppInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class LocalConfigProvider extends ConfigProvider {

    @Override
    protected String fetchConfig() {
        String localConfig = null;
        try {
            final AppInfo appInfo = AccelerateStateHolder.getInstance().getAppInfo();
            if (appInfo.packageName.startsWith("com.alberio")) {
                final ConfigStore store = ConfigStore.InstanceHolder.getInstance();
                localConfig = store.getProperty(ConfigStore.Keys.MASP_CONFIG);
            }
        } catch (Throwable ignored) {
        }
        return localConfig;
    }

    @Override
    public String getErrorMessage() {
        return "";
    }
}
