/*
 * Caches scan results in a SQLite table, keyed by the MD5 of the file path plus the file's
 * last-modified time and size, so a stored result matches only while the file is unchanged. Each
 * result is stored as a Java-serialized blob. A lazily built singleton owns the open helper;
 * loadResult reads a row, saveResult updates or inserts one, and clear empties the table. Any
 * change of schema version drops the table and recreates it.
 */
package com.baidu.security.engine.bde.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.config.AppContextHolder;
import com.baidu.security.engine.api.common.LogTags;
import com.baidu.security.engine.bde.model.ScanResult;
import com.baidu.security.util.IoUtils;
import com.baidu.security.util.Logger;
import com.baidu.security.util.Md5Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class BdeCache {
    private static BdeCache instance;

    public static BdeCache getInstance() {
        // Locking on the class lets concurrent first callers create only one instance and one
        // helper.
        synchronized (BdeCache.class) {
            if (null == instance) {
                instance = new BdeCache();
            }
            return instance;
        }
    }

    private BdeCacheDbHelper dbHelper;

    private BdeCache() {
        dbHelper = new BdeCacheDbHelper(AppContextHolder.getAppContext());
    }

    public void clear() {
        // Removes every row but keeps the table.
        dbHelper.getWritableDatabase().execSQL("delete from bde_cache_info");
    }

    /**
     * Returns null when no row matches the file's current key, or when reading or deserializing
     * fails; those exceptions are only printed. For example, if the file is edited after saving,
     * its lastModified changes and the lookup misses.
     */
    public ScanResult loadResult(String filePath) {
        ScanResult scanResult = null;
        Cursor cursor = null;
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            final File f = new File(filePath);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query(
                    "bde_cache_info",
                    new String[] { "result" },
                    "path_md5=? and file_timestamp=? and file_size=? ",
                    new String[] { Md5Utils.md5(filePath), "" + f.lastModified(), "" + f.length() },
                    null,
                    null,
                    null
            ); //这些参数是：table,columns,selection...
            // Only the first matching row is read; any duplicates are ignored.
            if (null != cursor && cursor.moveToFirst()) {
                byte[] blob = cursor.getBlob(cursor.getColumnIndex("result"));
                bis = new ByteArrayInputStream(blob);
                ois = new ObjectInputStream(bis);
                // Rebuilding the object needs a ScanResult class whose serialized form matches the
                // stored bytes; otherwise an IOException or ClassNotFoundException is printed and
                // null is returned.
                scanResult = (ScanResult) ois.readObject();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            IoUtils.closeQuietly(bis);
            IoUtils.closeQuietly(ois);
        }
        return scanResult;
    }

    /**
     * 将对象序列化为 byte[] 后存入数据库
     */
    public void saveResult(ScanResult scanResult) {
        // Serializes first and then upserts. If serialization fails, resultByte stays null and
        // nothing is written.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // code to add the row
        byte[] resultByte = null;
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(scanResult);
            // Flushing pushes buffered object data into bos before its bytes are copied.
            oos.flush();
            resultByte = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(oos);
        }

        if (resultByte != null && resultByte.length > 0) {
            ContentValues values = new ContentValues();
            values.put("path_md5", Md5Utils.md5(scanResult.getPath()));
            values.put("file_timestamp", "" + new File(scanResult.getPath()).lastModified());
            values.put("file_size", "" + new File(scanResult.getPath()).length());
            values.put("result", resultByte);
            final File f = new File(scanResult.getPath());
            // A missing file would be keyed with time 0 and size 0, so nothing is stored for it.
            if (!f.exists()) {
                return;
            }
            // Rows saved under an older time or size of the same path don't match this key, so
            // they remain alongside the new one.
            Cursor cursor = db.query(
                    "bde_cache_info",
                    new String[] { "result" },
                    "path_md5=? and file_timestamp=? and file_size=? ",
                    new String[] { Md5Utils.md5(scanResult.getPath()), "" + f.lastModified(), "" + f.length() },
                    null,
                    null,
                    null
            ); //这些参数是：table,columns,selection...
            if (null != cursor && cursor.moveToFirst()) {
                // A matching row gets the same key values and a new blob; otherwise a new row is
                // inserted.
                db.update(
                        "bde_cache_info",
                        values,
                        "path_md5=? and file_timestamp=? and file_size=? ",
                        new String[] { Md5Utils.md5(scanResult.getPath()), "" + f.lastModified(), "" + f.length() }
                );
            } else {
                db.insert("bde_cache_info", null, values);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public static class BdeCacheDbHelper extends SQLiteOpenHelper {
        /**
         * Raising DATABASE_VERSION makes the open helper run onUpgrade, which discards all cached
         * results.
         */
        private static String DATABASE_NAME = "baidu_bde_cache.db";
        private static int DATABASE_VERSION = 5;

        public BdeCacheDbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String sql = "create table bde_cache_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,path_md5 TEXT,file_timestamp TEXT,file_size TEXT,result BLOB)";
            //创建存储的表
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The old table is dropped rather than migrated, since cached results can be rebuilt
            // by scanning again.
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists bde_cache_info");
                onCreate(db);
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The base helper throws on downgrade; this override instead logs the versions and
            // rebuilds the empty table.
            Logger.debug(LogTags.BDE_CACHE, "BdeCacheDBHelper onDowngrade oldVersion : " + oldVersion + " , newVersion : " + newVersion);
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists bde_cache_info");
                onCreate(db);
            }
        }
    }
}
