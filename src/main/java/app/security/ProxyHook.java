package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base of hooks that put a proxy in place of an object held in a field. hookLibcore installs the
 * proxy and sets delegate to the object it replaced; calls then go to the handler module's hook
 * for the method, or straight to delegate.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public abstract class ProxyHook implements InvocationHandler {
    public Context context;
    public Object delegate;
    public HookModule handler;

    public ProxyHook(Context context) {
        this.context = context;
        this.handler = createHandler();
    }

    public abstract HookModule createHandler();

    public abstract void hookLibcore(ClassLoader classLoader);

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            HookBase hook = handler.getHandler(method);
            return hook != null ? hook.invoke(delegate, method, args) : method.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }
}
