package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a diagnosis: one entry per step probed, and the code and message of the first step
 * that failed (or of success).
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisResult {
    public int code;
    public String message;
    public String networkName;
    public final List<Entry> entries = new ArrayList<>();

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public static final class Entry {
        /** "dns", "connect", "http" or "ip". */
        public final String step;
        public final String target;
        public final int code;
        public final long costMillis;
        public final String detail;

        Entry(String step, String target, int code, long costMillis, String detail) {
            this.step = step;
            this.target = target;
            this.code = code;
            this.costMillis = costMillis;
            this.detail = detail;
        }

        @Override
        public String toString() {
            return step + " " + target + ": " + code + " (" + costMillis + " ms) " + detail;
        }
    }
}
