/*
 * Resends collected records left in the local database that are older than three minutes, one per
 * second, through the upload client. doBackground queries and paces the records, handing each to
 * onUpdate via update, which starts the upload with the record's type, data and id.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;
import com.ixnetec.sdk.xutils.ex.DbException;

import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class ExpiredRecordTask extends AbsTask<List<CollectRecord>> {

	@Override
	public List<CollectRecord> doBackground() {
		List<CollectRecord> list = null;
		// A DbException leaves list null, so nothing is sent and null is returned.
		try {
			// 查找在使用过程中遗留下的没有发送的记录
			StringBuilder expr = new StringBuilder();
			expr.append("c_timestamp < ");
			// The cutoff is now minus 180000 ms, e.g. a now of 1000000000 gives the query
			// c_timestamp < 999820000.
			expr.append(System.currentTimeMillis() - 180000L);
			list = WxgzHellper.getDb().selector(CollectRecord.class).expr(expr.toString())
					.findAll();
		} catch (DbException e) {
		}

		if (list != null && list.isEmpty() == false) {
			for (CollectRecord record : list) {
				update(record.type, record);
				// 每次上传之间间隔1秒
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}
		}
		return list;
	}


	@Override
	public void onSuccess(List<CollectRecord> result) {
	}

	@Override
	public void onUpdate(int what, Object... args) {
		if (args != null && args.length > 0) {
			if (args[0] instanceof CollectRecord) {
				CollectRecord record = (CollectRecord) args[0];
				UploadClient.InstanceHolder.instance
						.upload(record.type, record.data, record.id, null);
			}
		}
	}

	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
	}

}
