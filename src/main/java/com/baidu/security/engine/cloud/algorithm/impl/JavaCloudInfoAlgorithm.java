/*
 * Derives five identifying strings for a file path, and encrypts or decrypts byte data with one
 * fixed secret, as an implementation of CloudAlgorithm. get5Keys returns the file MD5, a second
 * digest from FileDigest, the package name, the MD5 of that name, and the version code as text.
 */
package com.baidu.security.engine.cloud.algorithm.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.baidu.security.config.AppContextHolder;
import com.baidu.security.config.SdkConfig;
import com.baidu.security.engine.cloud.algorithm.CloudAlgorithm;
import com.baidu.security.util.CecCipher;
import com.baidu.security.util.FileMd5;
import com.baidu.security.util.FileDigest;
import com.baidu.security.util.Logger;
import com.baidu.security.util.Md5Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.Arrays;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class JavaCloudInfoAlgorithm implements CloudAlgorithm {

    private static final String APP_SECRET = "YOUR_APP_SECRET";

    @Override
    public String[] get5Keys(String path) {
        Context context = AppContextHolder.getAppContext();
        // Missing or empty files get this array back untouched, so all five entries are null.
        String[] keys = new String[5];
        File file = new File(path);
        if (!file.exists()) {
            return keys;
        }
        // 文件大小等于0也return掉
        if (file.length() == 0) {
            return keys;
        }
        String fileMD5 = FileMd5.getMd5(path);
        // An empty digest result is stored as an empty string instead of null.
        keys[0] = TextUtils.isEmpty(fileMD5) ? "" : fileMD5;
        String sha1 = FileDigest.getDigest(path);
        keys[1] = TextUtils.isEmpty(sha1) ? "" : sha1;
        int versionNum = 0;
        // This is null when the file cannot be read as a package archive; the name then stays
        // empty and the version stays 0.
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path, 0);
        String packageName = "";
        if(packageInfo != null){
            packageName = packageInfo.packageName;
            versionNum = packageInfo.versionCode;
        }
        keys[2] = packageName;
        keys[3] = Md5Utils.md5(packageName);
        // A versionCode of 12, for example, becomes "12".
        keys[4] = "" + versionNum;
        Logger.info(SdkConfig.TAG," JavaCloudInfoAlgorithm 5keys : " + Arrays.toString(keys));
        return keys;
    }

    @Override
    public String cecDecData(byte[] data) {
        // Decryption and encryption both use APP_SECRET as the key.
        return CecCipher.decrypt(APP_SECRET, data);
    }

    @Override
    public byte[] cecEncData(byte[] data) {
        return CecCipher.encrypt(APP_SECRET, data);
    }
}
