/*
 * Holds a response body as raw bytes and a header map flattened to one string per name. It offers
 * UTF-8 text, JSON and Bitmap views of the same bytes, each decoded afresh on every call.
 * Callback2 carries the two outcomes, a Response or an error string.
 */
package com.alberio.muf.d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("0124f59f2dab232cde9a5d94b0a7d7aa-jetified-MUF")
public final class Response {

    private byte[] data;
    private Map<String, String> headers;

    /**
     * Each header's value list is stored as its String.valueOf form, so a name with values a and b
     * maps to "[a, b]" and a null list maps to "null". The headers argument must not be null.
     */
    Response(byte[] rawData, Map<String, List<String>> headers) {
        this.data = rawData;
        this.headers = new HashMap<>();
        Iterator<Map.Entry<String, List<String>>> it = headers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<String>> entry = it.next();
            this.headers.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    private static String decodeUtf8(byte[] bytes) throws UnsupportedEncodingException {
        return new String(bytes, "UTF-8");
    }

    /**
     * Returns the held array itself, so changes by the caller show in later getString, getJson and
     * getBitmap calls.
     */
    public byte[] getBytes(){
        return this.data;
    }

    /**
     * 结果返回
     */
    @ModuleAnnotation("0124f59f2dab232cde9a5d94b0a7d7aa-jetified-MUF")
    public interface Callback2{
        void onSuccess(Response response);
        void onError(String error);
    }

    /**
     * Throws JSONException when the decoded text is not a JSON object.
     */
    public JSONObject getJson() throws JSONException, UnsupportedEncodingException {
        return new JSONObject(decodeUtf8(this.data));
    }

    /**
     * An empty body gives null without calling the decoder; BitmapFactory also returns null for
     * bytes it cannot decode.
     */
    public Bitmap getBitmap() {
        if (this.data.length != 0) {
            return BitmapFactory.decodeByteArray(this.data, 0, this.data.length);
        }

        return null;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public String getString() throws UnsupportedEncodingException {
        return decodeUtf8(this.data);
    }

}
