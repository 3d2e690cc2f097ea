package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Reports a sensitive-address warning: the base report, queued with code 31
 * (/publicLog/sensitivEspec).
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class UploadSensitiveConfig extends StartupUploadTask {

    public UploadSensitiveConfig() {
        super(UploadClient.InstanceHolder.instance, 31);
    }
}
