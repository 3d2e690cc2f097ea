/*
 * Runnable that prunes a cookie database in two steps. First it deletes cookies whose expiry has
 * passed, skipping those marked -1. Then, when the table holds more than 5010 rows, it deletes
 * cookies with a finite expiry, ordered by expiry, to bring the count back toward 5000. Runs are
 * throttled to one per second through the store's shared lastTrimTime field.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.common.util.LogUtil;
import com.ixnetec.sdk.xutils.db.Selector;
import com.ixnetec.sdk.xutils.db.sqlite.WhereBuilder;
import com.ixnetec.sdk.xutils.http.cookie.DbCookieStore;

import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CookieTrimTask implements Runnable {
    public final DbCookieStore cookieStore;

    public CookieTrimTask(DbCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void run() {
        long nowTime = System.currentTimeMillis();
        // A second call within 1000 ms of the last trim returns without touching the database.
        if (nowTime - cookieStore.lastTrimTime < 1000) {
            return;
        }
        // The time is stamped before the deletes, so a trim that fails still counts toward the
        // throttle.
        cookieStore.lastTrimTime = nowTime;
        try {
            cookieStore.db.delete(CookieEntity.class,
                    WhereBuilder.b("expiry", "<", System.currentTimeMillis()).and("expiry", "!=", -1L));
        } catch (Throwable ex) {
            // A failure here is only logged, and the size cap below still runs.
            LogUtil.e(ex.getMessage(), ex);
        }
        try {
            int count = (int) cookieStore.db.selector(CookieEntity.class).count();
            // The cap uses a slack of 10 rows. For example, 5012 rows select 12 for deletion, but
            // rows with expiry -1 are excluded, so fewer may actually go.
            if (count > 5010) {
                Selector s = cookieStore.db.selector(CookieEntity.class)
                        .where("expiry", "!=", -1L)
                        .orderBy("expiry", false)
                        .limit(count - 5000);
                List<CookieEntity> delItems = s.findAll();
                if (delItems != null) {
                    cookieStore.db.delete(delItems);
                }
            }
        } catch (Throwable ex) {
            LogUtil.e(ex.getMessage(), ex);
        }
    }
}
