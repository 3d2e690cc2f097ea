package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.service.OnResponseListener;

/**
 * A report in local-data mode: RecordSaveTask stores it first, then this uploads it with the
 * record's id, so the row is deleted once the server takes it and resent later if not. Types 51
 * and 52 were already uploaded by RecordSaveTask.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class TypedRequestTask extends RecordSaveTask {
    public final UploadClient client;

    public TypedRequestTask(UploadClient client, String data, int type, OnResponseListener<String> listener) {
        super(data, type, listener);
        this.client = client;
    }

    @Override
    public void onFinished(CollectRecord saved, OnResponseListener<String> listener) {
        if (saved.type != 51 && saved.type != 52) {
            client.upload(saved.type, saved.data, saved.id, listener);
        }
    }
}
