package com.ixnetec.sdk.xutils.common.task;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Order of queued tasks: a lower ordinal runs first.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public enum Priority {
    DEFAULT
}
