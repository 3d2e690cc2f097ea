/*
 * Mutable holder for one crash record, covering stack trace, log output, type and subtype, extra
 * id, summary, description and time, with a toString for logging.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CrashInfo {
    public String stacktrace;
    public String logcat;
    public String crashType;
    public String subCrashType;
    public String expandId;
    public String abstractInfo;
    public String crashDes;
    public long crashTime;
    /**
     * crashId is not part of toString, so two records that differ only by id print the same.
     */
    public String crashId;

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, because string concatenation
        // turns a null reference into "null".
        return "CrashInfo{" +
                "stacktrace='" + stacktrace + '\'' +
                ", logcat='" + logcat + '\'' +
                ", crashType='" + crashType + '\'' +
                ", subCrashType='" + subCrashType + '\'' +
                ", expandId='" + expandId + '\'' +
                ", abstractInfo='" + abstractInfo + '\'' +
                ", crashDes='" + crashDes + '\'' +
                ", crashTime=" + crashTime +
                '}';
    }
}
