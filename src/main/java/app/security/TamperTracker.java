package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;

/**
 * What WxgzSdk.saveRetVar kept of a return value (its caller, identity hash and content digest)
 * and what WxgzSdk.checkRetVar found later.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class TamperTracker {
    public static String className;
    public static String methodName;
    public static int savedHash;
    public static int currentHash;
    public static byte[] savedBytes;
    public static byte[] currentBytes;

    /**
     * MD5 of the object's content: a byte array as is, another Serializable object as serialized,
     * anything else as its string form. Null when the content can't be read.
     */
    public static byte[] hashBytes(Object obj) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (obj instanceof byte[]) {
                out.write((byte[]) obj);
            } else if (obj instanceof Serializable) {
                ObjectOutputStream objectOut = new ObjectOutputStream(out);
                objectOut.writeObject(obj);
                objectOut.close();
            } else {
                out.write(String.valueOf(obj).getBytes("UTF-8"));
            }
            return MessageDigest.getInstance("MD5").digest(out.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }
}
