package app.security;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Network facts: whether a network is connected, and the DNS servers.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class NetworkInfoUtil {
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** DNS servers from the net.dns1..4 system properties, or null when none is set. */
    public static List<InetAddress> getSystemDnsServers() {
        List<InetAddress> list = new ArrayList<>();
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            for (int i = 1; i <= 4; i++) {
                addAddress(list, (String) get.invoke(null, "net.dns" + i));
            }
        } catch (Exception ignored) {
        }
        return list.isEmpty() ? null : list;
    }

    /** DNS servers from the nameserver lines of /etc/resolv.conf, or null when none is found. */
    public static List<InetAddress> getFallbackDnsServers() {
        List<InetAddress> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/etc/resolv.conf"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 2 && parts[0].equals("nameserver")) {
                    addAddress(list, parts[1]);
                }
            }
        } catch (Exception ignored) {
        }
        return list.isEmpty() ? null : list;
    }

    private static void addAddress(List<InetAddress> list, String host) {
        if (!TextUtils.isEmpty(host)) {
            try {
                list.add(InetAddress.getByName(host));
            } catch (Exception ignored) {
            }
        }
    }
}
