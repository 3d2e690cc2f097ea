/*
 * Schedules and cancels one-shot wall-clock alarms that start AvpIntentService with a given action
 * string. Both public methods build their PendingIntent through the same helper, with request code
 * 0 and only the action varying. So cancelEvent with an action used earlier matches and removes
 * that alarm, and scheduling the same action again replaces the earlier one.
 */
package com.baidu.security.avp.api.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.baidu.security.avp.api.service.AvpIntentService;
import com.baidu.security.avp.api.util.Log;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AlarmScheduler {

    public static void scheduleEvent(Context context, String action, long triggerAtMillis){
        Log.log("avpsdk", "doScheduleEvent forward action : " + action);
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // RTC reads triggerAtMillis as wall-clock epoch milliseconds and does not wake a sleeping
        // device.
        alarmMgr.set(AlarmManager.RTC, triggerAtMillis, buildPendingIntent(context,action));
    }

    private static PendingIntent buildPendingIntent(Context context, String action){
        Intent innerIntent = new Intent(context, AvpIntentService.class);
        innerIntent.setAction(action);
        return PendingIntent.getService(context, 0, innerIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void cancelEvent(Context context, String action){
        Log.log("avpsdk", "cancelEvent action : " + action);
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(buildPendingIntent(context,action));
    }
}
