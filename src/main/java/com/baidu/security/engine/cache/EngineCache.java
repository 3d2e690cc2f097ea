/*
 * Caches scan results in SQLite so that a file unchanged since its last scan can reuse its stored
 * result, and keeps the engine's version names. A lazily created singleton owns one CacheDbHelper,
 * and every method reaches the database through it. Each result is stored as a Java-serialized
 * FileScanResult blob. Its key is the MD5 of the path plus the file's last-modified time and size,
 * so any change to the file misses the cache. Rows start with uploaded=0: getUnuploadedResults
 * reads them as JSON, and markUploaded later flags those ids.
 */
package com.baidu.security.engine.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.config.AppContextHolder;
import com.baidu.security.engine.api.common.LogTags;
import com.baidu.security.engine.api.model.EngineInfo;
import com.baidu.security.engine.api.model.FileScanResult;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描时缓存结果，避免重复扫描文件
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class EngineCache {

    /**
     * Created once in the private constructor and shared by all reads and writes.
     */
    private CacheDbHelper dbHelper;
    private static EngineCache instance = null;

    /**
     * AppContextHolder must already hold the application context when getInstance is first called.
     */
    private EngineCache() {
        dbHelper = new CacheDbHelper(AppContextHolder.getAppContext());
    }

    /**
     * Locking on the class object lets only one instance be created when first calls race; every
     * call still takes the lock.
     */
    public static EngineCache getInstance() {
        synchronized (EngineCache.class) {
            if (instance == null) {
                instance = new EngineCache();
            }
        }
        return instance;
    }

    /**
     * Removes every cached scan result, whether uploaded or not; acs_engine_info is left as it is.
     */
    public void clearScanCache() {
        dbHelper.getWritableDatabase().execSQL("delete from local_scan_cache");
    }

    /**
     * Reads only the first row of acs_engine_info and returns null when the table is empty;
     * saveEngineInfo keeps that table at a single row.
     */
    public EngineInfo getEngineInfo() {
        Cursor cursor = dbHelper.getReadableDatabase().query("acs_engine_info", null, null, null, null, null, null);
        EngineInfo engineInfo = null;
        if (cursor != null && cursor.moveToFirst()) {
            engineInfo = new EngineInfo();
            engineInfo.setLibVname(cursor.getString(cursor.getColumnIndex("lib_vname")));
            engineInfo.setEngineVname(cursor.getString(cursor.getColumnIndex("engine_vname")));
            cursor.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return engineInfo;
    }

    /**
     * Maps each row _id to its stored JSON for rows with uploaded=0; the key set is what
     * markUploaded expects after an upload. A row whose blob fails to deserialize or whose JSON
     * fails to parse is left out and stays at uploaded=0.
     */
    public Map<Integer, JSONObject> getUnuploadedResults() {
        HashMap<Integer, JSONObject> map = new HashMap<Integer, JSONObject>();
        Cursor cursor = dbHelper.getReadableDatabase().query("local_scan_cache", new String[]{"_id", "result"},
                "uploaded=0", null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // Starting before the first row, moveToNext visits each row once.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                byte[] resultBytes = cursor.getBlob(cursor.getColumnIndex("result"));

                ByteArrayInputStream bis = null;
                ObjectInputStream ois = null;
                FileScanResult result = null;
                try {
                    bis = new ByteArrayInputStream(resultBytes);
                    ois = new ObjectInputStream(bis);
                    result = (FileScanResult) ois.readObject();
                } catch (IOException e) {
                    IoUtils.logException(e);
                } catch (ClassNotFoundException e) {
                    IoUtils.logException(e);
                } finally {
                    IoUtils.closeQuietly(bis);
                    IoUtils.closeQuietly(ois);
                }
                // Reaching here with null means deserialization failed, so the row is skipped.
                if (result != null) {
                    try {
                        JSONObject singleResult = new JSONObject(result.getJsonResult());
                        // Stores an object newly parsed from the text form of the parsed JSON.
                        map.put(id, new JSONObject(singleResult.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return map;
    }

    /**
     * Returns the cached result only when the path MD5, the file's current last-modified time and
     * its current length all match a stored row. For example, a file rewritten to the same size
     * but with a new timestamp misses and yields null. Any exception also yields null.
     */
    public FileScanResult loadScanResult(String path) {
        FileScanResult scanResult = null;
        Cursor cursor = null;
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            String selection = "path_md5=? and file_timestamp=? and file_size=? ";
            // Timestamp and size are stored as TEXT, so they match only as decimal strings built
            // the same way as in saveScanResults. For a missing file, File returns 0 for both.
            String[] selectionArgs = {Md5Utils.md5(path), "" + new File(path).lastModified(),
                    "" + new File(path).length()};
            // Even this read-only lookup opens the database through getWritableDatabase.
            cursor = dbHelper.getWritableDatabase().query("local_scan_cache", new String[]{"result"},
                    selection, selectionArgs, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                byte[] resultBytes = cursor.getBlob(cursor.getColumnIndex("result"));
                bis = new ByteArrayInputStream(resultBytes);
                ois = new ObjectInputStream(bis);
                scanResult = (FileScanResult) ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            IoUtils.closeQuietly(bis);
            IoUtils.closeQuietly(ois);
        }
        return scanResult;
    }

    /**
     * Serializes each result and updates or inserts it under its path/timestamp/size key; a null
     * or empty list returns without touching the database.
     */
    public void saveScanResults(List<FileScanResult> results) {
        if (results == null || results.size() <= 0) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ByteArrayOutputStream bos;
        ObjectOutputStream oos;
        byte[] resultBytes;
        Cursor cursor;
        try {
            // All rows commit together; if an exception escapes, endTransaction runs without
            // setTransactionSuccessful and every write in the loop is rolled back.
            db.beginTransaction();
            for (FileScanResult result : results) {
                bos = null;
                oos = null;
                resultBytes = null;
                try {
                    bos = new ByteArrayOutputStream();
                    oos = new ObjectOutputStream(bos);
                    oos.writeObject(result);
                    oos.flush();
                    resultBytes = bos.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(bos);
                    IoUtils.closeQuietly(oos);
                }

                // A result that failed to serialize leaves resultBytes null and is not written.
                if (resultBytes != null && resultBytes.length > 0) {
                    ContentValues values = new ContentValues();
                    values.put("path_md5", Md5Utils.md5(result.getPath()));
                    values.put("file_timestamp", "" + new File(result.getPath()).lastModified());
                    values.put("file_size", "" + new File(result.getPath()).length());
                    values.put("result", resultBytes);

                    File resultFile = new File(result.getPath());
                    // Results whose file no longer exists are not stored.
                    if (resultFile.exists()) {
                        String selection = "path_md5=? and file_timestamp=? and file_size=? ";
                        String[] selectionArgs = {Md5Utils.md5(result.getPath()), "" + resultFile.lastModified(),
                                "" + resultFile.length()};
                        cursor = db.query("local_scan_cache", new String[]{"result"}, selection, selectionArgs,
                                null, null, null);
                        // A row with the same key is overwritten, otherwise one is inserted. The
                        // values carry no uploaded column, so an updated row keeps its flag and an
                        // inserted row gets the default 0.
                        if (cursor != null && cursor.moveToFirst()) {
                            db.update("local_scan_cache", values, selection, selectionArgs);
                        } else {
                            db.insert("local_scan_cache", null, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inside one transaction, deletes all rows and then inserts one, so getEngineInfo always finds
     * the latest values as its first row.
     */
    public void saveEngineInfo(EngineInfo engineInfo) {
        ContentValues values = new ContentValues();
        values.put("lib_vname", engineInfo.getLibVname());
        values.put("engine_vname", engineInfo.getEngineVname());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        db.execSQL("delete from acs_engine_info");
        db.insert("acs_engine_info", null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets uploaded=1 on each given id, one update per id, so getUnuploadedResults no longer
     * returns those rows; an empty set does nothing.
     */
    public void markUploaded(Set<Integer> ids) {
        for (Integer id : ids) {
            ContentValues values = new ContentValues();
            values.put("uploaded", 1);
            dbHelper.getWritableDatabase().update("local_scan_cache", values, "_id" + "=" + id, null);
        }
    }


    /**
     * Owns the schema of both tables; any version change in either direction drops and recreates
     * them, which loses all cached results and engine info.
     */
    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public static class CacheDbHelper extends SQLiteOpenHelper {
        private static String databaseName = "baidu_acs_cache.db";
        /**
         * Changing this number makes SQLiteOpenHelper call onUpgrade or onDowngrade on the next
         * open, which wipes both tables.
         */
        private static int databaseVersion = 6;

        public CacheDbHelper(Context context) {
            super(context, databaseName, null, databaseVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            String sql =
                    "create table acs_engine_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,engine_vname TEXT,lib_vname TEXT)";
            sqLiteDatabase.execSQL(sql);
            sql =
                    "create table local_scan_cache(_id INTEGER PRIMARY KEY AUTOINCREMENT,path_md5 TEXT,file_timestamp TEXT,file_size TEXT,uploaded INTEGER DEFAULT 0,result BLOB)";
            sqLiteDatabase.execSQL(sql);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.w(LogTags.TAG, "AcsEngineSQLiteDBHelper onDowngrade oldVersion : " + oldVersion
                    + " , newVersion : " + newVersion);

            // Drops before recreating, because onCreate's plain create table statements would fail
            // on existing tables.
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists acs_engine_info");
                db.execSQL("drop table if exists local_scan_cache");
                onCreate(db);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Same drop-and-recreate path as onDowngrade; no data is migrated.
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists acs_engine_info");
                db.execSQL("drop table if exists local_scan_cache");
                onCreate(db);
            }
        }
    }
}
