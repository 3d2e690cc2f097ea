package com.alberio.apm.core.util;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONArray;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class ValueUtils {
    private ValueUtils() {
    }

    /**
     * A null array gives an empty one; entries are read with optString.
     */
    public static String[] toStringArray(JSONArray array) {
        if (array == null) {
            return new String[0];
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return values;
    }

    /**
     * A value of 0 or less (absent) gives def; any other is clamped into [min, max].
     */
    public static int clampOrDefault(int min, int max, int value, int def) {
        if (value <= 0) {
            return def;
        }
        return Math.max(min, Math.min(max, value));
    }
}
