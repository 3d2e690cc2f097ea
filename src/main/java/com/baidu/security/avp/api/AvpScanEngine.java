package com.baidu.security.avp.api;

import android.content.Context;

import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.avp.filter.ThreatFilter;
import com.baidu.security.config.AppContextHolder;
import com.baidu.security.config.AvpConfig;
import com.baidu.security.engine.api.model.FileScanResult;
import com.baidu.security.engine.cache.EngineCache;
import com.baidu.security.engine.cloud.algorithm.CloudAlgorithm;
import com.baidu.security.engine.cloud.algorithm.impl.JavaCloudInfoAlgorithm;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.service.OnResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.security.UploadClient;

/**
 * Scans package files: a file whose path, time and size are cached in EngineCache keeps its
 * cached verdict; the others are hashed (md5, sha1, package, version) and their md5s sent in one
 * request to the server's malicious-app check (upload type 36), whose answer lists the known ones
 * with virus_name and rating. New verdicts are cached.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpScanEngine implements IAvpScanEngine {
    // bits of the ratings kept (1 keeps 4, 2 keeps 3, 4 keeps 2): all of them
    private static final int THREAT_FILTER = 7;

    private final IAvpScanEngineListener listener;
    private final CloudAlgorithm cloudAlgorithm = new JavaCloudInfoAlgorithm();

    public AvpScanEngine(IAvpScanEngineListener listener) {
        this.listener = listener;
    }

    @Override
    public void init(Context context, String appKey, String secKey) {
        AppContextHolder.setAppContext(context);
        if (appKey != null) {
            AvpConfig.getInstance().saveAppKey(appKey);
        }
        if (secKey != null) {
            AvpConfig.getInstance().saveSecKey(secKey);
        }
    }

    @Override
    public void scan(List<String> apkPaths) {
        listener.onAvpStart();
        final int total = apkPaths.size();
        final List<AvpScanResult> results = new ArrayList<>();
        final Map<String, String[]> pending = new LinkedHashMap<>();
        JSONArray md5List = new JSONArray();
        for (String path : apkPaths) {
            FileScanResult cached = EngineCache.getInstance().loadScanResult(path);
            if (cached != null) {
                addResult(results, total, cached);
            } else {
                String[] keys = cloudAlgorithm.get5Keys(path);
                pending.put(path, keys);
                md5List.put(keys[0]);
            }
        }
        if (pending.isEmpty()) {
            finish(results);
            return;
        }
        UploadClient.InstanceHolder.instance.upload(36, md5List.toString(), 0, new OnResponseListener<String>() {
            @Override
            public void onSuccess(int type, String result) {
                Map<String, JSONObject> verdicts = parseVerdicts(result);
                if (verdicts == null) {
                    cancel();
                    return;
                }
                List<FileScanResult> fresh = new ArrayList<>();
                for (Map.Entry<String, String[]> entry : pending.entrySet()) {
                    FileScanResult scanned = new FileScanResult(entry.getKey(),
                            buildJson(entry.getKey(), entry.getValue(), verdicts.get(entry.getValue()[0])));
                    fresh.add(scanned);
                    addResult(results, total, scanned);
                }
                EngineCache.getInstance().saveScanResults(fresh);
                finish(results);
            }

            @Override
            public void onError(int type, int code, String msg) {
                cancel();
            }

            @Override
            public void onCancelled(int type) {
                cancel();
            }

            @Override
            public void onFinished(int type) {
            }
        });
    }

    private void cancel() {
        listener.onAvpCancel();
        listener.onAvpEnd();
    }

    private void finish(List<AvpScanResult> results) {
        listener.onAvpFinish(ThreatFilter.doFilter(ThreatFilter.doDedupe(results), THREAT_FILTER));
        listener.onAvpEnd();
    }

    private void addResult(List<AvpScanResult> results, int total, FileScanResult scanned) {
        AvpScanResult result = toAvpResult(scanned);
        results.add(result);
        listener.onAvpProgress(results.size(), total, result);
    }

    /**
     * Maps apkmd5 to its verdict; null when the answer is not a code-200 response.
     */
    static Map<String, JSONObject> parseVerdicts(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code") != 200) {
                return null;
            }
            Map<String, JSONObject> verdicts = new HashMap<>();
            JSONArray data = json.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject verdict = data.getJSONObject(i);
                verdicts.put(verdict.optString("apkmd5"), verdict);
            }
            return verdicts;
        } catch (Exception e) {
            return null;
        }
    }

    private static String buildJson(String path, String[] keys, JSONObject verdict) {
        JSONObject json = new JSONObject();
        try {
            json.put("path", path);
            json.put("apkmd5", keys[0]);
            json.put("sha1", keys[1]);
            json.put("pkgname", keys[2]);
            json.put("vcode", keys[4]);
            if (verdict != null) {
                json.put("virus_name", verdict.optJSONArray("virus_name"));
                json.put("rating", verdict.optInt("rating"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * A file with no virus name is clean, level 1; otherwise each name is a threat of the
     * verdict's rating, and the level is that rating.
     */
    static AvpScanResult toAvpResult(FileScanResult scanned) {
        AvpScanResult result = new AvpScanResult();
        result.setPath(scanned.getPath());
        result.setJsonResult(scanned.getJsonResult());
        result.setLevel(1);
        try {
            JSONObject json = new JSONObject(scanned.getJsonResult());
            JSONArray names = json.optJSONArray("virus_name");
            int rating = json.optInt("rating", 1);
            for (int i = 0; names != null && i < names.length(); i++) {
                AvpThreatInfo threat = new AvpThreatInfo();
                threat.setName(names.getString(i));
                threat.setRating(rating);
                result.getThreatInfos().add(threat);
                result.setLevel(rating);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
