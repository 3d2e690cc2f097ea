/*
 * Reads a Java properties file named by FILE_NAME from a directory under the app's files
 * directory, and serves its values as trimmed strings through one shared instance. The instance is
 * built on the first call to InstanceHolder.getInstance(), and its constructor performs the
 * initial load. Later lookups read only the in-memory Properties. If the directory can't be used,
 * the file is absent or loading fails, properties stays null and getProperty returns null for
 * every key.
 */
package com.alberio.apm.core.config;

import android.os.Environment;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.base.AccelerateStateHolder;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class ConfigStore {
    private static final String FILE_NAME = "alberio_apm.conf";

    private Properties properties;

    private ConfigStore() {
        File configDir = null;
        properties = null;
        // Any exception while resolving the directory or loading is swallowed, so construction
        // never fails and properties simply stays null.
        try {
            final String dirName = "";
            // Loading is skipped only when external storage is both unmounted and removable; in
            // every other state the internal files directory is used.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && Environment.isExternalStorageRemovable()) {
                ApmLog.e("FileUtils", "the external storage not available");
            } else {
                final File dir = new File(AccelerateStateHolder.getInstance().getContext().getFilesDir(), dirName);
                // An existing path that is a regular file blocks use of the name, while a missing
                // directory is created with mkdir, which makes one level only.
                if (dir.exists()) {
                    if (!dir.isDirectory()) {
                        ApmLog.e("FileUtils", "the dirName : " + dirName + "has already exit,  can't use this name");
                    } else {
                        configDir = dir;
                    }
                } else if (!dir.mkdir()) {
                    ApmLog.e("FileUtils", "the dirName : " + dirName + " create failure");
                } else {
                    configDir = dir;
                }
            }

            if (configDir != null) {
                final File file = new File(configDir, FILE_NAME);
                if (file.exists()) {
                    load(file);
                }
            }
        } catch (Exception e) {

        }
    }

    private static ConfigStore getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Reads into a fresh Properties and assigns the field only after load succeeds, so an
     * IOException keeps the previous contents, or null, rather than a partly read set.
     */
    private void load(File file) {
        Properties properties = new Properties();
        try (FileInputStream inputStream = new FileInputStream(file)) {
            properties.load(inputStream);
        } catch (IOException e) {
            return;
        }

        this.properties = properties;
    }

    /**
     * Dropped when nothing was loaded, and otherwise changes only the in-memory Properties;
     * nothing here writes the file back.
     */
    private void put(String k, String v) {
        if (properties == null) {
            return;
        }

        properties.setProperty(k, v);
    }

    private String lookup(String k) {
        return getProperty(k);
    }

    // Reloads the properties from the config file in the app's own files folder, which other apps
    // can't write.
    private void reloadFromStorage() {
        // Runs the constructor's directory checks without its catch-all, and leaves properties
        // unchanged when the directory or the file is missing.
        File configDir = null;
        final String dirName = "";
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable()) {
            ApmLog.e("FileUtils", "the external storage not available");
        } else {
            final File dir = new File(AccelerateStateHolder.getInstance().getContext().getFilesDir(), dirName);
            if (dir.exists()) {
                if (!dir.isDirectory()) {
                    ApmLog.e("FileUtils", "the dirName : " + dirName + "has already exit,  can't use this name");
                } else {
                    configDir = dir;
                }
            } else if (!dir.mkdir()) {
                ApmLog.e("FileUtils", "the dirName : " + dirName + " create failure");
            } else {
                configDir = dir;
            }
        }

        if (configDir == null) {
            return;
        }

        final File file = new File(configDir, FILE_NAME);
        if (!file.exists()) {
            return;
        }

        load(file);
    }

    public String getProperty(String k) {
        if (properties == null) {
            return null;
        }
        String v = properties.getProperty(k);
        if (v == null) {
            return null;
        }

        // Values are trimmed, so a stored " abc " comes back as "abc"; a missing key or an
        // unloaded store gives null, never an empty default.
        return v.trim();
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized; JVM class initialization runs the
         * constructor once, even with concurrent first callers.
         */
        private static final ConfigStore INSTANCE = new ConfigStore();

        private InstanceHolder() {
        }

        public static ConfigStore getInstance() {
            return INSTANCE;
        }
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    public static final class Keys {
        public static final String REPORT_SERVER_URL = "report_server_url";
        public static final String MASP_CONFIG = "masp_config";
    }
}
