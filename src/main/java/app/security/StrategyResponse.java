/*
 * Parses a server strategy reply into its code and an optional StrategyBean built from the data
 * object.
 */
package app.security;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.StrategyBean;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class StrategyResponse {
    public int code;
    public StrategyBean data;

    public static StrategyResponse parseResponse(String jsonResult) {
        // Null or empty input yields null, and so does malformed JSON, after its stack trace is
        // printed.
        if (TextUtils.isEmpty(jsonResult)) {
            return null;
        }
        StrategyResponse strategyResponse = null;
        try {
            JSONObject json = new JSONObject(jsonResult);
            // msg and success are read but not kept. A missing code becomes 0, and a missing or
            // non-object data leaves data null.
            json.optString("msg");
            int code = json.optInt("code");
            json.optBoolean("success");
            StrategyResponse response = new StrategyResponse();
            response.code = code;
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                response.data = StrategyBean.fromJson(dataJson);
            }
            strategyResponse = response;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strategyResponse;
    }
}
