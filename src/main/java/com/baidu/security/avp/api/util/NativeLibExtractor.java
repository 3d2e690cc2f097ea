/*
 * Copies a fixed set of native files out of an APK into a directory, choosing the library builds
 * that suit the device ABI. extractNativeLibs takes the ABI from the last segment of the app's
 * nativeLibraryDir and clears earlier copies from the target. It then streams the APK entries in
 * order, names each one through getEntryName and getFileName, and writes each matching entry under
 * its bare file name. closeQuietly and logThrowable handle stream cleanup and debug-only traces.
 */
package com.baidu.security.avp.api.util;

import android.text.TextUtils;

import com.baidu.security.Reflect;
import com.baidu.security.avp.api.config.AvpConfig;
import com.baidu.security.config.AppContextHolder;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class NativeLibExtractor {
    public static String getEntryName(ZipEntry zipEntry) {
        String entryName;
        try {
            // Passes the entry and the string built by this anonymous object's toString to
            // Reflect.invokeMethod and casts the result to String; any exception is printed and
            // gives a null result.
            entryName = (String) Reflect.invokeMethod(zipEntry, new Object() {
                public int seed;

                @Override
                public String toString() {
                    byte[] buf = new byte[7];
                    buf[0] = (byte) 3319399;
                    buf[1] = (byte) 869;
                    buf[2] = (byte) 1430900;
                    buf[3] = (byte) 78;
                    buf[4] = (byte) 30561;
                    buf[5] = (byte) 14168429;
                    seed = -477272495;
                    buf[6] = (byte) 238605925;
                    return new String(buf);
                }
            }.toString());
        } catch (Exception e) {
            e.printStackTrace();
            entryName = null;
        }

        return entryName;
    }

    public static final String getFileName(final String path) {
        // Example: "lib/arm64-v8a/libacs.so" gives "libacs.so", and a directory ending in
        // "/lib/arm64" gives "arm64". An empty path gives "", and because split drops trailing
        // empty parts, "a/b/" gives "b".
        String[] segments = path.split(File.separator);
        return segments[segments.length - 1];
    }

    public static synchronized void extractNativeLibs(String apkPath, String fileDir) {
        String abi = getFileName(AppContextHolder.getAppContext().getApplicationInfo().nativeLibraryDir);
        // An empty ABI name falls back to "arm".
        if (TextUtils.isEmpty(abi)) {
            abi = "arm";
        }
        File destDir = new File(fileDir);
        // Deletes every ".so" file and any "init.tgs" in the target, not only the names this
        // method writes, so copies from an earlier run do not remain.
        if (destDir.exists() && destDir.isDirectory()) {
            File[] files = destDir.listFiles();
            if(files != null) {
                for (File f : files) {
                    if (f.getName().endsWith(".so") ||
                            "init.tgs".equals(f.getName())) {
                        f.delete();
                    }
                }
            }
        }
        if (!destDir.exists()) {
            // If the directory can neither be found nor created, the method returns without
            // copying or logging.
            if (!destDir.mkdirs()) {
                return;
            }
        }
        boolean hasArmeabiV7a = false;
        FileOutputStream out = null;
        ZipInputStream jar = null;
        try {
            File apkFile = new File(apkPath);
            if (!apkFile.exists()) {
                Log.log("avpsdk1", " unzipSoAndInitAcsLib apkPath : " + apkPath + " failed, file not exist");
                return;
            }

            jar = new ZipInputStream(new FileInputStream(apkFile));

            int len;
            while(true) {
                while(true) {
                    ZipEntry entry;
                    do {
                        // The loops end only here, at the end of the archive, or through an
                        // IOException; directory entries are skipped.
                        if ((entry = jar.getNextEntry()) == null) {
                            Log.log("avpsdk1", "unzipSoAndInitAcsLib from " + apkPath + " success");
                            return;
                        }
                    } while(entry.isDirectory());

                    String entryName = getEntryName(entry);
                    String fileName = getFileName(entryName);

                    boolean match = false;
                    // "init.tgs" matches wherever it sits in the archive; if several entries have
                    // that name, each one overwrites the last.
                    if ("init.tgs".equals(fileName)) {
                        match = true;
                    } else if ("libacs.so".equals(fileName) ||
                            "libacs_sdk.so".equals(fileName) ||
                            "libcork.so".equals(fileName) ||
                            "libcec.so".equals(fileName)) {
                        // "arm64" takes arm64-v8a entries. "x86" takes x86/ entries, not x86_64.
                        // "arm" prefers armeabi-v7a. Any other ABI name extracts none of the four
                        // libraries.
                        if (!("arm64".equalsIgnoreCase(abi) && entryName.contains("arm64-v8a")) &&
                                !("x86".equalsIgnoreCase(abi) && entryName.contains("x86/"))) {
                            // Trace for abi "arm": "lib/armeabi-v7a/libcec.so" matches and sets
                            // hasArmeabiV7a, and after that every later plain armeabi entry of all
                            // four libraries is skipped. A plain armeabi entry that comes earlier
                            // is still copied, then overwritten by the v7a build, because both
                            // write to the same file name.
                            if ("arm".equalsIgnoreCase(abi) && entryName.contains("armeabi-v7a")) {
                                hasArmeabiV7a = true;
                                match = true;
                            } else if (!"arm".equalsIgnoreCase(abi) || !entryName.contains("armeabi") || hasArmeabiV7a) {
                                match = false;
                            } else {
                                match = true;
                            }
                        } else {
                            match = true;
                        }
                    }

                    if (match) {

                        Log.log("avpsdk1","match entry.getVirusNames()：" + getEntryName(entry) );

                        File file = new File(fileDir, fileName);
                        Log.log("avpsdk1","cp to dest fileDir : " + fileDir + " ; filename : " + fileName);
                        if (file.exists()) {
                            file.delete();
                        }

                        out = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies only that entry, 1024 bytes at a time.
                        while((len = jar.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        out.flush();
                        out.close();
                    }
                }
            }
        } catch (IOException ex) {
            Log.log("avpsdk1","unzipSoAndInitAcsLib from " + apkPath + " fail");
            logThrowable(ex);
        } finally {
            // Runs on every exit from the try, including the early returns; closing out a second
            // time after the per-entry close is harmless.
            closeQuietly(out);
            closeQuietly(jar);
        }
    }

    /**
     * Close failures are always printed, whatever the debug setting.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
        }
    }

    public static void logThrowable(Throwable ex) {
        // Unlike Log, this reads AvpConfig.debugEnabled at each call, so a later change to it
        // takes effect.
        if (ex != null && AvpConfig.debugEnabled) {
            ex.printStackTrace();
        }
    }
}
