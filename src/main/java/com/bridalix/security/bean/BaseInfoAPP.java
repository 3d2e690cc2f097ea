/*
 * Carries the basic facts about one app for scan reporting: package and name, icon in two forms,
 * danger flag and level, hashes, apk path, danger notes and DangerActionBean entries.
 * ScanningListener receives these objects for progress, the final result list and the list of
 * dangerous apps. All fields are public and have plain getters and setters. appName starts as an
 * empty string and isDanger as false; the other object fields start as null and the numbers as
 * zero until a setter or direct assignment fills them.
 */
package com.bridalix.security.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 存储App基本信息
 *
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class BaseInfoAPP {

    /**
     * APP 包名
     */
    public String packageName;

    /**
     *  APP 名称
     */
    public String appName = "";

    /**
     * APP 图标
     */
    public Drawable icon;

    /**
     * APP 图标(Bitmap)
     */
    public Bitmap appIcon;

    /**
     * APP 是否是危险应用
     */
    public boolean isDanger = false;

    /**
     * 安装包MD5
     */
    public String apkMd5;

    /**
     * APP 危险级别
     */
    public int appLevel;

    /**
     * 危险说明
     */
    public List<String> appPermissions;

    /**
     * 安装包sha1
     */
    public String sha1;

    /**
     * APP运行时的apk路径
     */
    public String appPath;

    /**
     * 指定路径的apk是否是流氓软件
     */
    public boolean isStubbornVirus;

    /**
     * 恶意行为分类
     */
    public List<DangerActionBean> dangerActionStores;


    public String getApkMd5() {
        return apkMd5;
    }

    /**
     * The Bitmap and the Drawable icon are stored separately, and nothing here keeps them in step,
     * so either one may be null while the other is set.
     */
    public Bitmap getAppIcon() {
        return appIcon;
    }

    public int getAppLevel() {
        return appLevel;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPath() {
        return appPath;
    }

    /**
     * Returns the stored list itself, which may be null if it was never set; callers must check
     * for null before iterating.
     */
    public List<String> getAppPermissions() {
        return appPermissions;
    }

    /**
     * May be null until set; each entry carries its own translated type and risk texts built by
     * DangerActionBean.
     */
    public List<DangerActionBean> getDangerActionStores() {
        return dangerActionStores;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSha1() {
        return sha1;
    }

    public boolean isDanger() {
        return isDanger;
    }

    public boolean isStubbornVirus() {
        return isStubbornVirus;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setAppIcon(Bitmap appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppLevel(int appLevel) {
        this.appLevel = appLevel;
    }

    /**
     * Replaces the empty-string default, so passing null here makes getAppName and toString show
     * null.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public void setAppPermissions(List<String> appPermissions) {
        this.appPermissions = appPermissions;
    }

    /**
     * Setter names drop the "is" prefix for the two boolean fields, while the getters keep it.
     */
    public void setDanger(boolean danger) {
        isDanger = danger;
    }

    public void setDangerActionStores(List<DangerActionBean> dangerActionStores) {
        this.dangerActionStores = dangerActionStores;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setStubbornVirus(boolean stubbornVirus) {
        isStubbornVirus = stubbornVirus;
    }


    /**
     * Leaves out both icons and isStubbornVirus. List fields are printed through their own
     * toString, so each DangerActionBean entry shows its type texts, risk texts, level,
     * description and risk name inline.
     */
    @Override
    public String toString() {
        return "BaseInfoAPP{" +
                "packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", isDanger=" + isDanger +
                ", apkMd5='" + apkMd5 + '\'' +
                ", appLevel=" + appLevel +
                ", appPermissions=" + appPermissions +
                ", sha1='" + sha1 + '\'' +
                ", appPath='" + appPath + '\'' +
                ", dangerActionStores=" + dangerActionStores +
                '}';
    }
}
