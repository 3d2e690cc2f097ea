/*
 * Stores a collected data record in the local database and, for types 51 and 52, sends it to the
 * upload client, then reports back through the subclass's onFinished. The constructor builds the
 * record with the current timestamp. doBackground saves it, and once two rows of that type exist
 * it overwrites the oldest instead of adding another. onSuccess and onError both hand a record and
 * the listener to onFinished.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.service.OnResponseListener;
import com.ixnetec.sdk.xutils.common.task.AbsTask;
import com.ixnetec.sdk.xutils.ex.DbException;

import java.util.List;

/**
 * 数据保存任务
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public abstract class RecordSaveTask extends AbsTask<CollectRecord> {

    public final CollectRecord record;
    public OnResponseListener<String> listener;

    public RecordSaveTask(String data, int type, OnResponseListener<String> listener) {

        record = new CollectRecord();
        record.data = data;
        record.timestamp = DateFormats.currentTimestamp();
        record.type = type;

        this.listener = listener;

    }

    public abstract void onFinished(CollectRecord saved, OnResponseListener<String> listener);

    public final void saveRecord() throws DbException {

        // Rows of this type come oldest first, so index 0 is the one to overwrite.
        String expr = "c_type = " + record.type + "  order by c_timestamp asc";

        List<CollectRecord> list = WxgzHellper.getDb()
                .selector(CollectRecord.class).expr(expr).findAll();

        // 同类型已有两条及以上时, 覆盖最早的一条
        if (list != null && list.size() >= 2) {

            CollectRecord firstRecord = list.get(0);

            record.id = firstRecord.id;
            // Only data and timestamp are rewritten; the row keeps its id and type.
            WxgzHellper.getDb().update(
                    record, "c_data",
                    "c_timestamp");

        } else
            WxgzHellper.getDb().saveBindingId(record);

    }

    @Override
    public final CollectRecord doBackground() {
        try {
            saveRecord();
        } catch (DbException e) {
        }

        if (record.type == 51 || record.type == 52) {

            UploadClient.InstanceHolder.instance
                    .upload(record.type, record.data, record.id, listener);

        }

        return record;
    }

    @Override
    public final void onSuccess(CollectRecord result) {
        onFinished(result, listener);
    }

    @Override
    public final void onError(Throwable ex, boolean isCallbackError) {
        onFinished(record, listener);
    }
}
