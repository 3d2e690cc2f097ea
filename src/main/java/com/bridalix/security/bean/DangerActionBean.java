/*
 * Turns raw code strings into Chinese description texts for one category of harmful app behaviour.
 * Five static tables, filled once in the static initializer, map upper-case codes to texts.
 * setVirusTypes looks codes up only in RISKS, while setRisks tries STYLES, BEHAVIOR, PRIVACIES and
 * ACTION in that order. Both setters clear their list first, so each call replaces the earlier
 * result instead of adding to it. The level, description and risk name are stored as given.
 */
package com.bridalix.security.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App恶意行为分类
 *
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class DangerActionBean {
    /**
     * Filled by setVirusTypes with one entry per input code, in input order, and null for any code
     * missing from RISKS.
     */
    public List<String> virusTypes = new ArrayList<>();
    /**
     * Filled by setRisks; codes found in none of its four tables are dropped, so this list can be
     * shorter than the input.
     */
    public List<String> risks = new ArrayList<>();
    public int virusLevel;
    public String description;
    public String riskName;

    /**
     * These maps are shared by all instances and are only written in the static block below. Every
     * key is upper case, which is why both setters upper-case their input before a lookup.
     */
    private static Map<String, String> PRIVACIES = new HashMap<>();
    private static Map<String, String> RISKS = new HashMap<>();
    private static Map<String, String> STYLES = new HashMap<>();
    private static Map<String, String> ACTION = new HashMap<>();
    private static Map<String, String> BEHAVIOR = new HashMap<>();

    static {
        PRIVACIES.put("BOOKMARK", "窃取浏览器书签、历史纪录");
        PRIVACIES.put("LOCATION", "窃取地理位置信息 ");
        PRIVACIES.put("SMS", "窃取短信息");
        PRIVACIES.put("AUDIOVIDEO", "窃取音频、视频信息，包含通话录音");
        PRIVACIES.put("CONTACT", "窃取联系人信息");
        PRIVACIES.put("CALENDAR", "窃取日程信息");
        PRIVACIES.put("IDENTITY", "窃取用户身份信息，如本机电话号码、IMEI/IMSI");
        RISKS.put("PRIVACY", "隐私窃取");
        RISKS.put("PAYMENT", "恶意扣费");
        RISKS.put("REMOTE", "远程控制");
        RISKS.put("SPREAD", "恶意传播");
        RISKS.put("EXPENSE", "资源消耗");
        RISKS.put("SYSTEM", "系统破坏");
        RISKS.put("FRAUD", "诱骗欺诈");
        RISKS.put("ROGUE", "流氓行为");
        STYLES.put("BANNERAD", "普通内嵌Banner广告");
        STYLES.put("OFFERWALLAD", "积分墙广告");
        STYLES.put("POPAD", "浮窗广告");
        STYLES.put("NOTIFICATIONAD", "通知栏广告");
        STYLES.put("SHORTCUTAD", "桌面图标广告");
        // ACTION keys are whole phrases with spaces, so an input code must match the full phrase.
        // For example, "download apps silently" upper-cases to the key below and matches it.
        ACTION.put("MODIFY HOMEPAGE OR BOOKMARK", "篡改浏览器主页或书签");
        ACTION.put("LEAK PHONE NUMBER", "窃取手机号码");
        ACTION.put("WRITE SPAM SMS TO INBOX", "伪造短信推送广告");
        ACTION.put("DOWNLOAD APPS SILENTLY", "静默下载应用");
        ACTION.put("POPUP BANNER ADS", "弹出广告条");
        ACTION.put("POPUP ADS WINDOW", "弹出浮窗广告");
        ACTION.put("POPUP OFFERWALL ADS", "弹出积分墙广告");
        ACTION.put("DOWNLOAD APPS WHEN YOU CLICK ADS", "点击广告直接下载应用");
        ACTION.put("COLLECT YOUR GPS LOCATION", "收集精确位置信息");
        ACTION.put("LEAK DEVICE INFO", "获取设备信息");
        ACTION.put("PUSH NOTIFICATION ADS", "推送通知栏广告");
        ACTION.put("CREATE SHORTCUT", "创建快捷方式");
        ACTION.put("POPUP VIDEO ADS", "弹出视频广告");

        // Several texts in this table and in PRIVACIES end with a space, and that space is copied
        // as is into the risks list.
        BEHAVIOR.put("DXLJM", "短信拦截马");
        BEHAVIOR.put("QQROOTQX", "请求root权限（本身不具备root能力）");
        BEHAVIOR.put("ZDROOT", "自动root（本身具备root能力）");
        BEHAVIOR.put("QQWIFIMM", "窃取wifi密码");
        BEHAVIOR.put("XLWIFIMM", "泄露WIFI密码");
        BEHAVIOR.put("APPAZQ", "App安装器");
        BEHAVIOR.put("HMCX", "后门程序");
        BEHAVIOR.put("JSCX", "僵尸程序");
        BEHAVIOR.put("KFCX", "扣费程序（如游戏app的道具自动扣费或者提示不明显）");
        BEHAVIOR.put("DXXF", "电信吸费（吸费电话或者短信）");
        BEHAVIOR.put("DJQZCX", "点击欺诈程序（后台模拟广告点击行为，消耗手机流量）");
        BEHAVIOR.put("SJXL", "可能造成敏感数据库泄露（非恶意窃取数据，或由程序缺陷导致）");
        BEHAVIOR.put("HFJKRJ", "合法监控软件（父母监控还在等）");
        BEHAVIOR.put("JDRJ", "间谍软件（恶意窃取数据）");
        BEHAVIOR.put("GZRJ", "跟踪软件（间谍软件的一种）");
        BEHAVIOR.put("QTRJ", "窃听软件（间谍软件的一种）");
        BEHAVIOR.put("LDLYRJ", "漏洞利用软件");
        BEHAVIOR.put("FGFQDDAPP", "非官方去到的app");
        BEHAVIOR.put("ZDQFDX", "自动群发短信");
        BEHAVIOR.put("ZDFSLJYJ", "自动发送垃圾邮件");
        BEHAVIOR.put("RC", "蠕虫");
        BEHAVIOR.put("BD", "病毒");
        BEHAVIOR.put("MM", "木马");
        BEHAVIOR.put("EYTCGG", "恶意弹框广告");
        BEHAVIOR.put("BHJJDGGXW", "包含激进的广告行为(如推送通知栏广告,桌面图标广告等) ");
        BEHAVIOR.put("YBFXRJ", "一般风险软件(不能归类到其他风险分类的) ");
        BEHAVIOR.put("QZBXYDRJ", "潜在不需要的软件(不能归类到其他风险分类的,且危险程度不及一般风险软件) ");
        BEHAVIOR.put("GWXTLD", "高危系统漏洞(该设备存在高危系统漏洞,可以被利用提权到 root 或 system) ");
        BEHAVIOR.put("YBXTLD", "一般系统漏洞 ");
        BEHAVIOR.put("SQRJ", "色情软件");
        BEHAVIOR.put("DYRJ", "钓鱼软件");
        BEHAVIOR.put("LSRJ", "勒索软件 ");
        BEHAVIOR.put("JMXZ", "静默下载 ");
        BEHAVIOR.put("FSDX", "发送短信");
        BEHAVIOR.put("LJDX", "拦截短信");
        BEHAVIOR.put("YCTB", "隐藏图标");
        BEHAVIOR.put("JHSBGLQ", "激活设备管理器 ");
        BEHAVIOR.put("SCGRYSXX", "删除个人隐私信息 ");
        BEHAVIOR.put("FWQFSYSXX", "服务器发送隐私信息 ");
        BEHAVIOR.put("YXFSYSXX", "邮箱发送隐私信息 ");
        BEHAVIOR.put("DXFSYSXX", "短信发送隐私信息 ");
    }

    /**
     * Locks on this instance while rebuilding risks. Null or empty lists are skipped, but a null
     * element inside a list throws NullPointerException at toUpperCase. Example: ("popad","xyz")
     * and ("sms") gives POPAD, found in STYLES, then XYZ, found in no table and skipped, then SMS,
     * found in PRIVACIES. The result is the float-ad text followed by the SMS-theft text.
     */
    synchronized public void setRisks(List<String>... types) {
        risks.clear();
        for (List<String> type : types) {
            if(type != null && type.size() > 0) {
                for (String apkType : type) {
                    // Upper-cases using the default locale.
                    String realType = apkType.toUpperCase();
                    // The outer test only lets known codes through. The inner chain then adds
                    // exactly one text, taken from the first table in this order that holds the
                    // code.
                    if (STYLES.containsKey(realType) || BEHAVIOR.containsKey(realType) ||
                            PRIVACIES.containsKey(realType) || ACTION.containsKey(realType)) {
                        if (STYLES.containsKey(realType))
                            risks.add(STYLES.get(realType));
                        else if (BEHAVIOR.containsKey(realType))
                            risks.add(BEHAVIOR.get(realType));
                        else if (PRIVACIES.containsKey(realType))
                            risks.add(PRIVACIES.get(realType));
                        else if (ACTION.containsKey(realType))
                            risks.add(ACTION.get(realType));

                    }
                }
            }
        }
    }

    /**
     * Example: ("privacy","abc") gives the privacy-theft text followed by null, because RISKS has
     * no ABC key. A null list or an empty list leaves virusTypes empty, and a null element throws
     * NullPointerException.
     */
    public void setVirusTypes(List<String> _virusTypes) {
        virusTypes.clear();
        if(_virusTypes != null && _virusTypes.size() > 0) {
            for (String virusType : _virusTypes) {
                virusType = virusType.toUpperCase();
                virusTypes.add(RISKS.get(virusType));
            }
        }
    }

    public String getDescription() {
        return description;
    }

    public String getRiskName() {
        return riskName;
    }

    /**
     * Returns the live list. A later setRisks call clears and refills it in place, so a caller
     * holding this reference sees the change.
     */
    public List<String> getRisks() {
        return risks;
    }

    public int getVirusLevel() {
        return virusLevel;
    }

    /**
     * Returns the live list, which setVirusTypes clears and refills in place, and which may
     * contain null entries.
     */
    public List<String> getVirusTypes() {
        return virusTypes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRiskName(String riskName) {
        this.riskName = riskName;
    }

    public void setVirusLevel(int virusLevel) {
        this.virusLevel = virusLevel;
    }


    @Override
    public String toString() {
        return "DangerActionBean{" +
                "virusTypes=" + virusTypes +
                ", risks=" + risks +
                ", virusLevel=" + virusLevel +
                ", description='" + description + '\'' +
                ", riskName='" + riskName + '\'' +
                '}';
    }
}
