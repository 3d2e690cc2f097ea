/*
 * Handles the outcome of an upload that is identified by its type and a stored record id. On
 * success it schedules deletion of the record, then either passes the result to the caller's
 * listener or, when there is no listener, parses it as a strategy response whose data is
 * dispatched and whose code is logged. Error, cancel and finish events go to the listener when one
 * is set.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.service.OnResponseListener;
import com.ixnetec.sdk.xutils.common.Callback;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class NetCallback extends CallbackAdapter<String> {
    /**
     * Zero or less means no stored record belongs to this upload, so nothing is deleted.
     */
    public long recordId;
    public OnResponseListener<String> listener;
    public int uploadType;

    public NetCallback(int uploadType, long recordId, OnResponseListener<String> onResponseListener) {
        this.uploadType = uploadType;
        this.recordId = recordId;
        this.listener = onResponseListener;
    }

    /**
     * Without a listener, successful results go to strategy handling in onSuccess.
     */
    public NetCallback(int uploadType, long recordId) {
        this.uploadType = uploadType;
        this.recordId = recordId;
    }

    @Override
    public void onSuccess(String result) {
        // The uploaded record is deleted before the result is handled, whichever branch follows.
        if (this.recordId > 0) {
            TaskControllerImpl.getInstance().start(new RecordDeleteTask(this.recordId));
        }
        OnResponseListener<String> onResponseListener = this.listener;
        // A listener takes over fully: the response is then neither parsed nor dispatched here.
        if (onResponseListener != null) {
            onResponseListener.onSuccess(this.uploadType, result);
            return;
        }
        // Strategy data is dispatched before the code is checked, so it is applied even when the
        // code is not 200; the code only changes the log message.
        StrategyResponse resultData = StrategyResponse.parseResponse(result);
        if (resultData != null) {
            StrategyDispatcher.InstanceHolder.instance.handleStrategy(resultData.data);
            if (resultData.code == 200) {
                SdkLog.logWarning("NetCallBack", "NetCallBack onSucceed type= " + this.uploadType + " result> " + result);
                return;
            }
            SdkLog.logWarning("NetCallBack", "NetCallBack result erro= " + this.uploadType + " result> " + result);
            return;
        }
        // A response that cannot be parsed is logged the same way as a non-200 code.
        SdkLog.logWarning("NetCallBack", "NetCallBack result erro= " + this.uploadType + " result> " + result);
    }

    @Override
    public void onError(Throwable throwable, boolean isCallbackError) {
        OnResponseListener<String> onResponseListener = this.listener;
        if (onResponseListener != null) {
            // The listener gets error code 103 with the throwable's localized message, or an empty
            // string when there is no throwable.
            onResponseListener.onError(this.uploadType, 103, throwable == null ? "" : throwable.getLocalizedMessage());
        }
        SdkLog.logWarning("NetCallBack", "uploadDataBefore result onError= " + this.uploadType + ":" + throwable.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        OnResponseListener<String> onResponseListener = this.listener;
        if (onResponseListener != null) {
            onResponseListener.onCancelled(this.uploadType);
        }
    }

    @Override
    public void onFinished() {
        OnResponseListener<String> onResponseListener = this.listener;
        if (onResponseListener != null) {
            onResponseListener.onFinished(this.uploadType);
        }
    }
}
