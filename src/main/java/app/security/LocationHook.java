/*
 * Registers a LocationHandler for three location method names; each handler records the caller's
 * stack through recordStack under the label "location" and then returns false from shouldSkip.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class LocationHook extends HookModule {

	public LocationHook(Context context) {
		super(context);
	}

	@Override
	public void registerHooks() {
		// Lookups go by bare method name, so every overload of these names reaches the same
		// handler.
		handlers.put("requestLocationUpdates", new LocationHandler(context));
		handlers.put("getLastLocation", new LocationHandler(context));
		handlers.put("getLastKnownLocation", new LocationHandler(context));
	}

	@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
	public class LocationHandler extends HookBase {

		public LocationHandler(Context context) {
			super(context);
		}

		@Override
		public boolean shouldSkip(Object thisObject, Method method, Object[] allArgs) {
			recordStack(method);

			return false;
		}
	}

    @Override
    public String getModuleName(Method m) {
        return "location";
    }
}
