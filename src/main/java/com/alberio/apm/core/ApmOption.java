package com.alberio.apm.core;

import com.alberio.apm.core.accelerate.AccelerateOption;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Options a host gives the APM part: the acceleration proxy's options and the user id it reports.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class ApmOption {
    private final AccelerateOption accelerateOption;
    private final String userId;

    public ApmOption(AccelerateOption accelerateOption, String userId) {
        this.accelerateOption = accelerateOption;
        this.userId = userId;
    }

    public AccelerateOption getAccelerateOption() {
        return accelerateOption;
    }

    public String getUserId() {
        return userId;
    }
}
