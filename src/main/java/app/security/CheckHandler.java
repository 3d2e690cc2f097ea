package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;

/**
 * Gate of the account, device, ip and region reports (types 64 to 67): a value is reported only
 * when it differs from the last one reported for its type, which is kept across runs.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CheckHandler {
    public static synchronized boolean check(int type, String value) {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(value)) {
            return false;
        }
        ObfuscatedPrefs prefs = new ObfuscatedPrefs(context, "wxgz_check", Context.MODE_PRIVATE);
        String key = "last_" + type;
        if (value.equals(prefs.getString(key, null))) {
            return false;
        }
        prefs.putString(key, value);
        return true;
    }
}
