/*
 * Saves SharedPreferences edits through apply when the platform's Editor has that method, and
 * through commit otherwise. The lookup runs once, when the class loads, and the result is cached
 * in applyMethod.
 */
package com.baidu.security.avp.api.util;

import android.content.SharedPreferences;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class EditorCompat {
    private static final Method applyMethod = findApplyMethod();

    private static Method findApplyMethod() {
        try {
            return SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException unused) {
            // fall through
        }
        return null;
    }

    public static void applyOrCommit(SharedPreferences.Editor editor) {
        if (applyMethod != null) {
            try {
                applyMethod.invoke(editor);
                return;
            } catch (InvocationTargetException unused) {
                // fall through
            } catch (IllegalAccessException unused) {
                // fall through
            }
        }
        // Reached when apply is missing, not accessible or throws (wrapped in
        // InvocationTargetException); commit blocks and its boolean result is discarded. A null
        // editor throws NullPointerException on either path.
        editor.commit();
    }
}
