/*
 * Sends report strings to a server, picking the endpoint from a numeric type. getUploadUrl builds
 * most URLs by appending a publicLog path to the base path from WxgzHellper. upload posts
 * asynchronously and routes the result to a NetCallback. uploadSync first stores the data as a
 * CollectRecord and posts on the calling thread; once a response parses, it deletes the record and
 * passes the returned strategy to the dispatcher. uploadDeferred chooses between a background task
 * and upload based on the local-data flag, and InstanceHolder supplies a shared instance.
 */
package app.security;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.service.OnResponseListener;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;
import com.ixnetec.sdk.xutils.ex.DbException;
import com.ixnetec.sdk.xutils.http.RequestParams;

import java.util.List;

/**
 * 上报数据上传客户端
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class UploadClient {
    public static final String tag = "j6";

    /**
     * 根据类型获取上传地址
     */
    public static String getUploadUrl(int type) {
        // Stays null for any type not listed, for example 0, 34 or 35, and upload treats null as
        // an unconfigured type.
        String url = null;
        if (type == 10) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appStartUp";
        } else if (type == 11) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appPage";
        } else if (type == 12) {
            // Same endpoint as type 11.
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appPage";
        } else if (type == 13) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appReception";
        } else if (type == 14) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appBackstage";
        } else if (type == 15) {
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appSignOut";
        } else if (type == 16) {
            // Type 16 alone takes its URL from CollapseLogPaths instead of the base path.
            url = CollapseLogPaths.getCollapseLogUrl();
        } else if (type == 17) {//貼屏
            url = WxgzHellper.getInstance().getPath() + "/publicLog/txtCopy";
        }else if (type == 18) {//位置欺詐
            url = WxgzHellper.getInstance().getPath() + "/publicLog/positionFraud";
        }else if (type == 19) {//app病毒
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appVirus";
        }else if (type == 20) {//app攻擊
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appAttack";
        }else if (type == 21) {//位置欺詐
            // Same endpoint as type 18.
            url = WxgzHellper.getInstance().getPath() + "/publicLog/positionFraud";
        }else if (type == 22) {//app自啟動
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appProcessCheck";
        }else if (type == 23) {//按鈕
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appButton";
        }else if (type == 24) {//用户信息
            url = WxgzHellper.getInstance().getPath() + "/publicLog/userInfo";
        } else if (type == 25) {//应用加速
            url = WxgzHellper.getInstance().getPath() + "/publicLog/accelerate";
        } else if (type == 26) {//多开
            url = WxgzHellper.getInstance().getPath() + "/publicLog/multiplexing";
        } else if (type == 27) {//敏感信息检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/information";
        } else if (type == 28) {//libc检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/libc";
        } else if (type == 29) {//应用签名
            url = WxgzHellper.getInstance().getPath() + "/publicLog/autograph";
        } else if (type == 30) {//域名黑名单
            url = WxgzHellper.getInstance().getPath() + "/publicLog/domainName";
        } else if (type == 31) {//敏感地址预警
            url = WxgzHellper.getInstance().getPath() + "/publicLog/sensitivEspec";
        } else if (type == 32) {//恶意进程检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/maliciousProcess";
        } else if (type == 33) {//域名白名单
            url = WxgzHellper.getInstance().getPath() + "/publicLog/domainNameWhite";
        } else if (type == 36) {//恶意应用检测
            String path = WxgzHellper.getInstance().getPath();
            // Strips a trailing /sdk (4 characters) so this endpoint hangs off the parent path.
            // For example, a base ending h/x/sdk becomes h/x before the client path is appended.
            if (path != null && path.endsWith("/sdk")) {
                path = path.substring(0, path.length() - 4);
            }
            url = path + "/client/wxgzclient/checkMaliceAppListByMd5";
        } else if (type == 37) {//恶意应用列表检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/maliceApp";
        } else if (type == 51) {//调试攻击
            url = WxgzHellper.getInstance().getPath() + "/publicLog/debugAttack";
        } else if (type == 52) {//注入攻击
            url = WxgzHellper.getInstance().getPath() + "/publicLog/injectionAttack";
        } else if (type == 53) {//劫持攻击
            url = WxgzHellper.getInstance().getPath() + "/publicLog/hijackingAttack";
        } else if (type == 54) {//Root
            url = WxgzHellper.getInstance().getPath() + "/publicLog/root";
        } else if (type == 55) {//模拟器
            url = WxgzHellper.getInstance().getPath() + "/publicLog/simulator";
        } else if (type == 56) {//Wi-Fi风险
            url = WxgzHellper.getInstance().getPath() + "/publicLog/wifiRisk";
        } else if (type == 57) {//Sdk调用异常
            url = WxgzHellper.getInstance().getPath() + "/publicLog/sdkPermUp";
        } else if (type == 58) {//Assets资源文件不足
            url = WxgzHellper.getInstance().getPath() + "/publicLog/resourceFile";
        } else if (type == 59) {//人脸识别调用异常
            url = WxgzHellper.getInstance().getPath() + "/publicLog/faceRecognition";
        } else if (type == 60) {//系统版本较低
            url = WxgzHellper.getInstance().getPath() + "/publicLog/phoneOsLow";
        } else if (type == 61) {//蓝牙读卡器风险
            url = WxgzHellper.getInstance().getPath() + "/publicLog/bluetoothCardReader";
        }else if (type == 62){//https-加解密
            url=WxgzHellper.getInstance().getPath()+"/publicLog/https";
        }else if (type == 63) {//根证书检测
            url = WxgzHellper.getInstance().getPath() + "/publicLog/rootcertificate";
        } else if (type == 64) {//账户信息
            url = WxgzHellper.getInstance().getPath() + "/publicLog/account";
        } else if (type == 65) {//设备信息
            url = WxgzHellper.getInstance().getPath() + "/publicLog/device";
        } else if (type == 66) {//ip信息
            url = WxgzHellper.getInstance().getPath() + "/publicLog/ip";
        } else if (type == 67) {//区域信息
            url = WxgzHellper.getInstance().getPath() + "/publicLog/region";
        }  else if (type == 69) {//dns域名解析
            url = WxgzHellper.getInstance().getPath() + "/publicLog/dns";
        }   else if (type == 68) {//app故障
            url = WxgzHellper.getInstance().getPath() + "/publicLog/appfailure";
        }
        else if (type == 99) {//rom
            url = WxgzHellper.getInstance().getPath() + "/publicLog/rom";
        } else if (type == 1) {
            // Type 1 maps to a blade-auth status path rather than a publicLog one.
            url = WxgzHellper.getInstance().getPath() + "/blade-auth/getAppStatus";
        }
        return url;
    }


    //异步上报
    public void upload(final int type, final String uploadStr, final long recordId, OnResponseListener<String> listener) {

        // With no network, the listener, if any, receives error code 101, and nothing is sent.
        if (!NetworkInfoUtil.isNetworkAvailable(WxgzHellper.getInstance().getContext())){
            if (listener != null) {
                listener.onError(type, 101, "无网络");
            }
            return;
        }

        String url = getUploadUrl(type);
        // Unknown types are logged and dropped without notifying the listener.
        if (TextUtils.isEmpty(url)) {
            SdkLog.logWarning(tag, "未配置到对应的上传类型，url为null！！！");
            return;
        }
        final RequestParams params = new RequestParams(url);
        // Type 36 sends its payload under the body key json, and every other type uses upload.
        if (type == 36) {
            params.addBodyParameter("json", uploadStr);
        } else {
            params.addBodyParameter("upload", uploadStr);
        }

        // A custom SSL socket factory and hostname verifier are applied only when set; otherwise
        // the request keeps its defaults.
        if (WxgzHellper.getInstance().getSslSocketFactory() != null) {
            params.setSslSocketFactory(WxgzHellper.getInstance().getSslSocketFactory());
        }
        if (WxgzHellper.getInstance().getHostnameVerifier() != null) {
            params.setHostnameVerifier(WxgzHellper.getInstance().getHostnameVerifier());
        }
        // Async requests carry the wwv header, which uploadSync doesn't add.
        params.addHeader("wwv", "1.3.2");
        // NetCallback receives the type, recordId and listener; recordId is 0 and the listener is
        // null when the call comes from uploadDeferred.
        WxgzHellper.getHttp().post(params, new NetCallback(type,recordId,listener));
    }

    //同步上报
    public void uploadSync(int uploadType, String url, String uploadStr) {
        // The caller supplies the URL here, unlike upload, and an empty one returns before
        // anything is stored or sent.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CollectRecord record = null;
        try {
            // Stored before posting so the data survives a failed request. A database error is
            // swallowed, and the post goes ahead with record left null.
            record = saveRecord(uploadType, uploadStr);
        } catch (DbException dbException) {
        }

        final RequestParams params = new RequestParams(url);
        params.addBodyParameter("upload", uploadStr);

        if (WxgzHellper.getInstance().getSslSocketFactory() != null) {
            params.setSslSocketFactory(WxgzHellper.getInstance().getSslSocketFactory());
        }
        if (WxgzHellper.getInstance().getHostnameVerifier() != null) {
            params.setHostnameVerifier(WxgzHellper.getInstance().getHostnameVerifier());
        }


        try {
            final String result = WxgzHellper.getHttp().postSync(params, String.class);
            final StrategyResponse response = StrategyResponse.parseResponse(result);
            if (response != null) {
                // Any parsed response, whatever its code, removes the stored record. This step is
                // skipped when the record is null or its id is 0.
                if (record != null && record.id != 0) {
                    WxgzHellper.getDb().deleteById(CollectRecord.class, record.id);
                }
                // Strategy data goes to the dispatcher for both 200 and non-200 codes.
                StrategyDispatcher.InstanceHolder.instance.handleStrategy(response.data);
                if (response.code == 200) {
                    SdkLog.logWarning(tag, "uploadDataSysc onSucceed type= " + uploadType + " result> " + result);
                } else {
                    SdkLog.logWarning(tag, "uploadDataSysc result erro= " + uploadType + " result> " + result);
                }
            } else {
                // A result that doesn't parse keeps the stored record.
                SdkLog.logWarning(tag, "uploadDataSysc result erro= " + uploadType + " result> " + result);
            }
        } catch (Throwable throwable) {
            // Network or parse failures are only logged, and the stored record stays.
            SdkLog.logWarning(tag, "uploadDataSysc throwable= " + uploadType + " throwable> " + throwable);
        }

    }

    public static boolean dispatchCheck(int type, String value) {
        boolean ret = false;
        // Only types 64 to 67 are passed to CheckHandler, and any other type returns false without
        // a check.
        switch (type) {
            case 64:
            case 65:
            case 66:
            case 67:
                ret = CheckHandler.check(type, value);
                break;
        }
        return ret;
    }

    /**
     * 保存记录
     */
    public final CollectRecord saveRecord(final int type, final String data) throws DbException {
        CollectRecord res = new CollectRecord();
        res.data = data;
        res.timestamp = System.currentTimeMillis();
        res.type = type;
        // Raw SQL expression selecting this type's rows, oldest first by c_timestamp.
        String condition = "c_type = " + res.type + "  order by c_timestamp asc";
        List<CollectRecord> list = WxgzHellper.getDb().selector(CollectRecord.class).expr(condition).findAll();
        // When two or more rows of this type exist, the oldest one is overwritten instead of
        // adding a row, so this method keeps about two per type. For example, with rows at t=1 and
        // t=5, a new save replaces the t=1 row's data and timestamp.
        if (list != null && list.size() >= 2) {
            CollectRecord old = list.get(0);
            // Reusing the oldest row's id makes the update target that row.
            res.id = old.id;
            WxgzHellper.getDb().update(res, "c_data", "c_timestamp");
        } else {
            // With fewer than two rows, or a null list, a new row is inserted.
            WxgzHellper.getDb().saveBindingId(res);
        }
        return res;
    }

    public void uploadDeferred(int type, String content) {
        // With local data enabled, the upload runs as a task on the task controller. Otherwise it
        // goes straight to upload with recordId 0 and no listener.
        if (WxgzHellper.getInstance().isUseLocalData()) {
            TypedRequestTask task = new TypedRequestTask(this, content, type, null);
            TaskControllerImpl.getInstance().start(task);
        } else {
            upload(type, content, 0, null);
        }
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded, so it isn't created until first use.
         */
        public final static UploadClient instance = new UploadClient();
    }
}
