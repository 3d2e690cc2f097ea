/*
 * Base for method hooks. invoke runs a reflected call on a target; subclasses can skip the real
 * call through shouldSkip and can see or replace its result through onResult. To replace the
 * result, a subclass sets result and overridden inside onResult, and invoke then returns result
 * instead of the real value. A skipped call reaches onResult with null, and calls that take longer
 * than 5 ms are logged.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class HookBase {

    public static final String TAG;
    public Object result = null;
    public boolean overridden = false;

    public HookBase(Context ctx) {
    }

    /**
     * Synchronized because result and overridden are per-instance scratch fields reset at the
     * start of each call; without it, concurrent calls would overwrite each other's values.
     */
    public synchronized Object invoke(Object target, Method method, Object[] args) {
        Object returned;
        long startMillis = System.currentTimeMillis();
        try {
            overridden = false;
            result = null;
            returned = null;
            if (!shouldSkip(target, method, args)) {
                returned = method.invoke(target, args);
            }
            onResult(target, method, args, returned);
        } catch (Throwable throwable) {
            // Rethrows the throwable unchanged, including the InvocationTargetException that
            // method.invoke wraps around the target's own exceptions.
            throw sneakyThrow(throwable);
        } finally {
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 5) {
                DebugLog.log(TAG, "doHookInner method(%s.%s) cost %s ms", method.getDeclaringClass().getName(), method.getName(), costMillis);
            }
        }
        return !overridden ? returned : result;
    }

    public void onResult(Object target, Method method, Object[] args, Object returned) {
    }

    public boolean shouldSkip(Object target, Method method, Object[] args) {
        return false;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        TAG = "f0";
    }
}
