/*
 * Creates diagnosis tasks that share one DiagnosisExecutor chosen through the Builder. The builder
 * creates the executor, useDefaultPool or useSerialPool sets its thread pool, and build hands that
 * executor to the runner; createTask wraps a request in a DiagnosisCall and copies the timeout
 * from the request's policy onto it.
 */
package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * DiagnosisRunner
 * 
 * @Description 探测工作器
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisRunner {
    final DiagnosisExecutor executor;

    private DiagnosisRunner(Builder builder) {
        executor = builder.executor;
    }

    private DiagnosisExecutor getExecutor() {
        return executor;
    }

    /**
     * Each call builds a new DiagnosisCall bound to this runner; request.policy must be non-null
     * or reading the timeout throws.
     */
    public final DiagnosisHandle createTask(DiagnosisRequest request) {
        DiagnosisCall task = new DiagnosisCall(this, request);
        task.timeout = request.policy.getTimeout();
        return task;
    }


    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public static final class Builder {
        DiagnosisExecutor executor;

        Builder() {
            executor = new DiagnosisExecutor();
        }

        /**
         * 使用共享线程池
         */
        Builder useDefaultPool() {
            executor.pool = ThreadPools.getDefaultPool();
            return this;
        }


        /**
         * 获取Executor
         */
        private static DiagnosisExecutor getExecutor(Builder builder) {
            return builder.executor;
        }

        /**
         * 使用串行线程池
         */
        Builder useSerialPool() {
            // A pool must be set through one of these two methods before tasks run, because the
            // executor's enqueue calls execute on its pool; if both are called, the last one wins.
            executor.pool = ThreadPools.newPool("diagnosis-serial-thread-pool");
            return this;
        }

        /**
         * 构建探测工作器
         */
        DiagnosisRunner build() {
            return new DiagnosisRunner(this);
        }
    }
}
