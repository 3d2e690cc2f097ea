package com.baidu.security.avp.api.service;

import android.app.IntentService;
import android.content.Intent;

import com.baidu.security.avp.api.util.Log;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Receives the actions that AlarmScheduler schedules. No action is scheduled in this SDK yet, so
 * it only logs them.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpIntentService extends IntentService {
    public AvpIntentService() {
        super("AvpIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            Log.log("avpsdk", "onHandleIntent action : " + intent.getAction());
        }
    }
}
