package com.ixnetec.sdk.entity;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import app.security.ReportBase;

/**
 * A Java crash report (type 16): when, what was thrown, its stack, the logcat tail and the user
 * steps recorded before it.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class RequestCrashBean extends ReportBase {
    public String crashTime;
    public String exceptionName;
    public String message;
    public String stackTrace;
    public String logcat;
    public List<UserStep> userSteps;
}
