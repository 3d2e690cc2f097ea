/*
 * Plain result holder for a license key check, with a numeric status and an expiry date string;
 * toString prints both for logging.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class LicenseKeyResult {
    public int status;
    public String expiredDate;

    @Override
    public String toString() {
        return "LicenseKeyResult [status=" + status + ", expiredDate="
                + expiredDate + "]";
    }

}
