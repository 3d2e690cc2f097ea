package app.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.nio.charset.StandardCharsets;

/**
 * SharedPreferences whose keys and values are stored encoded (Base64 of the UTF-8 text);
 * getString encodes the key and decodes the value it finds.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ObfuscatedPrefs {
    public final SharedPreferences sharedPreferences;

    public ObfuscatedPrefs(Context context, String name, int mode) {
        this.sharedPreferences = context.getSharedPreferences(name, mode);
    }

    public static SharedPreferences getPrefs(ObfuscatedPrefs prefs) {
        return prefs.sharedPreferences;
    }

    public String encode(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getString(String key, String defValue) {
        String stored = sharedPreferences.getString(encode(key), null);
        String value = decode(stored);
        return value == null ? defValue : value;
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(encode(key), encode(value)).apply();
    }
}
