package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Checks the system OTA certificate bundle. It reports and returns an encoded config reply when
 * either check below fires, and returns null otherwise or without a context. Failures are thrown
 * unchecked, and onError ignores them.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class BuildSignatureTask extends AbsTask<String> {
    @Override
    public String doBackground() {
        try {
            Context context = WxgzHellper.getInstance().getContext();
            if (context == null) {
                return null;
            }
            // The zip is opened twice. The stream walks entry names, and the ZipFile reads the
            // matched entry's bytes.
            ZipFile zipfile = new ZipFile("/system/etc/security/otacerts.zip");
            InputStream fileStream = new BufferedInputStream(new FileInputStream("/system/etc/security/otacerts.zip"));
            ZipInputStream zipStream = new ZipInputStream(fileStream);
            MessageDigest entryDigest = null;

            ZipEntry entry;
            while ((entry = zipStream.getNextEntry()) != null) {
                if (!entry.isDirectory() && entry.getName().equals("testkey.x509.pem")) {
                    InputStream signIn = zipfile.getInputStream(entry);
                    try {
                        byte[] bytes = new byte[1024];
                        int numRead = 0;

                        // A fresh digest is made for each matching entry. The loop stops after the
                        // first entry read in full.
                        entryDigest = MessageDigest.getInstance("MD5");

                        while((numRead = signIn.read(bytes, 0, 1024)) != -1) {
                            entryDigest.update(bytes, 0, numRead);
                        }

                        signIn.close();
                        break;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        signIn.close();
                    }
                }
            }

            zipStream.closeEntry();
            // contains is true only when a testkey.x509.pem entry hashes to the fixed value. With
            // no such entry the empty string never matches.
            boolean contains = (entryDigest != null ? HashUtils.toHex(entryDigest.digest()) : "").equals("4033dafc873dc7271e205b83cc9b4b17");

            // A second MD5 is taken over the whole zip file. It stays null if the file is missing
            // or the read fails, and then matches no known MD5.
            String signMd5 = null;
            File otaFile = new File("/system/etc/security/otacerts.zip");
            if (otaFile.isFile()) {
                byte[] buf = new byte[1024];
                MessageDigest digest = null;
                try {
                    digest = MessageDigest.getInstance("MD5");
                    InputStream input = new FileInputStream(otaFile);
                    int hasRead = 0;

                    while ((hasRead = input.read(buf, 0, 1024)) != -1) {
                        digest.update(buf, 0, hasRead);
                    }
                    input.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    digest = null;
                }
                if (digest != null) {
                    signMd5 = HashUtils.toHex(digest.digest());
                }
            }

            boolean match = false;
            String[] md5s = HashUtils.knownMd5s;
            int len = md5s.length;


            for(int i = 0; i < len; i++) {
                String md5 = md5s[i];
                if (md5.equals(signMd5)) {
                    match = true;
                    break;
                }
            }

            // cert is true when the whole-file MD5 is not in HashUtils.knownMd5s.
            boolean cert = !match;
            if (cert || contains) {
                ReportBase reportBase = new ReportBase();
                ReportUtil.fillBaseInfo(context, reportBase, null);
                String result = ReportUtil.buildJson(reportBase, WxgzHellper.getInstance().getAppkey());
                if (result != null) {
                    return ReportUtil.encode(result);
                } else {
                    return null;
                }
            }

            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Only a non-empty result is queued, as upload type 99.
     */
    @Override
    public void onSuccess(String str) {
        if (!TextUtils.isEmpty(str)) {
            UploadClient.InstanceHolder.instance.uploadDeferred(99, str);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
