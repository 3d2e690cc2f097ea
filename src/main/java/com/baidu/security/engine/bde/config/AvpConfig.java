package com.baidu.security.engine.bde.config;

import com.baidu.security.config.SdkConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 虚拟机扫描的配置
 *
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpConfig {
    // 虚拟机sdk子目录
    public static String sdkDir = "avpSdkDir";
    // 虚拟机sdk中avp的jar文件名（不包括后缀名）
    public static String sdkName = "avpsdk";
    // 虚拟机扫描是否开启
    public static boolean enabled = SdkConfig.avpEnabled;
}
