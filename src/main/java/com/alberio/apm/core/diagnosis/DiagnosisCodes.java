/*
 * Holds the diagnosis result codes and the Chinese messages shown to users, as plain constants
 * with no mapping between code and message in code; the codes fall in the 1000, 2000, 3000 and
 * 4000 ranges. An instance carries one errorCode and errorMessage pair, and the static check at
 * the end tests a code against a fixed set of probe error codes.
 */
package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @Description 结果消息
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisCodes {

    /**
     * 描述
     */
    public static final String MESSAGE_DNS_FAILED_SWITCH_NETWORK = "访问站点DNS解析失败，可能与您当前网络质量差有关，请切换网络重试";
    /**
     * Site messages come in pairs: the _SWITCH_NETWORK form adds that poor network quality may be
     * the cause and asks the user to switch networks and retry, while the plain form drops that
     * hint.
     */
    public static final String MESSAGE_DNS_FAILED = "站点DNS解析失败，请稍后重试";
    public static final int CODE_4002 = 4002;
    public static final String MESSAGE_CONNECT_FAILED_SWITCH_NETWORK = "站点连接失败，可能与您的网络质量差有关，请切换网络重试";
    public static final String MESSAGE_CONNECT_FAILED = "站点连接失败，请稍后重试";
    public static final int CODE_4003 = 4003;
    public static final String MESSAGE_CERT_CHECK_FAILED = "站点证书校验异常";
    public static final int CODE_4004 = 4004;
    public static final String MESSAGE_SITE_ERROR = "站点服务异常";
    public static final int CODE_4005 = 4005;
    public static final String MESSAGE_ACCESS_FAILED_SWITCH_NETWORK = "站点访问失败, 可能与您网络质量差有关, 请切换网络重试";
    public static final String MESSAGE_ACCESS_FAILED = "站点访问失败";
    public static final int CODE_4999 = 4999;
    public static final int CODE_4006 = 4006;
    public static final String MESSAGE_SITE_UNSTABLE = "站点服务不稳定";
    public static final int CODE_4007 = 4007;
    public static final String MESSAGE_NETWORK_OR_SITE_UNSTABLE = "网络不稳定或站点服务不稳定";


    /**
     * Holds 1001, the same value as CODE_1001_ALT below, so the two names are interchangeable in
     * any comparison.
     */
    public static final int CODE_1001_RETRY =1001;

    /**
     * 网络探测相关错误码
     */
    public static final int CODE_1000 = 1000;
    public static final int CODE_1001_ALT = 1001;
    public static final int CODE_2000 = 2000;
    /**
     * MESSAGE_NORMAL and the two long device-network messages end with a comma, while the _SHORT
     * forms are complete sentences ending in a full stop.
     */
    public static final String MESSAGE_NORMAL = "正常，";
    public static final int CODE_2001 = 2001;
    public static final int CODE_2002 = 2002;
    public static final String MESSAGE_AIRPLANE_MODE = "设备开启了飞行模式或者离线模式， 请点击\"设置\"，关闭\"飞行模式\"或\"离线模式\"，";
    public static final String MESSAGE_NETWORK_OFF = "未开启无线局域网或者移动网络，请点击\"设置\"，开启移动网络或选择一个可用的WIFI热点：若您已开启网络，请确认是否信号较弱或者已经欠费，";
    public static final String MESSAGE_AIRPLANE_MODE_SHORT = "手机开启”飞行模式“，点击设置网络关闭”飞行模式“。";
    public static final String MESSAGE_NETWORK_OFF_SHORT = "未开启WIFI或移动网络，点击”设置网络“开启网络。";

    public static final int CODE_3000 = 3000;
    public static final String MESSAGE_NETWORK_OK = "当前网络正常";
    public static final int CODE_3001 = 3001;
    public static final String MESSAGE_NO_INTERNET = "当前网络无法上网，请切换网络重试";
    public static final int CODE_3002 = 3002;
    public static final String MESSAGE_NETWORK_UNSTABLE = "当前网络不稳定";
    public static final int CODE_3003 = 3003;
    public static final String MESSAGE_NETWORK_POOR = "当前网络质量差";
    public static final int CODE_3004 = 3004;
    public static final String MESSAGE_NETWORK_FLUCTUATING = "当前网络波动大";


    public static final String MESSAGE_NETWORK_UNAVAILABLE = "当前网络不可用，点击“设置网络”切换网络重试。";
    public static final String MESSAGE_PACKET_LOSS = "当前网络不稳定，存在丢包。";
    public static final String MESSAGE_HIGH_LATENCY = "当前网络质量差，时延大。";

    public static final int CODE_4000 = 4000;
    public static final String MESSAGE_SITE_OK = "探测站点服务正常，请刷新重试";
    public static final int CODE_4001 = 4001;

    /**
     * 错误码
     */
    public int errorCode;
    /**
     * 错误信息
     */
    public String errorMessage;
    private int retryCount;

    /**
     * 预设探测的异常错误码
     */
    private static final int[] validCodes = {CODE_1000, CODE_1001_ALT, CODE_1000+2};
    /**
     * Linear scan over validCodes, which holds 1000, 1001 and 1002 (CODE_1000+2); for example 1002
     * returns true while 2000 or 4001 return false.
     */
    private static boolean isValidCode(int code) {
        for (int validCode : validCodes) {
            if (validCode == code) {
                return true;
            }
        }
        return false;
    }

}
