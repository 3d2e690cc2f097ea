package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @Description 探测句柄
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public interface DiagnosisHandle {
    /**
     * 执行
     */
    void execute(DiagnosisListener listener);

    /**
     * 结束/取消
     */
    void cancel();
}
