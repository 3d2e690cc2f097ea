package app.security;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts the reports and the public API ask for.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class DeviceUtils {
    public static final String TAG = "DeviceUtils";
    private static boolean speedUploaded;

    /**
     * The id the host set through WxgzSdk.setDeviceID, else the SDK's own device id.
     */
    public static String getDeviceId(Context context) {
        String external = WxgzHellper.getInstance().getAliDeviceID();
        if (!TextUtils.isEmpty(external)) {
            return external;
        }
        if (context == null) {
            return "";
        }
        return DeviceIdProvider.getSdkDeviceId(context);
    }

    /** The emulator and root checks are EmulatorChecker's. */
    public static boolean isEmulator(Context context) {
        return EmulatorChecker.isEmulator(context);
    }

    public static boolean isRooted() {
        return EmulatorChecker.isRooted();
    }

    public static String getCpuAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : Build.CPU_ABI;
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, or null.
     */
    public static InetAddress getLocalAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address;
                    }
                }
            }
        } catch (Exception e) {
            SdkLog.logException(e);
        }
        return null;
    }

    /**
     * True when the OS release is below the given version, compared number by number
     * ("8.1" is below "9", "10" is not below "9").
     */
    public static boolean isOsVersionLower(String version) {
        String[] mine = String.valueOf(Build.VERSION.RELEASE).split("\\.");
        String[] other = version.split("\\.");
        for (int i = 0; i < Math.max(mine.length, other.length); i++) {
            int a = i < mine.length ? parseLeadingInt(mine[i]) : 0;
            int b = i < other.length ? parseLeadingInt(other[i]) : 0;
            if (a != b) {
                return a < b;
            }
        }
        return false;
    }

    private static int parseLeadingInt(String s) {
        int value = 0;
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            value = value * 10 + (s.charAt(i) - '0');
        }
        return value;
    }

    /**
     * The speed report goes out once per run unless the caller forces another.
     */
    public static synchronized boolean shouldUploadSpeed() {
        if (speedUploaded) {
            return false;
        }
        speedUploaded = true;
        return true;
    }
}
