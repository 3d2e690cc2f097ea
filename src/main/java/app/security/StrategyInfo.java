/*
 * Holds private strategy fields with no accessors; toString lists all six, and the two content
 * strings start empty rather than null.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class StrategyInfo {
  private String alert_content = "";
  private String toast_content = "";
  private int virus_strategy;
  private int attack_strategy;
  private String itemName;
  private int itemType;

  @Override
  public String toString() {
    return "Strategy [alert_content=" + alert_content + ", toast_content=" + toast_content
        + ", itemType=" + itemType + ", itemName=" + itemName + ", virus_strategy=" + virus_strategy
        + ", attack_strategy=" + attack_strategy + "]";
  }
}
