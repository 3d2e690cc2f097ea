/*
 * Base callback with empty bodies for the cancel, error and finished events, so cancellations and
 * errors are dropped unless a subclass overrides them.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.common.Callback;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public abstract class CallbackAdapter<ResultType> implements Callback.CommonCallback<ResultType> {
    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onFinished() {
    }

    /**
     * onSuccess is redeclared abstract, so every subclass must supply it.
     */
    @Override
    public abstract void onSuccess(ResultType resultType);
}
