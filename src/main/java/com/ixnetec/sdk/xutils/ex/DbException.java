package com.ixnetec.sdk.xutils.ex;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }

    public DbException(String detailMessage) {
        super(detailMessage);
    }
}
