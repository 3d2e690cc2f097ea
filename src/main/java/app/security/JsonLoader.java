/*
 * Loader that reads an HTTP response as text in a configurable charset and parses it into a
 * JSONObject. It keeps the raw text so it can be written to the disk cache. setParams picks the
 * charset, load sends the request and parses the body, save2Cache stores the text from the last
 * load, and loadFromCache parses cached text back.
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

import org.json.JSONObject;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class JsonLoader extends Loader<JSONObject> {

    /**
     * Defaults to UTF-8; only a non-empty charset from the request params replaces it.
     */
    public String charset = "UTF-8";
    public String text = null;

    @Override
    public void setParams(final RequestParams params) {
        if (params != null) {
            String charset = params.getCharset();
            if (!TextUtils.isEmpty(charset)) {
                this.charset = charset;
            }
        }
    }

    @Override
    public JSONObject loadFromCache(final DiskCacheEntity cacheEntity) throws Throwable {
        if (cacheEntity != null) {
            String text = cacheEntity.getTextContent();
            // Empty or missing cached text yields null rather than a parse error.
            if (!TextUtils.isEmpty(text)) {
                return new JSONObject(text);
            }
        }
        return null;
    }

    @Override
    public void save2Cache(UriRequest request) {
        saveStringCache(request, text);
    }

    @Override
    public JSONObject load(final UriRequest request) throws Throwable {
        request.sendRequest();
        return load(request.getInputStream());
    }

    @Override
    public JSONObject load(final InputStream in) throws Throwable {
        // The text is stored before parsing, so save2Cache has the raw body even if parsing then
        // throws.
        text = IOUtil.readStr(in, charset);
        return new JSONObject(text);
    }

    @Override
    public Loader<JSONObject> newInstance() {
        return new JsonLoader();
    }
}
