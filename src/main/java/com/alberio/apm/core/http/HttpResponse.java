package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Code -1 means no answer came (the message tells why).
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class HttpResponse {
    private final int code;
    private final String body;
    private final String message;

    HttpResponse(int code, String body, String message) {
        this.code = code;
        this.body = body;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public String getMessage() {
        return message;
    }
}
