package com.alberio.apm.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Key-value cache of the APM part, kept in a SharedPreferences file.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class LocalCache {
    private final SharedPreferences prefs;
    public final Editor editor;

    public LocalCache(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = new Editor(prefs.edit());
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public static final class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public void apply() {
            editor.apply();
        }
    }
}
