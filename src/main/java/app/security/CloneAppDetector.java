/*
 * Runs two checks against one fixed list of package names, both through a lazily created shared
 * instance. One looks for a listed name inside the app's own files directory path; the other scans
 * the process memory map for any listed name.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CloneAppDetector {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile CloneAppDetector instance;
    public String[] blockedPackages = {"com.bly.dkplat", "com.lbe.parallel", "com.excelliance.dualaid", "com.lody.virtual", "io.va.exposed", "io.xudwoftencentmm", "com.xzj.multiapps", "com.qyqd", "com.deniu.multi", "com.rinzz.avataryouzi", "com.qihoo.magic", "com.jiubang.commerce.gomultiple", "com.dual.dualgenius", "com.vmos.pro", "com.ludashi.dualspace", "com.godinsec.godinsec_private_space", "com.pomelo.doublebox", "com.trendmicro.tmas", "com.polestar.super.clone", "com.applisto.appcloner", "com.jz.xspace", "cn.chuci.and.wkfenshen", "info.red.virtual", "info.xiangyin.virtual", "com.droi.adocker.pro", "do.multiple.cloner", "com.excean.maid", "com.by.chaos", "com.wangniu.locklock", "com.zhushou.weichat", "com.hanyuejian.multrun", "club.vxv.virtual.wechat10", "com.boly.opentreasure", "com.jtjsb.weishangdkxh", "com.ssapk.smartapp", "com.leaves.mulopen"};

    public static CloneAppDetector getInstance() {
        if (instance == null) {
            synchronized (CloneAppDetector.class) {
                if (instance == null) {
                    instance = new CloneAppDetector();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first listed package, in array order, that occurs as a substring of the files
     * directory path, or null when none does. Matching is a plain contains, so a listed name
     * inside a longer package name also matches.
     */
    public String findClonePackage(Context context) {
        String path = context.getFilesDir().getPath();
        for (String pkg : this.blockedPackages) {
            if (path != null && path.contains(pkg)) {
                return pkg;
            }
        }
        return null;
    }

    // 在本进程的内存映射中查找多开应用的包名
    public boolean isRunningInClone() {
        BufferedReader reader = null;
        try {
            // Each line of /proc/self/maps describes one mapped region, often with a file path. A
            // line naming a listed package returns true at once, any open or read error yields
            // false, and the finally block closes the reader on every path.
            reader = new BufferedReader(new FileReader("/proc/self/maps"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                for (String pkg : this.blockedPackages) {
                    if (line.contains(pkg)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioException) {
                }
            }
        }
    }
}
