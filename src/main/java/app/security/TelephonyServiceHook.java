/*
 * Supplies the telephony service target for proxying. getTarget turns the raw service binder into
 * an ITelephony interface by reflection, and createProvider pairs that target with a
 * PhoneStateHook.
 */
package app.security;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class TelephonyServiceHook extends PluginProxyHandler {

	public TelephonyServiceHook(Context context) {
		super(context);
	}

	@Override
	public HookModule createProvider() {
		return new PhoneStateHook(context);
	}

	@Override
	public boolean isEnabled() {
		Boolean e = HookManager.getInstance().checkedClasses.get(TelephonyServiceHook.class);
		// A class with no entry in checkedClasses counts as enabled.
		return e != null ? e.booleanValue() : true;
	}

	@Override
	public String getKey() {
		return Context.TELEPHONY_SERVICE;
	}

	@Override
	public Object getTarget() {
		try {
			IBinder binder = BinderRegistry
					.getService(Context.TELEPHONY_SERVICE);
			Class<?> stubClass = Class
					.forName("com.android.internal.telephony.ITelephony$Stub");


			// asInterface is static on the Stub class, so it is invoked with the binder as its
			// only argument.
			return ReflectUtils.invokeStatic(stubClass,
					"asInterface", binder);
		} catch (Throwable e) {
			// Written as a throw so the compiler sees no fall-through; sneakyThrow itself always
			// throws.
			throw sneakyThrow(e);
		}
	}

	// Rethrows any throwable unchecked, without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
