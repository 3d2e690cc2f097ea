package com.alberio.apm.core.config;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A source of the APM config text; fetchConfig gives null when there is none.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public abstract class ConfigProvider {
    protected abstract String fetchConfig();

    public abstract String getErrorMessage();
}
