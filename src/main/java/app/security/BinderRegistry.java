/*
 * Holds three process-wide, name-keyed maps of binders and objects; getService looks a name up
 * only in services and returns null when it is absent.
 */
package app.security;

import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class BinderRegistry {
	public static Map<String, IBinder> services = new HashMap<String, IBinder>(1);
	public static Map<String, IBinder> remoteServices = new HashMap<String, IBinder>(1);
	public static Map<String, Object> localObjects = new HashMap<String, Object>(1);

	public static IBinder getService(String name) {
		return services.get(name);
	}
}
