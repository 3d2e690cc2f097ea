/*
 * Encrypts bytes with AES in CBC mode with PKCS5 padding, and builds the key and IV from UTF-8
 * strings. The helpers size both values to what AES accepts. Any exception thrown during setup or
 * encryption ends in a null result, so the caller must check for null.
 */
package cn.jpush.android.codec;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@ModuleAnnotation("e73eae8cff02b3982bfb646fe08eb2a1-jetified-jpush-4.8.1-runtime")
public final class AesCipher {

	private static IvParameterSpec toIv(String iv) {
		byte[] ivBytes = iv.getBytes(StandardCharsets.UTF_8);
		// An IV longer than 16 bytes gives null. A shorter one is zero-padded on the right, so a
		// 10-byte IV gets 6 trailing zero bytes.
		if (ivBytes.length > 16) return null;
		if (ivBytes.length == 16) return new IvParameterSpec(ivBytes);
		byte[] nIv = new byte[16];
		System.arraycopy(ivBytes, 0, nIv, 0, ivBytes.length);
		return new IvParameterSpec(nIv);
	}

	private static SecretKeySpec toAesKey(String key) {
		byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
		if (keyBytes.length > 32) return null;
		// Keys of 16 or 32 bytes are used as they are. Any other length up to 32, including 24, is
		// zero-padded to 32, so a 20-byte key becomes a 32-byte key ending in 12 zero bytes.
		if (keyBytes.length == 32 || keyBytes.length == 16) return new SecretKeySpec(keyBytes, "AES");
		byte[] nKey = new byte[32];
		System.arraycopy(keyBytes, 0, nKey, 0, keyBytes.length);
		return new SecretKeySpec(nKey, "AES");
	}

	public static byte[] encrypt(byte[] data, String key, String iv) {
		try {
			SecretKeySpec secretKey = toAesKey(key);
			IvParameterSpec aesIv = toIv(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, aesIv);
			return cipher.doFinal(data);
		} catch (Throwable t) {
			return null;
		}
	}
}
