package app.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class DeviceIdProvider {
    /**
     * Empty means not yet computed; once set, later calls return it without touching storage.
     */
    public static String cachedDeviceId = "";

    public static String getSdkDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        String stored = new ObfuscatedPrefs(context, "wxgz_deviceid", Context.MODE_PRIVATE).getString("deviceid", "");
        if (!TextUtils.isEmpty(stored)) {
            cachedDeviceId = stored;
            return stored;
        }
        // Below API 23 this permission is granted at install time, so no runtime check is needed.
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
        String deviceId = "";
        if (hasPermission) {
            try {
                deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StringBuilder sb = new StringBuilder();
        // Thirteen digits, one per build field, each equal to that field's length mod 10. For
        // example, a BRAND of "google" contributes 6 and a 12-character MODEL contributes 2.
        sb.append("" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10));
        sb.append(Settings.Secure.getString(context.getContentResolver(), "android_id"));
        String rawId = deviceId + sb.toString();
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (md == null) {
            return "";
        }
        md.update(rawId.getBytes(), 0, rawId.length());
        byte[] digestBytes = md.digest();
        String hex = new String();
        // Each byte becomes two lowercase hex digits, with a leading zero for values up to 15, so
        // byte 0x0A gives "0a". The 16 bytes make 32 characters.
        for (int i = 0; i < digestBytes.length; i++) {
            int value = digestBytes[i] & 255;
            if (value <= 15) {
                hex = hex + "0";
            }
            hex = hex + Integer.toHexString(value);
        }
        // Keeps characters 8 to 23 of the upper-cased 32-character MD5 hex string, which is its
        // middle 16.
        cachedDeviceId = hex.toUpperCase().substring(8, 24);
        ObfuscatedPrefs prefs = new ObfuscatedPrefs(context, "wxgz_deviceid", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = ObfuscatedPrefs.getPrefs(prefs).edit();
        // Both the key and the value are encoded before they are stored.
        editor.putString(prefs.encode("deviceid"), prefs.encode(cachedDeviceId));
        editor.apply();
        return cachedDeviceId;
    }

    /**
     * Always returns true; apply writes asynchronously, so the result says nothing about the disk
     * write.
     */
    public static boolean saveToken(Context context, String token) {
        ObfuscatedPrefs prefs = new ObfuscatedPrefs(context, "wx7280fd49fc6e7bf0", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.sharedPreferences.edit();
        editor.putString(prefs.encode("7280fd49fc6e7bf0"), prefs.encode(token));
        editor.apply();
        return true;
    }

    public static boolean saveExtraToken(Context context, String token) {
        ObfuscatedPrefs prefs = new ObfuscatedPrefs(context, "wx7280fd49fc6e7bf0", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.sharedPreferences.edit();
        // Uses the same file as saveToken but a different key, so the two tokens do not overwrite
        // each other.
        editor.putString(prefs.encode("7280fd49fc6e7bf1"), prefs.encode(token));
        editor.apply();
        return true;
    }
}
