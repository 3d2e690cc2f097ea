package com.ixnetec.sdk.service;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Receives the outcome of one upload; type is the upload type the request was sent with.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface OnResponseListener<T> {
    void onSuccess(int type, T result);

    void onError(int type, int code, String msg);

    void onCancelled(int type);

    void onFinished(int type);
}
