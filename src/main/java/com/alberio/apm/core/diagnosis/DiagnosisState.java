package com.alberio.apm.core.diagnosis;

import android.content.Context;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.util.List;

/**
 * State of the diagnosis part, shared through StateHolder; DiagnosisManager fills it.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisState {
    public volatile boolean apmEnabled;
    public volatile DiagnosisConfig config;
    public volatile NetworkMonitor networkMonitor;
    /**
     * Result of the last diagnosis that finished, null before the first.
     */
    public volatile DiagnosisResult lastResult;
    private DiagnosisRunner defaultRunner;
    private DiagnosisRunner serialRunner;

    private DiagnosisState() {
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public static final class StateHolder {
        private static final DiagnosisState INSTANCE = new DiagnosisState();

        private StateHolder() {
        }

        public static DiagnosisState getInstance() {
            return INSTANCE;
        }
    }

    private synchronized DiagnosisRunner runner(boolean serial) {
        if (serial) {
            if (serialRunner == null) {
                serialRunner = new DiagnosisRunner.Builder().useSerialPool().build();
            }
            return serialRunner;
        }
        if (defaultRunner == null) {
            defaultRunner = new DiagnosisRunner.Builder().useDefaultPool().build();
        }
        return defaultRunner;
    }

    /**
     * Probes the given IPs and domains in the background; serial runs it on a pool of one
     * thread. The result is logged, kept in lastResult, then handed to the listener if any.
     */
    public DiagnosisHandle runAutoDiagnosis(Context context, List<String> ips, List<String> domains, boolean serial,
                                            final DiagnosisListener listener) {
        NetworkMonitor monitor = networkMonitor != null ? networkMonitor : new NetworkMonitor(context);
        DiagnosisHandle handle = runner(serial).createTask(new DiagnosisRequest(monitor, ips, domains));
        handle.execute(new DiagnosisListener() {
            @Override
            public void onSuccess(DiagnosisResult result) {
                ApmLog.i(DiagnosisTag.TAG, "diagnosis done: " + result.code + " " + result.entries);
                lastResult = result;
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(DiagnosisResult result, IOException e) {
                ApmLog.w(DiagnosisTag.TAG, "diagnosis failed: " + result.code + " " + result.message + " " + result.entries);
                lastResult = result;
                if (listener != null) {
                    listener.onFailure(result, e);
                }
            }
        });
        return handle;
    }
}
