package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Common part of every report: the device and host-app fields that ReportUtil.fillBaseInfo
 * collects and ReportUtil.putBaseInfo writes next to a report's own fields.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ReportBase {
    public String deviceId;
    public String osVersion;
    public String phoneModel;
    public String phoneBrand;
    public String netType;
    public String hostPackage;
    public String hostVersion;
    public String cpuUseRatio;
    public String memoryUseRatio;
    public String battery;
    public String reportTime;
    /**
     * Who filled the report: null for a check, "2" debug, "3" attack, "4" crash.
     */
    public String mode;
}
