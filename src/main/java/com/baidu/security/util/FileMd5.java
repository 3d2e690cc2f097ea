package com.baidu.security.util;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class FileMd5 {
    /**
     * Lower-case hex MD5 of the file, or "" when it can't be read.
     */
    public static String getMd5(String path) {
        return FileDigest.digest(path, "MD5");
    }
}
