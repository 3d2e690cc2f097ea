/*
 * HTTP loader that sends the request and yields only its response status code. The cache is never
 * used: loading from cache returns null and saving does nothing. newInstance gives each request a
 * fresh loader.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.cache.DiskCacheEntity;
import com.ixnetec.sdk.xutils.http.loader.Loader;
import com.ixnetec.sdk.xutils.http.request.UriRequest;

import java.io.InputStream;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ResponseCodeLoader extends Loader<Integer> {
    @Override
    public Integer load(UriRequest request) {
        request.sendRequest();

        return request.getResponseCode();
    }

    @Override
    public Integer loadFromCache(DiskCacheEntity cacheEntity) {
        return null;
    }

    @Override
    public void save2Cache(UriRequest request) {

    }

    @Override
    public Loader<Integer> newInstance() {
        return new ResponseCodeLoader();
    }

    @Override
    public Integer load(InputStream in) {
        // Loading from a stream returns the fixed value 100 without reading the stream.
        return 100;
    }
}
