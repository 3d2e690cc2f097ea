package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

/**
 * An app (framework) attack, types 4, 7, 11 and 12: built as the injection report, queued with
 * code 20 (/publicLog/appAttack).
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AppAttackUploadTask extends AttackUploadTask {

    public AppAttackUploadTask(UploadClient uploadClient, int type, JSONObject info) {
        super(uploadClient, type, info);
    }

    @Override
    public void onUpdate(int flag, Object... args) {
        if (args == null || args.length <= 0) {
            SdkLog.logWarning(UploadClient.tag, "request uploadAppAttack data is null");
        } else if (flag == 52) {
            this.owner.uploadDeferred(20, (String) args[0]);
        }
    }
}
