/*
 * Holds one set of strategy settings: lists of virtual app entries, risk app entries and attack
 * rules, created empty for callers to fill, plus a config key and the StrategyBean.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.StrategyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 策略配置
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class StrategyConfig {

    public final List<NamedType> virtualApps = new ArrayList<>();

    public final List<ErrorInfo> riskApps = new ArrayList<>();

    public final ArrayList<FileEvent> attackRules = new ArrayList<>();

    public String configKey;

    public StrategyBean strategy;

}
