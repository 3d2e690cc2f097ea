/*
 * Hashing and gzip helpers that return null instead of throwing when the work inside their try
 * blocks fails.
 */
package cn.jpush.android.codec;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

@ModuleAnnotation("e73eae8cff02b3982bfb646fe08eb2a1-jetified-jpush-4.8.1-runtime")
public class Digests {
	public static String md5Hex(String data){
		return md5Hex(data.getBytes(StandardCharsets.UTF_8));
	}

	public static String md5Hex(byte[] data) {
		try {
			 MessageDigest md5 = MessageDigest.getInstance("MD5");
			 md5.update(data);
			 byte[] res = md5.digest();
			 StringBuilder sb = new StringBuilder();
			 for (byte re : res) {
				 int val = re & 0xff;
				 // Pads each byte to two hex digits, so the full digest string is always 32
				 // lowercase characters.
				 if (val < 16) sb.append(0);
				 sb.append(Integer.toString(val, 16));
			 }
			// Returns only characters 8 through 23, the middle 16 hex digits, which encode the
			// middle 8 digest bytes.
			return sb.substring(8, 24);
		} catch (Throwable t) {
			return null;
		}
	}
	public static byte[] gzip(byte[] data) {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(bo);
			gzip.write(data);
			// close finishes compression and writes the gzip trailer, so the buffer holds complete
			// output only after this call.
			gzip.close();
			return bo.toByteArray();
		} catch (Throwable t) {
			return null;
		}
	}
}
