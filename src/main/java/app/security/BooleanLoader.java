/*
 * Loader that turns an HTTP request into a yes or no answer. It sends the request and reports
 * success from the status code alone, without reading the body or using a cache.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.cache.DiskCacheEntity;
import com.ixnetec.sdk.xutils.http.loader.Loader;
import com.ixnetec.sdk.xutils.http.request.UriRequest;

import java.io.InputStream;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class BooleanLoader extends Loader<Boolean> {
    @Override
    public Boolean load(InputStream in) {
        return Boolean.FALSE;
    }

    @Override
    public Boolean load(UriRequest request) {
        request.sendRequest();
        // Any code under 300 gives true, so 200 or 204 yield true while 404 or 500 yield false.
        return request.getResponseCode() < 300;
    }

    @Override
    public Boolean loadFromCache(DiskCacheEntity diskCacheEntity) {
        return null;
    }

    @Override
    public Loader<Boolean> newInstance() {
        return new BooleanLoader();
    }

    @Override
    public void save2Cache(UriRequest request) {

    }
}
