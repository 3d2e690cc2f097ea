/*
 * Base for modules that replace an object with a dynamic proxy and route each call through a hook
 * chosen per method. attach first attaches a BinderHook under the subclass's key, then takes the
 * object from getTarget. It builds a proxy over the interfaces ClassUtils finds on its class and
 * registers the proxy in BinderRegistry.localObjects under the same key. invoke forwards to the
 * real target when the module is disabled or no hook matches the method, and otherwise lets the
 * hook run. Exceptions are unwrapped so callers see either a declared exception or a
 * RuntimeException.
 */
package app.security;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/**
 * 用动态代理包装目标对象, 并在 invoke 中把调用分派给对应的 Hook
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public abstract class PluginProxyHandler extends ProviderModule implements InvocationHandler {

    /**
     * The real object behind the proxy; set in attach and passed to every forwarded or hooked
     * call.
     */
    public Object target;

    public PluginProxyHandler(Context context) {
        super(context);
    }

    @Override
    public void attach(ClassLoader cl) {

        BinderHook binderHook = new BinderHook(context, getKey());
        binderHook.attach(cl);

        // getTarget runs after the BinderHook is attached and must not return null, since its
        // class is read next.
        target = getTarget();

        Class<?> clazz = target.getClass();

        // 提取所有实现接口
        List<Class<?>> allInterfaces = ClassUtils.getAllInterfaces(clazz);
        // With no interfaces found the proxy implements none and only receives the Object methods.
        Class<?>[] interfaces = new Class<?>[0];

        if (allInterfaces != null && allInterfaces.size() > 0) {

            interfaces = allInterfaces.toArray(new Class<?>[allInterfaces.size()]);

        }

        // 创建对应的动态代理
        Object proxy = Proxy.newProxyInstance(
                clazz.getClassLoader(),
                interfaces,
                this
        );

        // 以 key 登记代理对象
        BinderRegistry.localObjects.put(getKey(), proxy);

    }

    /**
     * Key shared by the BinderHook and the registry entry, so both refer to the same service.
     */
    public abstract String getKey();

    public abstract Object getTarget();

    @Override
    public Object invoke(Object o, Method method, Object[] args) throws Throwable {

        try {

            // 针对性禁用
            if (!isEnabled()) {

                return method.invoke(target, args);

            }

            // 查看是否有相应 Hook 的Class
            HookBase hookBase = provider.getHandler(method);

            // Hook 类
            if (hookBase != null) {

                return hookBase.invoke(target, method, args);

            } else {
                // 反射调用目标对象
                return method.invoke(target, args);
            }

        } catch (InvocationTargetException e) {

            // method.invoke wraps whatever the target threw, so the cause is unwrapped to surface
            // the target's own exception.
            Throwable throwable = e.getTargetException();
            // A checked exception the interface method does not declare cannot leave a proxy as is
            // (Java would turn it into UndeclaredThrowableException), so it is wrapped in a
            // RuntimeException keeping its message and cause.
            if (throwable != null && ReportUtil.isDeclaredException(method, throwable)) {
                // 如果在方法声明 Throws 里找到, 传递对应的 Throwable
                throw throwable;
            } else if (throwable != null) {
                // 如果没有在方法声明 Throws 里找到, 以 RuntimeException 方式上抛
                RuntimeException runtimeException;
                if (!TextUtils.isEmpty(throwable.getMessage())) {
                    runtimeException = new RuntimeException(throwable.getMessage());
                } else {
                    runtimeException = new RuntimeException();
                }
                runtimeException.initCause(throwable);
                throw runtimeException;
            } else {
                // With no cause, the InvocationTargetException itself becomes the cause.
                RuntimeException runtimeException;
                if (!TextUtils.isEmpty(e.getMessage())) {
                    runtimeException = new RuntimeException(e.getMessage());
                } else {
                    runtimeException = new RuntimeException();
                }
                runtimeException.initCause(e);
                throw runtimeException;
            }

        } catch (IllegalArgumentException e) {
            // 捕捉 Illegal 异常, 加上原来方法的信息回传
            IllegalArgumentException illegalArgumentException;
            // If building the richer message fails for any reason, the original exception is
            // rethrown unchanged.
            try {

                // The method and arguments are appended to the message, e.g. "argument type
                // mismatch DROIDPLUGIN{method[...]args[[a, b]]}"; a null message starts with the
                // text "null".
                String msg = e.getMessage();
                StringBuilder rnMsg = new StringBuilder();
                rnMsg.append(" DROIDPLUGIN{");
                if (method != null) {
                    rnMsg.append("method[");
                    rnMsg.append(method.toString());
                    rnMsg.append("]");
                } else {
                    rnMsg.append("method[");
                    rnMsg.append("NULL");
                    rnMsg.append("]");
                }
                if (args != null) {
                    rnMsg.append("args[");
                    rnMsg.append(Arrays.toString(args));
                    rnMsg.append("]");
                } else {
                    rnMsg.append("args[");
                    rnMsg.append("NULL");
                    rnMsg.append("]");
                }
                rnMsg.append("}");
                msg += rnMsg.toString();

                illegalArgumentException = new IllegalArgumentException(msg, e);

            } catch (Throwable e1) {

                // 出现异常后仍然是抛出原来的异常
                throw e;
            }
            throw illegalArgumentException;

        } catch (Throwable throwable) {

            // Any other throwable, including one raised by a hook, follows the same rule: declared
            // types pass through, others become RuntimeException.
            if (ReportUtil.isDeclaredException(method, throwable)) {
                // 如果在方法声明 Throws 里找到, 传递对应的 Throwable
                throw throwable;
            } else {
                // 如果没有在方法声明 Throws 里找到, 以 RuntimeException 方式上抛
                RuntimeException runtimeException;
                if (!TextUtils.isEmpty(throwable.getMessage())) {
                    runtimeException = new RuntimeException(throwable.getMessage());
                } else {
                    runtimeException = new RuntimeException();
                }
                runtimeException.initCause(throwable);
                throw runtimeException;
            }
        }
    }

}
