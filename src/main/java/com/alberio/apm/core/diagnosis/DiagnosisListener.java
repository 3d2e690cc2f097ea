/*
 * Callback pair for a diagnosis run: onSuccess receives the result, and onFailure receives the
 * result together with an IOException.
 */
package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public interface DiagnosisListener {
    /**
     * 成功回调
     */
    void onSuccess(DiagnosisResult result);

    /**
     * 失败回调
     */
    void onFailure(DiagnosisResult result, IOException e);
}
