package com.ixnetec.sdk.xutils.db;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.db.sqlite.WhereBuilder;
import com.ixnetec.sdk.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one entity table. expr takes a raw SQL condition (it may end in its own ORDER BY);
 * where adds a parameterised condition.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class Selector<T> {
    private final DbManager db;
    private final Class<T> entityType;
    private String condition;
    private final List<String> args = new ArrayList<>();
    private String orderBy;
    private int limit;

    Selector(DbManager db, Class<T> entityType) {
        this.db = db;
        this.entityType = entityType;
    }

    public Selector<T> expr(String sql) {
        condition = condition == null ? sql : "(" + condition + ") AND " + sql;
        return this;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        WhereBuilder where = WhereBuilder.b(columnName, op, value);
        args.addAll(where.getArgs());
        return expr(where.getSql());
    }

    public Selector<T> orderBy(String columnName, boolean desc) {
        orderBy = "\"" + columnName + "\"" + (desc ? " DESC" : " ASC");
        return this;
    }

    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public List<T> findAll() throws DbException {
        return db.query(entityType, sql("*"), args.toArray(new String[0]));
    }

    public long count() throws DbException {
        return db.count(entityType, sql("COUNT(*)"), args.toArray(new String[0]));
    }

    private String sql(String what) throws DbException {
        StringBuilder sql = new StringBuilder("SELECT ").append(what).append(" FROM \"")
                .append(db.table(entityType).name).append('"');
        if (condition != null) {
            sql.append(" WHERE ").append(condition);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }
}
