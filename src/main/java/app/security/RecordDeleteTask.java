package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

/**
 * Started by NetCallback after the server took an upload of a stored record: deletes that row
 * of collect_table (its id comes in upload's recordId argument).
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class RecordDeleteTask extends AbsTask<Void> {
    public final long recordId;

    public RecordDeleteTask(long recordId) {
        this.recordId = recordId;
    }

    @Override
    public Void doBackground() throws Throwable {
        WxgzHellper.getDb().deleteById(CollectRecord.class, recordId);
        return null;
    }

    @Override
    public void onSuccess(Void result) {
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLog.logException(ex);
    }
}
