/*
 * Fetches the SDK configuration from a remote endpoint and falls back to a locally cached copy.
 * The constructor reads the cached response from LocalCache to seed md5 and cachedConfig.
 * fetchConfig then sends app and device details plus that md5, Base64-decodes and decrypts the
 * body, and branches on its code field. Code 0 with a configuration replaces both the cache and
 * the in-memory copy, and code 1 reuses the cached copy. Other codes and parse failures return
 * null with errorMessage set, while a non-200 status falls back to the cache.
 */
package com.alberio.apm.core.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.base.AccelerateStateHolder;
import com.alberio.apm.core.base.SdkConstants;
import com.alberio.apm.core.http.HttpClient;
import com.alberio.apm.core.http.HttpClientFactory;
import com.alberio.apm.core.http.HttpRequest;
import com.alberio.apm.core.http.HttpResponse;
import com.alberio.apm.core.http.JsonRequest;
import com.alberio.apm.core.info.AppInfo;
import com.alberio.apm.core.info.DeviceInfo;
import com.alberio.apm.core.util.LocalCache;
import com.alberio.apm.core.util.ResponseDecryptor;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class RemoteConfigProvider extends ConfigProvider {
    private static final String TAG = "MaspConfigProvider";
    /**
     * md5 and cachedConfig mirror the last stored response; both are replaced together only after
     * a code 0 reply with a non-empty configuration.
     */
    private String md5 = "";
    private String cachedConfig;
    private Context context;
    private LocalCache cache;

    private String errorMessage;

    public RemoteConfigProvider(Context context) {
        this.context = context;
        this.loadCachedConfig();
    }

    private HttpRequest buildRequest() {
        final JsonRequest jsonRequest = new JsonRequest();
        final AppInfo appInfo = AccelerateStateHolder.getInstance().getAppInfo();
        final DeviceInfo deviceInfo = AccelerateStateHolder.getInstance().getDeviceInfo();

        final JSONObject bizObject = new JSONObject();
        // One timestamp feeds both the timestamp parameter and getAuthKey, so the two values in
        // the request always match.
        final long timestamp = System.currentTimeMillis();
        jsonRequest.params.put("version", 0);
        jsonRequest.params.put("timestamp", String.valueOf(timestamp));
        jsonRequest.params.put("packageName", appInfo.packageName);
        jsonRequest.params.put("authKey", AccelerateStateHolder.getInstance().getAuthKey(timestamp));
        jsonRequest.params.put("sdkVersion", appInfo.sdkVersion);
        jsonRequest.params.put("platform", deviceInfo.platform);
        jsonRequest.params.put("imei", deviceInfo.imei);
        jsonRequest.params.put("appVersion", appInfo.appVersion);
        jsonRequest.params.put("networkType", AccelerateStateHolder.getInstance().getNetworkType());
        jsonRequest.params.put("imsi", deviceInfo.imsi);
        jsonRequest.params.put("model", deviceInfo.model);

        // Sends the md5 of the configuration currently held, the same value that a successful code
        // 0 reply replaces.
        jsonRequest.putExtra("md5", md5);

        return jsonRequest;
    }

    private void loadCachedConfig() {
        this.cache = AccelerateStateHolder.getInstance().getLocalCache();

        // The cache holds the whole decrypted response, which is why md5 and configuration are
        // read back as fields of it.
        final String configData = cache.getString("masp_config");
        if (configData == null) {
            ApmLog.i(TAG, "not find local cached masp config.");
            return;
        }

        try {
            JSONObject root = new JSONObject(configData);
            md5 = root.optString("md5", "");
            cachedConfig = root.optString("configuration");
            if (!TextUtils.isEmpty(cachedConfig)) {
                ApmLog.i(TAG, "load cached masp config success\uff1a" + cachedConfig.replaceAll("\\\\", ""));
            }

        } catch (JSONException e) {
            // A corrupt cache entry is only logged; md5 and cachedConfig keep their initial
            // values, and the next fetch runs as if nothing was cached.
            ApmLog.e(TAG, "parse cached masp config data error: " + e.getMessage());
        }
    }

    @Override
    protected String fetchConfig() {
        final HttpClient httpClient = new HttpClient(HttpClientFactory.create());
        final ConfigStore store = ConfigStore.InstanceHolder.getInstance();
        // A masp_config_url value in ConfigStore overrides the built-in endpoint; an empty or
        // missing one falls back to it.
        String configUrl = store.getProperty("masp_config_url");
        if (TextUtils.isEmpty(configUrl)) {
            configUrl = "https://auth.apm-vendor.example/apm/config";
        }
        httpClient.url = configUrl;
        final HttpRequest request = buildRequest();
        final HttpResponse httpResponse = httpClient.execute(request, 0, null);
        // Cleared after every request so getErrorMessage reports only the latest fetch; the HTTP
        // failure path leaves it null.
        this.errorMessage = null;

        if (httpResponse.getCode() == 200) {
            try {
                // The body is Base64 text of encrypted bytes; a decoding, decryption or JSON error
                // lands in the catch below and returns null.
                byte[] respData = Base64.decode(httpResponse.getBody(), Base64.NO_WRAP);
                String loadConfigStr = ResponseDecryptor.decrypt(respData, SdkConstants.RESPONSE_KEY);
                ApmLog.i(TAG, "loadConfigStr: " + loadConfigStr);

                JSONObject configData = new JSONObject(loadConfigStr);
                if (!configData.has("code")) {
                    this.errorMessage = configData.optString("errorMsg");
                    ApmLog.i(TAG, "response data error, no code exists, errorMsg: " + this.errorMessage);
                    return null;
                }

                // getInt throws when code is not numeric, and the catch below handles that too.
                int code = configData.getInt("code");
                switch (code) {
                    case 0:
                        final String retMd5 = configData.optString("md5");
                        final String configuration = configData.optString("configuration");
                        if (!TextUtils.isEmpty(configuration)) {
                            ApmLog.i(TAG, "update masp config success.");
                            // The full decrypted response is saved, not just configuration, so
                            // loadCachedConfig can restore both md5 and configuration on the next
                            // construction.
                            final LocalCache.Editor editor = cache.editor;
                            editor.putString("masp_config", loadConfigStr);
                            editor.apply();

                            md5 = retMd5;
                            cachedConfig = configuration;
                            return cachedConfig;
                        }
                        // Code 0 with an empty configuration, or code 1 with nothing cached,
                        // breaks out to the final fallback and returns "default" even though the
                        // request succeeded.
                        break;

                    case 1:
                        if (!TextUtils.isEmpty(cachedConfig)) {
                            ApmLog.i(TAG, "masp config request success, but not update, use local cached config.");
                            return cachedConfig;
                        }
                        break;

                    default:
                        this.errorMessage = configData.optString("errorMsg");
                        ApmLog.e(TAG, "response data error, code: " + code + ", errorMsg: " + this.errorMessage);
                        ApmLog.e(TAG, "masp " + configUrl);
                        return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                ApmLog.e(TAG, "parse response data error: " + e.getMessage());
                ApmLog.e(TAG, "load masp config error, will not start sdk.");
                this.errorMessage = "parse response data error, " + e.getMessage();
                return null;
            }
        } else {
            ApmLog.i(TAG, "http request error, code: "
                    + httpResponse.getCode() + ", msg: " + httpResponse.getMessage());

            if (!TextUtils.isEmpty(cachedConfig)) {
                ApmLog.i(TAG, "load masp config failed, use local cached config.");
                return cachedConfig;
            }
        }

        ApmLog.w(TAG, "load masp config failed, use default config.");
        // This literal string is distinct from the null returned on server-reported or parse
        // errors.
        return "default";
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

}
