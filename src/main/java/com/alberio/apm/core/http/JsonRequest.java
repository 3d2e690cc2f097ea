package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends params as one JSON object.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class JsonRequest extends HttpRequest {
    public final Map<String, Object> params = new LinkedHashMap<>();

    @Override
    String getContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    byte[] getBody() {
        return new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8);
    }
}
