package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.db.annotation.Column;
import com.ixnetec.sdk.xutils.db.annotation.Table;

/**
 * One stored cookie. expiry is in ms; -1 means it never expires.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
@Table(name = "cookie")
public class CookieEntity {
    @Column(name = "id", isId = true, autoGen = true)
    public long id;
    @Column(name = "expiry")
    public long expiry = -1L;
}
