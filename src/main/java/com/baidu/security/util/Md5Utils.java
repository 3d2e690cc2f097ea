package com.baidu.security.util;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.nio.charset.StandardCharsets;

import app.security.Md5Util;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class Md5Utils {
    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text.
     */
    public static String md5(String text) {
        return Md5Util.md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }
}
