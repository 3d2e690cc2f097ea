package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class CollapseLogPaths {
    /**
     * The URL that crash reports (type 16) go to, on the same server as the other reports and
     * under the path that checkEvent gates them with.
     */
    public static String getCollapseLogUrl() {
        return WxgzHellper.getInstance().getPath() + "/publicLog/appCollapse";
    }
}
