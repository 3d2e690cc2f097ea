/*
 * Process-wide singleton, created lazily when InstanceHolder is first loaded, that holds
 * hijack-detection state: the current name, pending items, active error records, file events,
 * names and the attacker's app info. containsId and containsName scan activeRecords linearly and
 * stop at the first match.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class HijackState {
  @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
  public static class InstanceHolder {
    public static final HijackState INSTANCE = new HijackState();
  }

  public String currentName;
  /** Android versions below this one are reported by LowOsVersionReportTask. */
  public String lowOsVersion;
  public final List<NamedType> pendingItems = new ArrayList<>();

  /**
   * Only this list is a CopyOnWriteArrayList; the other lists are plain ArrayLists.
   */
  public final List<ErrorInfo> activeRecords = new CopyOnWriteArrayList<>();
  public final List<FileEvent> records = new ArrayList<>();
  /** 名称列表 */
  public final ArrayList<String> names = new ArrayList<>();
  public EmulatorChecker.AppInfo attackInfo;

  public boolean containsId(int id) {
    boolean result = false;
    for (int i = 0; i < activeRecords.size(); i++) {
      if (activeRecords.get(i).code == id) {
        result = true;
        break;
      }
    }
    return result;
  }

  /**
   * name must be non-null; it is compared with each record's message, so a record with a null
   * message never matches.
   */
  public boolean containsName(String name) {
    boolean result = false;
    for (int i = 0; i < activeRecords.size(); i++) {
      if (name.equals(activeRecords.get(i).message)) {
        result = true;
        break;
      }
    }
    return result;
  }

}
