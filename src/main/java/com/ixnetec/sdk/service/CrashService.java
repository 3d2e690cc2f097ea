package com.ixnetec.sdk.service;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import app.security.UploadClient;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CrashService {
    /**
     * Sends an encoded crash report (type 16) to url on the calling thread, so that it is out
     * before the crashing process is killed. uploadSync first keeps it in the local record table
     * and drops it there once the server has answered. The listener is not called on this path.
     */
    public static void report(Context context, String url, String data, OnResponseListener<String> listener) {
        UploadClient.InstanceHolder.instance.uploadSync(16, url, data);
    }
}
