package com.alberio.apm.core.base;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class SdkConstants {
    /**
     * AES key of the config server's answers (see ResponseDecryptor).
     */
    public static final String RESPONSE_KEY = "k5Vw2Qe9Rt4Yp1Zx";

    private SdkConstants() {
    }
}
