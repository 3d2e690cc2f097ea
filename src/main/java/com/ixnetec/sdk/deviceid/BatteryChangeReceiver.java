package com.ixnetec.sdk.deviceid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Reads the status and level extras, with 0 as the default when an extra is missing, and keeps
 * them for the reports that carry the battery.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class BatteryChangeReceiver extends BroadcastReceiver {
    public static volatile int status;
    public static volatile int level;

    @Override
    public void onReceive(Context context, Intent intent) {
        status = intent.getIntExtra("status", 0);
        level = intent.getIntExtra("level", 0);
    }
}
