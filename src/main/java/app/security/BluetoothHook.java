/*
 * Registers a BluetoothHandler for each intercepted Bluetooth method name; each handler records
 * the caller's stack through HookModule.recordStack under the module label "blueTooth" and then
 * returns false from shouldSkip.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class BluetoothHook extends HookModule {
	public BluetoothHook(Context context) {
		super(context);
	}

	@Override
	public void registerHooks() {
		// Keys are bare method names, so overloads that share a name share a handler; this runs
		// from the HookModule constructor, after context is assigned.
		handlers.put("getBluetoothGatt", new BluetoothHandler(context));
		handlers.put("enable", new BluetoothHandler(context));
		handlers.put("disable", new BluetoothHandler(context));
		handlers.put("getAddress", new BluetoothHandler(context));
		handlers.put("getName", new BluetoothHandler(context));
		handlers.put("registerAdapter", new BluetoothHandler(context));
	}

	@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
	public class BluetoothHandler extends HookBase {

		public BluetoothHandler(Context context) {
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
		return "blueTooth";
	}
}
