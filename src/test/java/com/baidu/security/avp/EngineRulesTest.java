package com.baidu.security.avp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.security.avp.api.AvpScanEngineFactory;
import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.avp.api.IAvpScanEngineFactoryListener;
import com.baidu.security.avp.api.IAvpScanEngineListener;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.avp.api.model.AvpVulnRisk;
import com.baidu.security.avp.api.util.NativeLibExtractor;
import com.baidu.security.avp.filter.ThreatFilter;
import com.baidu.security.config.AppContextHolder;
import com.baidu.security.engine.cache.EngineCache;
import com.ixnetec.sdk.WxgzHellper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {
    private static void threat(AvpScanResult result, String name, int rating) {
        AvpThreatInfo threat = new AvpThreatInfo();
        threat.setName(name);
        threat.setRating(rating);
        result.getThreatInfos().add(threat);
    }

    @Test
    public void filterDropsTheRatingsWhoseBitIsClearAndRecomputesLevelAndJson() throws Exception {
        AvpScanResult result = new AvpScanResult();
        result.setLevel(4);
        result.setJsonResult("{\"virus_name\":[\"Trojan!A.a\",\"Adware!B.b\"],\"rating\":4}");
        threat(result, "Trojan!A.a", 4);
        threat(result, "Adware!B.b", 2);

        ThreatFilter.doFilter(Collections.singletonList(result), 6);

        assertEquals(2, result.getLevel());
        JSONObject json = new JSONObject(result.getJsonResult());
        assertEquals(2, json.getInt("rating"));
        assertEquals("[\"Adware!B.b\"]", json.getJSONArray("virus_name").toString());
    }

    @Test
    public void dedupeKeepsTheHighestRatedThreatOfAKeyAndOneWhoseNameHasNoDot() {
        AvpScanResult result = new AvpScanResult();
        threat(result, "Trojan!A.a", 2);
        threat(result, "Virus!A.b", 4);
        threat(result, "Worm!C", 3);

        ThreatFilter.doDedupe(Collections.singletonList(result));

        Set<String> names = new HashSet<>();
        for (AvpThreatInfo threat : result.getThreatInfos()) {
            names.add(threat.getName());
        }
        assertEquals(new HashSet<>(Arrays.asList("Virus!A.b", "Worm!C")), names);
    }

    @Test
    public void vulnRisksWithTheSameIdAreOneEntryInAHashSet() {
        Set<AvpVulnRisk> risks = new HashSet<>(Arrays.asList(new AvpVulnRisk("a", 7), new AvpVulnRisk("b", 7)));
        assertEquals(1, risks.size());
    }

    @Test
    public void anX86DeviceGetsTheX86LibraryNotTheX86_64One() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        AppContextHolder.getAppContext().getApplicationInfo().nativeLibraryDir = "/data/app/demo/lib/x86";
        File apk = new File(app.getCacheDir(), "libs.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String abi : new String[] {"x86", "x86_64"}) {
                zip.putNextEntry(new ZipEntry("lib/" + abi + "/libacs.so"));
                zip.write(abi.getBytes(StandardCharsets.UTF_8));
            }
        }
        File out = new File(app.getCacheDir(), "libs");

        NativeLibExtractor.extractNativeLibs(apk.getPath(), out.getPath());

        assertEquals("x86", new String(Files.readAllBytes(new File(out, "libacs.so").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void failedVerdictRequestCancelsTheScanAndCachesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WxgzHellper.getInstance().init(app, "demo", "http://127.0.0.1:1/sdk");
        File apk = new File(app.getFilesDir(), "unchecked.apk");
        Files.write(apk.toPath(), "not checked\n".getBytes(StandardCharsets.UTF_8));
        List<String> calls = new CopyOnWriteArrayList<>();
        IAvpScanEngineListener listener = new IAvpScanEngineListener() {
            public void onAvpSdkLoadingStart() { calls.add("loading"); }
            public void onAvpStart() { calls.add("start"); }
            public void onAvpProgress(int current, int total, AvpScanResult result) { calls.add("progress"); }
            public void onAvpFinish(List<AvpScanResult> results) { calls.add("finish"); }
            public void onAvpEnd() { calls.add("end"); }
            public void onAvpCancel() { calls.add("cancel"); }
        };
        AvpScanEngineFactory.loadEngine(listener, new IAvpScanEngineFactoryListener() {
            public void onAvpSdkLoadingSuccess(IAvpScanEngine engine) {
                engine.init(app, null, null);
                engine.scan(Collections.singletonList(apk.getPath()));
            }

            public void onAvpSdkLoadingFail() { calls.add("fail"); }
        });
        long end = System.currentTimeMillis() + 30000;
        while (!calls.contains("end") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList("loading", "start", "cancel", "end"), calls);
        assertNull(EngineCache.getInstance().loadScanResult(apk.getPath()));
    }
}
