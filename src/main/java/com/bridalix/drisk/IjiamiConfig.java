/*
 * Holds process-wide static settings (app key, server address, HTTPS certificate details, timing
 * and strategy values) and the registered listeners, and relays events to them. Setters simply
 * overwrite the static fields, so the last call wins and no value is checked. Events go to the
 * single DataCallBack stored by setDataCallback, while the two strategy setters store their
 * handlers on ThreatNotifier instead. Every relay method does nothing while no DataCallBack is
 * set.
 */
package com.bridalix.drisk;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.security.EventCallback;
import app.security.ThreatNotifier;
import app.security.PlatformAdapter;
import app.security.StrategyInfo;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class IjiamiConfig
{
    public static String SIMULATOR_BATTERY = "";

    public static String APPKEY = "";

    public static String BSSS = "";

    public static String SERVER_ADDRES = "";

    public static boolean enableAuthentication = false;

    public static boolean IsHttps = false;

    public static String cert_filename = "";

    public static String cert_password = "";

    public static String cert_alias = "";

    public static int dynMethodTimeInterval = 20;

    public static int virusStrategy = 1;

    /**
     * Public mutable map keyed by integer; this class never writes to it.
     */
    public static HashMap<Integer, StrategyInfo> strategyConfig = new HashMap();

    public static DataCallBack dataCallBack = null;

    public static void setConfig(String appkey, String service_address)
    {
        APPKEY = appkey;
        SERVER_ADDRES = service_address;
    }

    public static void setBSSS(String bsss) {
        BSSS = bsss;
    }
    public static void setSIMULATOR_BATTERY(String simulator_battery) {
        SIMULATOR_BATTERY = simulator_battery;
    }
    public static void setDynMethodTimeInterval(int interval) {
        dynMethodTimeInterval = interval;
    }

    public static void setHttpsCertificate(boolean enable, String certificate_filename, String certificate_password, String certificate_alias) {
        cert_filename = certificate_filename;
        cert_password = certificate_password;
        enableAuthentication = enable;
        cert_alias = certificate_alias;
    }

    /**
     * Returns the name reported by PlatformAdapter after parsing the file at path, or null when
     * path is null or any exception is thrown during parsing.
     */
    public static String getPackageNameByPath(Context context, String path) {
        String name = null;
        try
        {
          if (path != null) {
            PlatformAdapter adapter = PlatformAdapter.create(context);
            File file = new File(path);
            adapter.parsePackage(file, 0);
            name = adapter.getName();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        return name;
    }

    public static void setDataCallback(DataCallBack dataCallback) {
        try {
          dataCallBack = dataCallback;
        }
            catch (Exception e)
            {
          e.printStackTrace();
        }
    }

    public static void setVirusStrategyCallback(EventCallback strategyCallback)
    {
        ThreatNotifier.strategyHandler = strategyCallback;
    }

    public static void setAttackStrategyCallback(AttackStrategyCallback attackStrategyCallback)
    {
    ThreatNotifier.callback = attackStrategyCallback;
    }

    /**
     * Type 101 routes virusData to callbackForVirus and ignores data; any other type sends data to
     * callback. Exceptions thrown by the listener are caught and printed here, unlike the other
     * relay methods.
     */
    public static void callbackCommonData(Context context, int type, JSONObject data, JSONArray virusData) {
        try {
            if (dataCallBack != null) {
                if (type == 101)
            dataCallBack.callbackForVirus(context, type, virusData);
                else
                  dataCallBack.callback(context, type, data);
            }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * This and the two relays below catch nothing, so an exception from the listener reaches the
     * caller.
     */
    public static void callbackConnectFunc(String local_address_ip, int isConnect) {
        if (dataCallBack != null)
            dataCallBack.connect(local_address_ip, isConnect);
    }

    public static void callbackSpeed(float speed)
    {
        if (dataCallBack != null)
            dataCallBack.callbackSpeed(speed);
    }

    public static void callbackXp(boolean isExistXp)
    {
        if (dataCallBack != null)
            dataCallBack.callbackXp(isExistXp);
    }
}
