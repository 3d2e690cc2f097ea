package com.ixnetec.sdk.xutils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.db.annotation.Column;
import com.ixnetec.sdk.xutils.db.annotation.Table;
import com.ixnetec.sdk.xutils.db.sqlite.WhereBuilder;
import com.ixnetec.sdk.xutils.ex.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores @Table entity classes in one SQLite database: each @Column field is a column, and a
 * table is created the first time its class is used. Values go in as SQL parameters.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class DbManager {
    private final Context context;
    private final String dbName;
    private final Map<Class<?>, TableInfo> tables = new ConcurrentHashMap<>();
    private SQLiteDatabase database;

    public DbManager(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }

    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        table(entityType);
        return new Selector<>(this, entityType);
    }

    /**
     * Inserts the entity; an auto-generated id is written back into its id field.
     */
    public void saveBindingId(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (ColumnInfo column : table.columns) {
                if (!(column.isId && column.autoGen)) {
                    put(values, column, entity);
                }
            }
            long rowId = database().insertOrThrow(table.name, null, values);
            if (table.id != null && table.id.autoGen) {
                Class<?> type = table.id.field.getType();
                table.id.field.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Writes the named columns (all, if none are named) of the row with the entity's id.
     */
    public void update(Object entity, String... columnNames) throws DbException {
        TableInfo table = table(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (ColumnInfo column : table.columns) {
                if (!column.isId && (columnNames == null || columnNames.length == 0
                        || Arrays.asList(columnNames).contains(column.name))) {
                    put(values, column, entity);
                }
            }
            database().update(table.name, values, "\"" + table.idInfo().name + "\" = ?",
                    new String[]{String.valueOf(table.idInfo().field.get(entity))});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableInfo table = table(entityType);
        delete(entityType, WhereBuilder.b(table.idInfo().name, "=", idValue));
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo table = table(entityType);
        try {
            database().delete(table.name, where.getSql(), where.getArgs().toArray(new String[0]));
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Deletes the row of an entity, or of each entity in a List, by its id.
     */
    public void delete(Object entity) throws DbException {
        if (entity instanceof List) {
            for (Object item : (List<?>) entity) {
                delete(item);
            }
            return;
        }
        TableInfo table = table(entity.getClass());
        try {
            deleteById(entity.getClass(), table.idInfo().field.get(entity));
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    <T> List<T> query(Class<T> entityType, String sql, String[] args) throws DbException {
        TableInfo table = table(entityType);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = database().rawQuery(sql, args)) {
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (ColumnInfo column : table.columns) {
                    int index = cursor.getColumnIndex(column.name);
                    if (index >= 0 && !cursor.isNull(index)) {
                        column.field.set(entity, read(cursor, index, column.field.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return result;
    }

    long count(Class<?> entityType, String sql, String[] args) throws DbException {
        table(entityType);
        try (Cursor cursor = database().rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    synchronized SQLiteDatabase database() {
        if (database == null) {
            database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    /**
     * The table of an entity class, created in the database on first use.
     */
    TableInfo table(Class<?> entityType) throws DbException {
        TableInfo table = tables.get(entityType);
        if (table != null) {
            return table;
        }
        Table annotation = entityType.getAnnotation(Table.class);
        if (annotation == null) {
            throw new DbException(entityType.getName() + " has no @Table");
        }
        table = new TableInfo(annotation.name());
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }
                field.setAccessible(true);
                ColumnInfo info = new ColumnInfo(column, field);
                table.columns.add(info);
                if (info.isId) {
                    table.id = info;
                }
                if (table.columns.size() > 1) {
                    sql.append(", ");
                }
                sql.append('"').append(info.name).append("\" ").append(sqlType(field.getType()));
                if (info.isId) {
                    sql.append(info.autoGen ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
        }
        try {
            database().execSQL(sql.append(')').toString());
        } catch (Exception e) {
            throw new DbException(e);
        }
        tables.put(entityType, table);
        return table;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    private static void put(ContentValues values, ColumnInfo column, Object entity) throws IllegalAccessException {
        Object value = column.field.get(entity);
        if (value == null) {
            values.putNull(column.name);
        } else if (value instanceof Boolean) {
            values.put(column.name, (Boolean) value ? 1 : 0);
        } else if (value instanceof byte[]) {
            values.put(column.name, (byte[]) value);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column.name, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column.name, ((Number) value).longValue());
        } else {
            values.put(column.name, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    static final class TableInfo {
        final String name;
        final List<ColumnInfo> columns = new ArrayList<>();
        ColumnInfo id;

        TableInfo(String name) {
            this.name = name;
        }

        ColumnInfo idInfo() throws DbException {
            if (id == null) {
                throw new DbException("table " + name + " has no id column");
            }
            return id;
        }
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    static final class ColumnInfo {
        final String name;
        final boolean isId;
        final boolean autoGen;
        final Field field;

        ColumnInfo(Column column, Field field) {
            this.name = column.name();
            this.isId = column.isId();
            this.autoGen = column.autoGen();
            this.field = field;
        }
    }
}
