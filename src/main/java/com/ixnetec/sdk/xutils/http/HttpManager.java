package com.ixnetec.sdk.xutils.http;

import app.security.BooleanLoader;
import app.security.BytesLoader;
import app.security.JsonArrayLoader;
import app.security.JsonLoader;
import app.security.ResponseCodeLoader;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.common.Callback;
import com.ixnetec.sdk.xutils.common.task.AbsTask;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;
import com.ixnetec.sdk.xutils.common.util.IOUtil;
import com.ixnetec.sdk.xutils.http.loader.Loader;
import com.ixnetec.sdk.xutils.http.request.UriRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends POST requests; the result type picks the loader that reads the answer.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class HttpManager {
    private static final Map<Class<?>, Loader<?>> loaders = new HashMap<>();

    static {
        loaders.put(Boolean.class, new BooleanLoader());
        loaders.put(byte[].class, new BytesLoader());
        loaders.put(JSONObject.class, new JsonLoader());
        loaders.put(JSONArray.class, new JsonArrayLoader());
        loaders.put(Integer.class, new ResponseCodeLoader());
    }

    /**
     * Posts on a worker thread. The callback gets onSuccess or onError, then onFinished, on the
     * main looper.
     */
    public void post(final RequestParams params, final Callback.CommonCallback<String> callback) {
        TaskControllerImpl.getInstance().start(new AbsTask<String>() {
            @Override
            protected String doBackground() throws Throwable {
                return postSync(params, String.class);
            }

            @Override
            protected void onSuccess(String result) {
                callback.onSuccess(result);
                callback.onFinished();
            }

            @Override
            protected void onError(Throwable ex, boolean isCallbackError) {
                callback.onError(ex, isCallbackError);
                callback.onFinished();
            }
        });
    }

    /**
     * Posts on the calling thread and returns the answer as resultType: String (the body text in
     * the params' charset), Boolean, byte[], JSONObject, JSONArray or Integer (the status code).
     */
    @SuppressWarnings("unchecked")
    public <T> T postSync(RequestParams params, Class<T> resultType) throws Throwable {
        UriRequest request = new UriRequest(params);
        try {
            if (resultType == String.class) {
                request.sendRequest();
                return (T) IOUtil.readStr(request.getInputStream(), params.getCharset());
            }
            Loader<?> prototype = loaders.get(resultType);
            if (prototype == null) {
                throw new IllegalArgumentException("no loader for " + resultType);
            }
            Loader<?> loader = prototype.newInstance();
            loader.setParams(params);
            return (T) loader.load(request);
        } finally {
            request.close();
        }
    }
}
