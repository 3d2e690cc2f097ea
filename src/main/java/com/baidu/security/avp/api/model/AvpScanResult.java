/*
 * Carries one file scan result: a threat level, two flags, a list of threat details, the scanned
 * path and the raw JSON text from the scanner. getMagicMd5 and setFilteredJson parse jsonResult
 * again on every call. setFilteredJson writes the filtered JSON back into the same field, so later
 * getJsonResult and getMagicMd5 calls see the rewritten text. threatInfos starts as an empty list,
 * but its setter accepts null, which toString prints as an empty string.
 */
package com.baidu.security.avp.api.model;

import com.baidu.security.avp.api.config.AvpConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpScanResult implements Serializable{
    private int                 level;
    private boolean             isStubbornVirus;
    private boolean             isSampleWanted;
    private List<AvpThreatInfo> threatInfos = new ArrayList();
    private String              path;
    private String              jsonResult;

    /**
     * Returns "" when jsonResult is null, is not valid JSON or lacks the "magic_md5" key; parse
     * errors here are always printed, unlike in setFilteredJson.
     */
    public String getMagicMd5() {
        String result = "";
        try {
            if (this.jsonResult != null) {
                JSONObject jo = new JSONObject(this.jsonResult);
                result = jo.optString("magic_md5");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Example: jsonResult {"virus_name":["a","b"]} with rating 3 and ignoreList ["b"] becomes
     * {"virus_name":["a"],"rating":3}; with ignoreList ["a","b"] the key is removed instead.
     * ignoreList must be non-null whenever the array has entries, and a null jsonResult is left as
     * it is.
     */
    public void setFilteredJson(int rating, List<String> ignoreList) {
        try {
            if (this.jsonResult != null) {
                JSONObject jo = new JSONObject(this.jsonResult);
                JSONArray virusNameArray = jo.optJSONArray("virus_name");
                JSONArray filteredArray = new JSONArray();
                if (virusNameArray != null) {
                    for (int i = 0; i < virusNameArray.length(); i++) {
                        String virusName = virusNameArray.getString(i);
                        if (!ignoreList.contains(virusName)) {
                            filteredArray.put(virusName);
                        }
                    }
                }
                if (filteredArray.length() > 0) {
                    jo.put("virus_name", filteredArray);
                } else {
                    jo.remove("virus_name");
                }
                // Overwrites any existing "rating" value, even when no names were filtered out.
                jo.put("rating", rating);
                this.jsonResult = jo.toString();
            }
        } catch (JSONException e) {
            // On a parse error jsonResult keeps its old text, because it is assigned only after
            // every step has succeeded.
            if (AvpConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        return "AvpScanResult{level=" + this.level + ", isStubbornVirus='" + this.isStubbornVirus + '\'' + ", isSampleWanted='" + this.isSampleWanted + '\'' + ", threatInfos=" + (this.threatInfos != null ? this.threatInfos.toString() : "") + ", path='" + this.path + '\'' + ", jsonResult='" + this.jsonResult + '\'' + '}';
    }

    public String getJsonResult() {
        return this.jsonResult;
    }

    public int getLevel() {
        return this.level;
    }

    public String getPath() {
        return this.path;
    }

    public List<AvpThreatInfo> getThreatInfos() {

        return this.threatInfos;
    }

    public boolean isSampleWanted() {
        return this.isSampleWanted;
    }

    public boolean isStubbornVirus() {
        return this.isStubbornVirus;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSampleWanted(boolean isSampleWanted) {
        this.isSampleWanted = isSampleWanted;
    }

    public void setStubbornVirus(boolean isStubbornVirus) {
        this.isStubbornVirus = isStubbornVirus;
    }

    public void setThreatInfos(List<AvpThreatInfo> threatInfos) {
        this.threatInfos = threatInfos;
    }
}
