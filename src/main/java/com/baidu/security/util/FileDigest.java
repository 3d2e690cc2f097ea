package com.baidu.security.util;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class FileDigest {
    /**
     * Lower-case hex SHA-1 of the file, or "" when it can't be read.
     */
    public static String getDigest(String path) {
        return digest(path, "SHA-1");
    }

    static String digest(String path, String algorithm) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(path);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                md.update(buf, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            IoUtils.logException(e);
            return "";
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
