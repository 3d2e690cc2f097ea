/*
 * Maps each detected attack category to a numeric key and a Chinese display label, and offers a
 * reverse lookup from key to label.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public enum AttackType {
    SCREEN_JIECHI_TYPE(1, "界面劫持攻击"),
    GDB_TYPE(2, "GDB调试攻击"),
    IDA_TYPE(3, "IDA调试攻击"),
    XPOSED_TYPE(4, "XPOSED框架攻击"),
    HIJKACK_TYPE(5, "HIJACK注入攻击"),
    INJECT_TYPE(6, "INJECT注入攻击"),
    SUBSTRATE_TYPE(7, "SUBSTRATE框架攻击"),
    OTHER_INJECT_TYPE(8, "其他注入攻击"),
    FAKE_LOCATION_TYPE(9, "位置欺诈攻击"),
    PROCESS_TYPE(10, "刷单攻击"),
    VIRUS_TYPE(101, "VIRUS"),
    BYD_API_TYPE(102, "比亚迪接口统计"),
    FRIDA_TYPE(11, "Frida框架攻击"),
    XPOSED_WSM_TYPE(12, "WSM框架攻击"),
    ;

    private final int key;
    private final String value;

    AttackType(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 通过 key 获取 value
     *
     * @param key 键
     * @return 对应的值，找不到时返回"未知错误"
     */
    public static String getValueByKey(int key) {
        // This is a linear scan over values(), so declaration order does not matter even though
        // keys 101 and 102 come before 11 and 12. For example, key 11 yields the Frida label,
        // while key 13 matches nothing and falls through to the default label.
        for (AttackType type : AttackType.values()) {
            if (type.getKey() == key) {
                return type.getValue();
            }
        }
        return "未知错误";
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
