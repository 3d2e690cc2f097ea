/*
 * Receives a downloaded strategy file for one StrategyBean and hands it to the floating view
 * manager, which then shows the view over the current activity. Cached and freshly fetched files
 * take the same path. Error and cancel instead release the dispatcher so its next queued strategy
 * can proceed.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.StrategyBean;
import com.ixnetec.sdk.xutils.common.Callback;

import java.io.File;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class StrategyCacheCallback implements Callback.CacheCallback<File> {
	public final StrategyDispatcher dispatcher;
	public final StrategyBean strategy;

	public StrategyCacheCallback(StrategyDispatcher dispatcher, StrategyBean strategy) {
		this.dispatcher = dispatcher;
		this.strategy = strategy;
	}

	@Override
	public void onSuccess(File result) {
		// A null or missing file shows nothing and leaves the dispatcher untouched.
		if (result != null && result.exists()) {
			FloatingViewManager.InstanceHolder.INSTANCE.updateStrategy(strategy,
					result);
			FloatingViewManager.InstanceHolder.INSTANCE
					.show(ActivityLifecycleListener.Holder.INSTANCE
							.getCurrentActivity());
		}
	}

	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
		// Cleared before processNext so the dispatcher is free to show the next strategy.
		dispatcher.dialogShowing = false;
		dispatcher.processNext();
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
		dispatcher.dialogShowing = false;
		dispatcher.processNext();
	}

	@Override
	public void onFinished() {
	}

	@Override
	public boolean onCache(File result) {
		if (result != null && result.exists()) {
			FloatingViewManager.InstanceHolder.INSTANCE.updateStrategy(strategy,
					result);
			FloatingViewManager.InstanceHolder.INSTANCE
					.show(ActivityLifecycleListener.Holder.INSTANCE
							.getCurrentActivity());
		}

		return true;
	}
}
