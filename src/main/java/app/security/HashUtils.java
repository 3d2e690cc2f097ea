/*
 * Holds a fixed table of hex strings, a static enabled flag and a converter from bytes to
 * lowercase hex. toHex turns each byte into exactly two hex digits, padding a single digit with a
 * leading zero. It returns null, not an empty string, for a null or zero-length array.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class HashUtils {
    /**
     * log tag
     */
    public static final String tag = "p4";


    public static boolean enabled;
    /**
     * Fixed table of 24 entries of 32 hex characters each, in three blank-line-separated groups of
     * 14, 9 and 1.
     */
    public static final String knownMd5s[] = {
            "4fa500f1320ec92099a49c50144cafaf",
            "b7924ec469934037e73c07d7fc48880d",
            "1e9f5bae654bd8a48a39031c812e8454",
            "972b3f40406a843c71ecbe455e2b8b0c",
            "e300fbaaebb410dc26ca64b24d440e48",
            "3878a47f987fe5f65ac88d75a7fd97d9",
            "3346f71685476041b290325648fb3d05",
            "d9cd4a30a79b385e755cfc35198d65ee",
            "33c99a4792c291d30394593fd2f2c630",
            "5f8feabf5f2aa897e814d6a92add313f",
            "ab0c4f74d4a3398ab45fc4e162cbb0fc",
            "3d51d1b885ed8d089b648dfa4235878d",
            "7ff79a7ad739da7573c509f67ad31686",
            "18e061576faea7d7bec459acdb2fbd31",

            "9c0e3858fc14f31f614ca1bd6de40e49",
            "77c728147a9a968b64f99f1154eb4577",
            "5dc7ce8c65d118475c1b6e6bfc476898",
            "3657a3ea4dce2503a7802a7d8c8c5dbc",
            "8053d15f8dfe4f1e41846875f006e550",
            "ed6fd3b54f12634e50c5a7fe11b7ce3c",
            "ff09025f11d2d828ec208d17a3f6646a",
            "8184ff37b046f2829ae0e115d0c0a83b",
            "3f9699cc0a5380fdc885f0a37c19383c",

            "4cc46039e625f6fac93ea8bee7e5d5db",
    };


    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder("");
        // The check comes after the builder is created, and null or empty input yields null.
        if ((bytes == null) || (bytes.length <= 0))
            return null;
        for (int i = 0; ; i++) {
            if (i >= bytes.length)
                break;
            // Masking with 0xFF maps negative bytes into 0 to 255. For example, byte -1 becomes
            // 255, which gives ff, and 10 gives a, which is padded to 0a.
            int value = bytes[i] & 0xFF;
            String digits = Integer.toHexString(value);
            // append(0) adds the character 0 through the int overload, so every byte contributes
            // two characters.
            if (digits.length() < 2)
                hex.append(0);
            hex.append(digits);
        }
        return hex.toString();
    }

}
