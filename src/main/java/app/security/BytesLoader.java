/*
 * Loader for the SDK's HTTP layer that returns a response body as a raw byte array and does no
 * disk caching: reading from the cache yields null and saving to it does nothing.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.cache.DiskCacheEntity;
import com.ixnetec.sdk.xutils.common.util.IOUtil;
import com.ixnetec.sdk.xutils.http.loader.Loader;
import com.ixnetec.sdk.xutils.http.request.UriRequest;

import java.io.InputStream;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class BytesLoader extends Loader<byte[]> {

    @Override
    public byte[] load(final UriRequest request) {
        // The request is sent first so its input stream has a body; the stream overload then reads
        // it fully into bytes.
        request.sendRequest();
        return load(request.getInputStream());
    }

    @Override
    public byte[] load(final InputStream in) {
        return IOUtil.readBytes(in);
    }

    @Override
    public byte[] loadFromCache(final DiskCacheEntity cacheEntity) {
        return null;
    }

    @Override
    public void save2Cache(UriRequest request) {
    }

    @Override
    public Loader<byte[]> newInstance() {
        return new BytesLoader();
    }
}
