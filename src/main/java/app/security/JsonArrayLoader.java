/*
 * Loader that reads a response body as text in the request's charset and parses it into a
 * JSONArray. It keeps the raw text so save2Cache can store it and loadFromCache can parse it back
 * later. load(UriRequest) sends the request and passes its stream to load(InputStream); that must
 * run before save2Cache, or text is still null.
 */
package app.security;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.cache.DiskCacheEntity;
import com.ixnetec.sdk.xutils.common.util.IOUtil;
import com.ixnetec.sdk.xutils.http.RequestParams;
import com.ixnetec.sdk.xutils.http.loader.Loader;
import com.ixnetec.sdk.xutils.http.request.UriRequest;

import java.io.InputStream;

import org.json.JSONArray;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class JsonArrayLoader extends Loader<JSONArray> {
    /**
     * Defaults to UTF-8; setParams replaces it only when the request names a non-empty charset.
     */
    public String charset = "UTF-8";
    public String text = null;

    @Override
    public JSONArray load(UriRequest uriRequest) {
        uriRequest.sendRequest();
        return load(uriRequest.getInputStream());
    }


    @Override
    public Loader<JSONArray> newInstance() {
        return new JsonArrayLoader();
    }

    @Override
    public void save2Cache(UriRequest uriRequest) {
        saveStringCache(uriRequest, this.text);
    }

    @Override
    public void setParams(RequestParams requestParams) {
        if (requestParams != null) {
            String charset2 = requestParams.getCharset();
            if (!TextUtils.isEmpty(charset2)) {
                this.charset = charset2;
            }
        }
    }

    @Override
    public JSONArray loadFromCache(DiskCacheEntity diskCacheEntity) {
        try {
            String textContent;
            // A missing entry, or null or empty cached text, returns null rather than an empty
            // array.
            if (diskCacheEntity == null || (textContent = diskCacheEntity.getTextContent()) == null || TextUtils.isEmpty(textContent)) {
                return null;
            }
            return new JSONArray(textContent);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public JSONArray load(InputStream inputStream) {
        try {
            this.text = IOUtil.readStr(inputStream, this.charset);
            // Read and parse errors escape unchecked through sneakyThrow, so callers see the
            // original IOException or JSONException.
            return new JSONArray(this.text);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
