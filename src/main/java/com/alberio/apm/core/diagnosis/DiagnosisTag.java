package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 主要功能：诊断模块
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisTag {

    /**
     * 标识
     */
    public static final String TAG = "[WSDIAGNOSIS]";
}
