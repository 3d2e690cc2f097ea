package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request body; extras go out as request headers.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public abstract class HttpRequest {
    final Map<String, String> extras = new LinkedHashMap<>();

    public final void putExtra(String key, String value) {
        extras.put(key, value == null ? "" : value);
    }

    abstract String getContentType();

    abstract byte[] getBody();
}
