package com.ixnetec.sdk.xutils.http.cookie;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.db.DbManager;

/**
 * Cookies kept as CookieEntity rows in a database; CookieTrimTask trims them.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class DbCookieStore {
    public final DbManager db;
    /**
     * When CookieTrimTask last ran, in ms.
     */
    public long lastTrimTime;

    public DbCookieStore(DbManager db) {
        this.db = db;
    }
}
