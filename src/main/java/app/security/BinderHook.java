package app.security;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Routes one named system service through a dynamic proxy. Its entry in ServiceManager's sCache is
 * replaced by a proxy whose invoke passes calls to this module's handlers. The real binder is kept
 * in BinderRegistry.services under the same serviceName key.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class BinderHook extends ProviderModule implements InvocationHandler {
    public String serviceName;

    /**
     * Hooking is enabled as soon as the module is built. serviceName is the ServiceManager key,
     * e.g. "media_projection".
     */
    public BinderHook(Context context, String serviceName) {
        super(context);
        this.serviceName = serviceName;
        setEnabled(true);
    }

    @Override
    public HookModule createProvider() {
        return new BinderHookGroup(context);
    }

    /**
     * Any reflection failure is thrown unchecked. Nothing is changed if sCache is not a Map or no
     * binder is found.
     */
    @Override
    public void attach(ClassLoader classLoader) {
        try {
            if (ServiceManagerHelper.serviceManagerClass == null)
                ServiceManagerHelper.serviceManagerClass = Class.forName("android.os.ServiceManager");

            Object obj = FieldCache.getField(ServiceManagerHelper.serviceManagerClass, "sCache");
            if (obj instanceof Map) {
                Map cache = (Map)obj;

                // The cached entry is removed before getService, so the binder comes from
                // ServiceManager and not from the cache. The old value is kept as a fallback.
                Object old = cache.get(serviceName);
                cache.remove(serviceName);
                IBinder service = ServiceManagerHelper.getService(serviceName);
                // The fallback accepts only a real IBinder. A java.lang.reflect.Proxy left in the
                // cache is never taken as the real service.
                if (service == null && old != null && old instanceof IBinder && !Proxy.isProxyClass(old.getClass())) {
                    service = (IBinder) old;
                }
                if (service != null) {
                    // invoke looks up its call target by serviceName, so the real binder is stored
                    // before the proxy is published.
                    BinderRegistry.services.put(serviceName, service);
                    Class clazz = service.getClass();
                    // The proxy implements every interface of the concrete binder class, so
                    // callers can still cast the cached object to the service interface. An empty
                    // list makes the IBinder cast below fail, and attach then throws.
                    List<Class<?>> allInterfaces = ClassUtils.getAllInterfaces(clazz);
                    Class[] inters;
                    if (allInterfaces != null && allInterfaces.size() > 0) {
                        inters = allInterfaces.toArray(new Class[allInterfaces.size()]);
                    } else {
                        inters = new Class[0];
                    }
                    // The binder's own class loader is used so that those interfaces resolve.
                    IBinder proxy = (IBinder) Proxy.newProxyInstance(clazz.getClassLoader(), inters, this);
                    // From here on, lookups through ServiceManager's cache return the proxy.
                    cache.put(serviceName, proxy);
                    BinderRegistry.remoteServices.put(serviceName, proxy);
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Handlers for calls on the proxied binder itself. Only queryLocalInterface is intercepted.
     */
    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public class BinderHookGroup extends HookModule {
        public BinderHookGroup(Context context) {
            super(context);
        }

        @Override
        public void registerHooks() {
            handlers.put("queryLocalInterface", new BinderHookHandler(context));
        }

        @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
        public class BinderHookHandler extends HookBase {
            public BinderHookHandler(Context context) {
                super(context);
            }

            /**
             * If the real queryLocalInterface returns null and a local object is registered for
             * this service, that object is returned instead. For "media_projection" the caller's
             * stack is also recorded.
             */
            @Override
            public void onResult(Object proxy, Method method, Object[] args, Object result) {
                Object localObject = BinderRegistry.localObjects.get(serviceName);
                if (result == null && localObject != null) {
                    this.result = localObject;
                    overridden = true;
                }
                int max = 0;

                // Frames from the runtime, the framework, the SDK's own prefix and any class name
                // containing "Proxy" are skipped. max ends one index before the first other frame,
                // and methodName is taken from frame max.
                if (serviceName.equals("media_projection")) {
                    StackTraceElement[] elements = Thread.currentThread().getStackTrace();
                    int i = 0;
                    int len = elements.length;
                    String methodName = "";
                    while (i < len) {
                        StackTraceElement e = elements[i];
                        if (e.getClassName() == null
                                || e.getClassName().startsWith("java")
                                || e.getClassName().startsWith("android")
                                || e.getClassName().startsWith("dalvik.system")
                                || e.getClassName().startsWith("app.security")
                                || e.getClassName().contains("Proxy")) {
                            i++;
                        } else {
                            max = i - 1;
                            methodName = elements[max].getMethodName();
                            break;
                        }
                    }

                    // If no such frame is found, max stays 0 and the whole stack is used.
                    if (max >= elements.length) {
                        max = 0;
                    }

                    // Trim the stack to the caller frames outside the SDK and the framework
                    int l1;
                    // Frames are copied from max onward, one short of the end. Example: 20 frames
                    // and max = 4 give l1 = 20 - 4 - 1 = 15, so frames 4..18 are kept.
                    if (max == 0) {
                        l1 = elements.length;
                    } else {
                        l1 = elements.length - max - 1;
                    }
                    if (l1 == 0) {
                        l1 = elements.length;
                    }
                    StackTraceElement[] fixed = new StackTraceElement[l1];
                    System.arraycopy(elements, max, fixed, 0, l1);
                    int j = l1 - 1;

                    // Scans from the bottom for the deepest frame outside java and the listed
                    // framework packages. count keeps frames down to and including that frame. If
                    // none qualifies (j < 0) or only the top one does (j == 0), all l1 frames are
                    // kept.
                    while(j >= 0) {
                        StackTraceElement e = fixed[j];
                        if (e.getClassName() == null
                                || !e.getClassName().startsWith("java")
                                    && !e.getClassName().startsWith("com.android.internal")
                                    && !e.getClassName().startsWith("com.android.server")
                                    && !e.getClassName().startsWith("android.view")
                                    && !e.getClassName().startsWith("android.webkit")
                                    && !e.getClassName().startsWith("android.widget")
                                    && !e.getClassName().startsWith("android.os")
                                    && !e.getClassName().startsWith("android.app")
                                    && !e.getClassName().startsWith("android.support")) {
                            break;
                        }
                        --j;
                    }
                    if (j < 0) {
                        j = l1;
                    }
                    int count;
                    if (j == 0) {
                        count = l1;
                    } else {
                        count = j + 1;
                    }
                    if (count > l1) {
                        count = l1;
                    }

                    StackTraceElement[] stack = new StackTraceElement[count];
                    System.arraycopy(fixed, 0, stack, 0, count);

                    // The first frame whose class HookManager maps to an allowed prefix decides
                    // whether anything is recorded. With no match, the call leaves no trace.
                    String prefix = null;
                    for(i = 0; i < count; i++) {
                        if (stack[i].getClassName() != null && (prefix = HookManager.getInstance().findAllowedPrefix(stack[i].getClassName())) != null) {
                            break;
                        }
                    }

                    if (prefix != null) {
                        ExceptionRecord record = new ExceptionRecord();
                        record.exceptionClass = methodName;
                        record.timestamp = System.currentTimeMillis();
                        record.stackTrace = stack;
                        record.message = prefix;
                        record.threadName = "recording";
                        // A record equal to one already held, by ExceptionRecord equality, is not
                        // added again.
                        if (!HookManager.getInstance().methodTraces.contains(record)) {
                            HookManager.getInstance().methodTraces.add(record);
                        }
                        // The hasMessages check keeps at most one 30351 message pending. Records
                        // added within those 2 seconds are handled together by that single
                        // message.
                        if (!HookManager.getInstance().methodTraces.isEmpty() && !HookManager.getInstance().uploadHandler.hasMessages(30351)) {
                            HookManager.getInstance().uploadHandler.sendEmptyMessageDelayed(30351, 2000L);
                        }
                    }
                }

            }
        }
    }

    /**
     * While disabled, every call goes straight to the real binder. When enabled, a handler
     * registered for the method, if any, wraps the call. Exceptions that the interface method
     * declares pass through unchanged. Others are wrapped in a RuntimeException that keeps the
     * message and cause, so the proxy does not raise undeclared checked exceptions.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            try {
                IBinder remote = BinderRegistry.getService(serviceName);
                if (!enabled) {
                    return method.invoke(remote, args);
                } else {
                    HookBase handler = provider.getHandler(method);
                    return handler != null ? handler.invoke(remote, method, args) : method.invoke(remote, args);
                }
            } catch (InvocationTargetException ite) {
                Throwable e = ite.getTargetException();
                if (e != null && ReportUtil.isDeclaredException(method, e)) {
                    throw e;
                } else if (e != null) {
                    RuntimeException wrapped;
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        wrapped = new RuntimeException(e.getMessage());
                    } else {
                        wrapped = new RuntimeException();
                    }
                    wrapped.initCause(e);
                    throw wrapped;
                } else {
                    RuntimeException wrapped;
                    if (!TextUtils.isEmpty(ite.getMessage())) {
                        wrapped = new RuntimeException(ite.getMessage());
                    } else {
                        wrapped = new RuntimeException();
                    }
                    wrapped.initCause(ite);
                    throw wrapped;
                }
            } catch (IllegalArgumentException ite) {
                try {
                    StringBuilder mess = new StringBuilder();
                    mess.append(" DROIDPLUGIN{");
                    if (method != null) {
                        mess.append("method[");
                        mess.append(method.toString());
                        mess.append("]");
                    } else {
                        mess.append("method[");
                        mess.append("NULL");
                        mess.append("]");
                    }
                    if (args != null) {
                        mess.append("args[");
                        mess.append(Arrays.toString(args));
                        mess.append("]");
                    } else {
                        mess.append("args[");
                        mess.append("NULL");
                        mess.append("]");
                    }
                    mess.append("}");

                    throw new IllegalArgumentException(ite.getMessage() + mess.toString(), ite);
                } catch (Throwable e) {
                    throw ite;
                }
            } catch (Throwable e) {
                if (ReportUtil.isDeclaredException(method, e)) {
                    throw e;
                }
                RuntimeException wrapped;
                if (!TextUtils.isEmpty(e.getMessage())) {
                    wrapped = new RuntimeException(e.getMessage());
                } else {
                    wrapped = new RuntimeException();
                }
                wrapped.initCause(e);
                throw wrapped;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
