package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
final class DiagnosisExecutor {
    final Deque<DiagnosisCall.CallTask> pendingCalls;
    ExecutorService pool;

    DiagnosisExecutor() {
        pendingCalls = new ArrayDeque<>();
    }

    private void initSerialExecutor() {
        pool = ThreadPools.newPool("diagnosis-serial-thread-pool");
    }

    private void initDefaultExecutor() {
        pool = ThreadPools.getDefaultPool();
    }

    /**
     * The call is added under the lock, but execute runs outside it, so a slow pool does not block
     * dequeue. The pool field must already be set at this point.
     */
    void enqueue(DiagnosisCall.CallTask call) {
        synchronized (this) {
            pendingCalls.add(call);
        }
        this.pool.execute(call);
    }

    /**
     * This removes the first matching entry. If the call is not pending, nothing changes.
     */
    public final void dequeue(DiagnosisCall.CallTask call) {
        synchronized (this) {
            pendingCalls.remove(call);
        }
    }
}
