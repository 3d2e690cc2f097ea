package com.ixnetec.sdk.xutils.http.loader;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.cache.DiskCacheEntity;
import com.ixnetec.sdk.xutils.http.RequestParams;
import com.ixnetec.sdk.xutils.http.request.UriRequest;

import java.io.InputStream;

/**
 * Turns a response into a result of type T. The HTTP manager takes a fresh loader from
 * newInstance() for each request.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public abstract class Loader<T> {

    public abstract Loader<T> newInstance();

    public void setParams(RequestParams params) {
    }

    public abstract T load(InputStream in) throws Throwable;

    public abstract T load(UriRequest request) throws Throwable;

    public abstract T loadFromCache(DiskCacheEntity cacheEntity) throws Throwable;

    public abstract void save2Cache(UriRequest request);

    /**
     * The HTTP manager keeps no response cache (it only POSTs, and POST answers are not cached),
     * so the text is not stored.
     */
    protected void saveStringCache(UriRequest request, String text) {
    }
}
