/*
 * Chooses user-facing text by the SDK locale. Text passes through unchanged only when
 * SdkConfig.LOCALE is "zh-cn" in any letter case. A single instance is created lazily through
 * getInstance.
 */
package com.baidu.security.locale;

import android.text.TextUtils;

import com.baidu.security.config.SdkConfig;
import com.baidu.security.util.Md5Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class LanguageHelper {
    private static LanguageHelper instance;

    private LanguageHelper() {
    }

    public static LanguageHelper getInstance() {
        if (instance == null) {
            synchronized (LanguageHelper.class) {
                if (instance == null) {
                    instance = new LanguageHelper();
                }
            }
        }
        return instance;
    }

    public boolean isChineseLocale() {
        if (!"zh-cn".equalsIgnoreCase(SdkConfig.LOCALE)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Outside the zh-cn locale, returns Md5Utils.md5 of the text when useMd5IfNeed is true and
     * that hash is not empty. It returns an empty string in every other case.
     */
    public String translate(String chineseContent, boolean useMd5IfNeed) {
        if (!"zh-cn".equalsIgnoreCase(SdkConfig.LOCALE)) {
            if (useMd5IfNeed) {
                String en = Md5Utils.md5(chineseContent);
                if(!TextUtils.isEmpty(en)) {
                    return en;
                }
                return "";
            }
            return "";
        } else {
            return chineseContent;
        }
    }
}
