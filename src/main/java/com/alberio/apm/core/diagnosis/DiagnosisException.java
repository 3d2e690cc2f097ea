/*
 * IOException subclass that marks a diagnosis failure as client-side, server-side or untyped. The
 * two factory methods wrap a cause and set errorType, while the public message constructor leaves
 * it at TYPE_NONE.
 */
package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisException extends IOException {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_CLIENT = 1;
    public static final int TYPE_SERVER = 2;
    /**
     * Public and mutable, so holders read or change the type directly without the private getter.
     */
    public int errorType = TYPE_NONE;

    private DiagnosisException(Exception cause, int errorType) {
        super(cause);
        this.errorType = errorType;
    }

    public DiagnosisException(String message, Exception cause) {
        super(message, cause);
    }

    public static DiagnosisException createServerError(Exception cause) {
        return new DiagnosisException(cause, TYPE_SERVER);
    }

    public static DiagnosisException createClientError(Exception cause) {
        return new DiagnosisException(cause, TYPE_CLIENT);
    }

    private int getErrorType() {
        return errorType;
    }
}
