package app.security;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.util.Base64;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.deviceid.BatteryChangeReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import cn.jpush.android.codec.AesCipher;
import cn.jpush.android.codec.Digests;

/**
 * Builds reports: fillBaseInfo fills a report's common fields, putBaseInfo writes them into the JSON,
 * putSteps writes attack steps, parseSteps reads them back, buildJson turns a whole report into
 * its JSON text and encode turns that text into the upload form value.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ReportUtil {

    // ---- fill the common fields ----

    public static void fillBaseInfo(Context context, ReportBase report, String mode) {
        report.mode = mode;
        report.deviceId = DeviceUtils.getDeviceId(context);
        report.osVersion = Build.VERSION.RELEASE;
        report.phoneModel = Build.MODEL;
        report.phoneBrand = Build.BRAND;
        report.reportTime = String.valueOf(System.currentTimeMillis());
        report.cpuUseRatio = cpuUseRatio();
        if (context == null) {
            return;
        }
        report.hostPackage = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            report.hostVersion = info.versionName;
        } catch (Exception ignored) {
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = cm == null ? null : cm.getActiveNetworkInfo();
            report.netType = net == null ? "NONE" : net.getTypeName();
        } catch (Exception ignored) {
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mem);
            if (mem.totalMem > 0) {
                report.memoryUseRatio = percent(mem.totalMem - mem.availMem, mem.totalMem);
            }
        } catch (Exception ignored) {
        }
        // Kept by the BatteryChangeReceiver that WxgzHellper.init registers; status 0 = none yet.
        if (BatteryChangeReceiver.status != 0) {
            report.battery = percent(BatteryChangeReceiver.level, 100);
        }
    }

    /** This process's share of one CPU since it started. */
    private static String cpuUseRatio() {
        long alive = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        return alive > 0 ? percent(Process.getElapsedCpuTime(), alive) : null;
    }

    private static String percent(long part, long whole) {
        return String.format(Locale.US, "%.2f%%", part * 100.0 / whole);
    }

    // ---- write the common fields ----

    public static void putBaseInfo(JSONObject json, ReportBase report) throws JSONException {
        for (Field field : ReportBase.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                putValue(json, field.getName(), read(field, report));
            }
        }
    }

    // ---- attack steps ----

    /** Writes the steps as an array of {timestamp, message}; a null list writes an empty array. */
    public static void putSteps(JSONObject json, String key, List<AttackStep> steps) throws JSONException {
        JSONArray array = new JSONArray();
        if (steps != null) {
            for (AttackStep step : steps) {
                array.put(new JSONObject().put("timestamp", step.timestamp == null ? "" : step.timestamp)
                        .put("message", step.message == null ? "" : step.message));
            }
        }
        json.put(key, array);
    }

    /** Reads steps written by putSteps; text that is not such an array gives an empty list. */
    public static List<AttackStep> parseSteps(String text) {
        List<AttackStep> steps = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                AttackStep step = new AttackStep();
                step.timestamp = item.optString("timestamp");
                step.message = item.optString("message");
                steps.add(step);
            }
        } catch (Exception ignored) {
        }
        return steps;
    }

    // ---- whole report ----

    /**
     * appKey, the common fields, then each field the report's own class adds: lists of attack
     * steps under "attackStep", other lists as arrays of their items' fields.
     */
    public static String buildJson(ReportBase report, String appKey) {
        if (report == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("appKey", appKey == null ? "" : appKey);
            putBaseInfo(json, report);
            for (Class<?> c = report.getClass(); c != ReportBase.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || json.has(field.getName())) {
                        continue;
                    }
                    Object value = read(field, report);
                    if (value instanceof Collection && isStepList((Collection<?>) value)) {
                        List<AttackStep> steps = new ArrayList<>();
                        for (Object o : (Collection<?>) value) steps.add((AttackStep) o);
                        putSteps(json, "attackStep", steps);
                    } else {
                        putValue(json, field.getName(), value);
                    }
                }
            }
            return json.toString();
        } catch (JSONException e) {
            SdkLog.logException(e);
            return null;
        }
    }

    private static boolean isStepList(Collection<?> list) {
        for (Object o : list) {
            if (!(o instanceof AttackStep)) return false;
        }
        return true;
    }

    private static Object read(Field field, Object owner) {
        try {
            field.setAccessible(true);
            return field.get(owner);
        } catch (Exception e) {
            return null;
        }
    }

    private static void putValue(JSONObject json, String key, Object value) throws JSONException {
        json.put(key, toJsonValue(value));
    }

    private static Object toJsonValue(Object value) throws JSONException {
        if (value == null) {
            return "";
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) array.put(toJsonValue(item));
            return array;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) array.put(toJsonValue(Array.get(value, i)));
            return array;
        }
        JSONObject object = new JSONObject();
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                object.put(field.getName(), toJsonValue(read(field, value)));
            }
        }
        // A value without public fields (a StackTraceElement, an enum) goes as its text.
        return object.length() > 0 ? object : String.valueOf(value);
    }

    /** Fills the common fields and builds the report with the SDK's appKey. */
    public static String buildReport(Context context, ReportBase report) {
        fillBaseInfo(context, report, report.mode);
        return buildJson(report, WxgzHellper.getInstance().getAppkey());
    }

    // ---- upload form value ----

    /**
     * The report text as sent in the upload form: gzip, then AES (cn.jpush.android.codec) with
     * the 16-character MD5 of the appKey as key and IV, then Base64. Null when that fails.
     */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        String appKey = WxgzHellper.getInstance().getAppkey();
        String key = Digests.md5Hex(appKey == null ? "" : appKey);
        byte[] zipped = Digests.gzip(text.getBytes(StandardCharsets.UTF_8));
        byte[] sealed = zipped == null || key == null ? null : AesCipher.encrypt(zipped, key, key);
        return sealed == null ? null : Base64.encodeToString(sealed, Base64.NO_WRAP);
    }

    // ---- other helpers ----

    /** Names of the running app processes, one a line. */
    public static String getProcessInfo() {
        StringBuilder sb = new StringBuilder();
        Context context = WxgzHellper.getInstance().getContext();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) sb.append(info.processName).append('\n');
            }
        }
        return sb.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Appends the last lines of one logcat buffer for this pid at the given minimum level. */
    public static void appendLogcat(int pid, StringBuilder sb, String buffer, int lines, char level) {
        java.lang.Process process = null;
        try {
            process = new ProcessBuilder("logcat", "-b", buffer, "-d", "-v", "threadtime", "-t", String.valueOf(lines),
                    "--pid", String.valueOf(pid), "*:" + level).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            sb.append("--------- tail end of log ").append(buffer).append('\n');
            String line;
            while ((line = reader.readLine()) != null) sb.append(line).append('\n');
            reader.close();
        } catch (Exception e) {
            sb.append("logcat ").append(buffer).append(" unavailable: ").append(e.getMessage()).append('\n');
        } finally {
            if (process != null) process.destroy();
        }
    }

    public static void log(String tag, String msg) {
        SdkLog.log(tag, msg);
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == 0;
    }

    /** True when the method declares a type the throwable is an instance of. */
    public static boolean isDeclaredException(Method method, Throwable throwable) {
        for (Class<?> type : method.getExceptionTypes()) {
            if (type.isInstance(throwable)) return true;
        }
        return false;
    }
}
