/*
 * Host-side listener that IjiamiConfig calls with connection state, typed JSON results, virus
 * results as a JSON array (type 101), a speed value and the boolean xp flag.
 */
package com.bridalix.drisk;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据回调接口
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface DataCallBack {

    void connect(String server_add,int isConnect);  //连接状态

    void callback(Context context, int type, JSONObject data);  //返回数据

    void callbackForVirus(Context context, int type, JSONArray data);  //返回数据

    void callbackSpeed(float speed);    //速度

    void callbackXp(boolean xp);

}
