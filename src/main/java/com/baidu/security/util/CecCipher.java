package com.baidu.security.util;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native cipher library libcec.so, which is not available: a Java AES cipher
 * whose 128-bit key is the MD5 of the given key string. decrypt reverses encrypt; a failure gives
 * null.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CecCipher {
    public static byte[] encrypt(String key, byte[] data) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
        } catch (Exception e) {
            IoUtils.logException(e);
            return null;
        }
    }

    public static String decrypt(String key, byte[] data) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            IoUtils.logException(e);
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }
}
