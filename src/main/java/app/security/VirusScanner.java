/*
 * Drives an app virus scan through the AVP engine and turns its findings into reports. start
 * creates the scanner, records it as the static instance, and asks the factory to load the engine,
 * with the scanner acting as both listeners. Each engine callback either posts a message code to
 * the handler or, on finish, builds a BaseInfoAPP for each result of level 2 or higher. The
 * handler starts InstalledApkScanTask once the engine has loaded. It uploads the finished list
 * through Tracker and applies the virus strategy for each app. The per-result fields are reused as
 * scratch space on each loop pass.
 */
package app.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.baidu.security.avp.api.AvpScanEngineFactory;
import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.avp.api.IAvpScanEngineFactoryListener;
import com.baidu.security.avp.api.IAvpScanEngineListener;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.bridalix.drisk.IjiamiConfig;
import com.bridalix.security.bean.BaseInfoAPP;
import com.bridalix.security.bean.DangerActionBean;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.Tracker;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class VirusScanner implements IAvpScanEngineListener, IAvpScanEngineFactoryListener {

    /**
     * Volatile so other threads see the newest scanner; each call to start replaces it.
     */
    public static volatile VirusScanner instance = null;

    public Context context;
    public IAvpScanEngine engine;

    /**
     * Set when engine loading starts.
     */
    public long loadingStartTime;
    public long lastScanTime;


    /**
     * These fields hold the values for the result currently being processed in onAvpFinish. Each
     * iteration overwrites them before copying them into a BaseInfoAPP.
     */
    public String appName;
    public boolean danger;
    public String packageName;
    public String apkMd5;
    public String sha1;
    public ArrayList<BaseInfoAPP> results;

    /**
     * Created with the scanner. Handler's no-Looper constructor binds to the creating thread's
     * Looper and throws if that thread has none, which is why start needs a Looper thread.
     */
    public ScanHandler handler = new ScanHandler(this);

    /**
     * Starts a scan of the installed apps; call it on a thread with a Looper.
     */
    public static void start(Context context) {
        VirusScanner scanner = new VirusScanner();
        scanner.context = context;
        instance = scanner;
        // The same object is passed twice, so it receives both the factory's load callbacks and
        // the engine's scan callbacks.
        AvpScanEngineFactory.loadEngine(scanner, scanner);
    }


    @Override // com.baidu.security.avp.api.IAvpScanEngineListener
    public void onAvpProgress(int i, int total, AvpScanResult result) {
    }

    @Override // com.baidu.security.avp.api.IAvpScanEngineListener
    public void onAvpCancel() {
        // Code 103 has no branch in handleMessage, so a cancel causes no further action.
        handler.sendEmptyMessage(103);
    }

    @Override // com.baidu.security.avp.api.IAvpScanEngineListener
    public void onAvpFinish(List<AvpScanResult> results) {
        // A new list is made on every finish, so results from an earlier scan are never mixed in.
        this.results = new ArrayList<>();
        JSONArray virusData = new JSONArray();
        if (results != null && !results.isEmpty()) {
            int len = results.size();
            for (int i = 0; i < len; i++) {
                AvpScanResult result = results.get(i);
                // Only level 2 and above are kept. Example: results with levels 0, 2 and 3 yield
                // two BaseInfoAPP entries.
                if (result.getLevel() >= 2) {
                    BaseInfoAPP scanResult = new BaseInfoAPP();
                    String apkPath = result.getPath();
                    PackageManager pm = context.getPackageManager();
                    PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
                    // Reset on each pass so a failed archive read does not carry over the previous
                    // app's label.
                    appName = null;
                    if (info != null) {
                        ApplicationInfo appInfo = info.applicationInfo;
                        // The archive's ApplicationInfo has no source paths until these are set,
                        // and getApplicationLabel needs them to load the label from the APK's
                        // resources.
                        appInfo.sourceDir = apkPath;
                        appInfo.publicSourceDir = apkPath;
                        appName = pm.getApplicationLabel(appInfo).toString();
                    }
                    // Inside this branch the level is already at least 2, so danger is true here
                    // and the threat-info block below runs for every kept result.
                    danger = result.getLevel() >= 2;
                    PackageInfo info2 = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
                    String str = "";
                    // If the archive cannot be read, the package name falls back to "".
                    packageName = info2 != null ? info2.applicationInfo.packageName : str;
                    String jsonContent = result.getJsonResult();
                    JSONTokener jsonParse = new JSONTokener(jsonContent);
                    try {
                        JSONObject jsonObject = (JSONObject) jsonParse.nextValue();
                        // The parsed object is added to virusData before "apkmd5" is read. A
                        // result missing that key is therefore still reported, with apkMd5 set to
                        // "".
                        virusData.put(jsonObject);
                        apkMd5 = jsonObject.getString("apkmd5");
                    } catch (JSONException e) {
                        apkMd5 = str;
                    }
                    String jsonContent2 = result.getJsonResult();
                    JSONTokener jsonParse2 = new JSONTokener(jsonContent2);
                    try {
                        JSONObject jsonObject2 = (JSONObject) jsonParse2.nextValue();
                        // str is still "" at this point, so a missing "sha1" key leaves sha1
                        // empty.
                        str = jsonObject2.getString("sha1");
                    } catch (JSONException e2) {
                    }
                    sha1 = str;
                    PackageManager pm2 = context.getPackageManager();
                    ArrayList<String> appPermissions = new ArrayList();
                    // GET_PERMISSIONS fills requestedPermissions.
                    PackageInfo pkginfo = pm2.getPackageArchiveInfo(apkPath, PackageManager.GET_PERMISSIONS);
                    if (pkginfo != null) {
                        String[] requestedPermissions = pkginfo.requestedPermissions;
                        if (requestedPermissions != null && requestedPermissions.length > 0) {
                            for (int index = 0; index < requestedPermissions.length; index++) {
                                appPermissions.add(requestedPermissions[index]);
                            }
                        }
                    }
                    scanResult.appPermissions = appPermissions;
                    scanResult.appName = appName;
                    scanResult.isDanger = danger;
                    scanResult.packageName = packageName;
                    scanResult.apkMd5 = apkMd5;
                    scanResult.sha1 = sha1;
                    scanResult.appLevel = result.getLevel();
                    scanResult.appPath = apkPath;
                    scanResult.isStubbornVirus = result.isStubbornVirus();
                    if (danger) {
                        List<AvpThreatInfo> infos = result.getThreatInfos();
                        ArrayList<DangerActionBean> dangerActionStores = new ArrayList();
                        // dangerActionStores is set only when the engine gives threat infos. With
                        // none, the field keeps the BaseInfoAPP default.
                        if (infos != null && infos.size() > 0) {
                            for (AvpThreatInfo threatInfo : infos) {
                                DangerActionBean dangerActionStore = new DangerActionBean();
                                List<String> risks = threatInfo.getRisks();
                                List<String> behaviors = threatInfo.getBehaviors();
                                List<String> actions = threatInfo.getActions();
                                List<String> privacies = threatInfo.getPrivacies();
                                List<String> styles = threatInfo.getStyles();
                                dangerActionStore.setVirusTypes(risks);
                                dangerActionStore.setRisks(behaviors, actions, privacies, styles);
                                dangerActionStore.virusLevel = threatInfo.getRating();
                                dangerActionStore.riskName = threatInfo.getName();
                                dangerActionStore.description = threatInfo.getDescription();
                                dangerActionStores.add(dangerActionStore);
                            }
                            scanResult.dangerActionStores = dangerActionStores;
                        }
                    }
                    this.results.add(scanResult);
                }
            }
        }
        // Callback 101 receives the raw JSON of every kept result, even an empty array when
        // nothing was found. It runs before the handler message is sent.
        IjiamiConfig.callbackCommonData(context, 101, null, virusData);
        Message finishMsg = Message.obtain();
        finishMsg.obj = this.results;
        finishMsg.what = 111;
        // Code 111 carries the list to the handler thread, which does the upload and the strategy
        // calls.
        handler.sendMessage(finishMsg);
    }

    @Override // com.baidu.security.avp.api.IAvpScanEngineListener
    public void onAvpSdkLoadingStart() {
        loadingStartTime = System.currentTimeMillis();
    }

    @Override // com.baidu.security.avp.api.IAvpScanEngineListener
    public void onAvpStart() {
        handler.sendEmptyMessage(102);
    }

    @Override // com.baidu.security.avp.api.IAvpScanEngineListener
    public void onAvpEnd() {
    }

    @Override // com.baidu.security.avp.api.IAvpScanEngineFactoryListener
    public void onAvpSdkLoadingSuccess(IAvpScanEngine engine) {
        this.engine = engine;
        // The engine is initialized here, before the handler gets it. Message 100 with a non-null
        // engine then starts the installed-app scan.
        engine.init(context, null, null);
        Message msg = handler.obtainMessage(100);
        msg.obj = engine;
        handler.sendMessage(msg);
    }

    @Override // com.baidu.security.avp.api.IAvpScanEngineFactoryListener
    public void onAvpSdkLoadingFail() {
        // Load failure also sends 100, but with a null object, so no scan task starts.
        Message msg = handler.obtainMessage(100);
        msg.obj = null;
        handler.sendMessage(msg);
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public static class ScanHandler extends Handler {

        public VirusScanner scanner;

        public ScanHandler(VirusScanner scanner) {
            this.scanner = scanner;
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            int what = message.what;
            // Only two codes act: 100 with a non-null object starts the scan task, and 111 uploads
            // results. Codes 102 and 103 fall through and do nothing.
            if (what != 100) {
                if (what != 102) {
                    if (what != 103) {
                        if (what != 111) {
                            return;
                        }
                        ArrayList<BaseInfoAPP> results = (ArrayList) message.obj;
                        // A null or empty list ends the handling without an upload or strategy
                        // calls.
                        if (results != null) {
                            if (!results.isEmpty()) {
                                Tracker.uploadVirus(results);
                                for (BaseInfoAPP app : results) {
                                    // The strategy runs once per flagged app, using the shared
                                    // virus strategy and the scanner's context.
                                    ThreatNotifier.handleStrategy(scanner.context, app.appName, IjiamiConfig.virusStrategy);
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
            } else if (message.obj != null) {
                // The task is given the scanner itself, so it can reach the engine stored in
                // scanner.engine.
                InstalledApkScanTask task = new InstalledApkScanTask(scanner);
                TaskControllerImpl.getInstance().start(task);
            }
        }
    }
}
