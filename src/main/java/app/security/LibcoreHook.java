/*
 * Installs a java.lang.reflect.Proxy in place of the object that libcore.io.Libcore uses for OS
 * calls. The proxy uses this instance as its invocation handler, and the replaced object is kept
 * in delegate. hookLibcore first swaps the inner "os" field of the object held in Libcore.os, and
 * if any step of that fails it replaces the static Libcore.os field itself. getAllInterfaces
 * supplies the interfaces the proxy must implement, and createHandler supplies a LibcoreHookModule
 * built from the stored context.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class LibcoreHook extends ProxyHook {
    public static final String TAG = LibcoreHook.class.getSimpleName();

    @Override
    public HookModule createHandler() {
        return new LibcoreHookModule(this.context);
    }

    @Override
    public void hookLibcore(ClassLoader classLoader) {
        try {
            // Set to 1 only when the first approach completes. Any throwable in it, including the
            // IllegalArgumentException from a failed checkArgument, leaves it at 0 and triggers
            // the fallback.
            int hooked = 0;
            // First try to replace the "os" field inside the object held by Libcore.os
            try {
                Object libcoreOs = FieldCache.readStaticField(Class.forName("libcore.io.Libcore"), "os");
                ArgChecks.checkArgument(libcoreOs != null, "target object must not be null");
                Class cls = libcoreOs.getClass();
                Field field = FieldCache.getField(cls, "os", true);
                ArgChecks.checkArgument(field != null, "Cannot locate field %s on %s", "os", cls);
                Class<?>[] interfaces = getAllInterfaces((delegate = FieldCache.readField(field, libcoreOs, true)).getClass());
                // The proxy is created with the delegate's class loader, so every collected
                // interface must be visible from that loader.
                FieldCache.writeFieldByName(libcoreOs, "os", Proxy.newProxyInstance(delegate.getClass().getClassLoader(), interfaces, this), true);
                hooked = 1;
            } catch (Throwable ignored) {
            }
            // Otherwise replace the static field Libcore.os itself
            if (hooked == 0) {
                // In the fallback the proxy replaces a static field, so writeField is given a null
                // target object.
                Class cls = Class.forName("libcore.io.Libcore");
                Class<?>[] interfaces = getAllInterfaces((delegate = FieldCache.readStaticField(cls, "os")).getClass());
                Object proxy = Proxy.newProxyInstance(delegate.getClass().getClassLoader(), interfaces, this);
                Field field = FieldCache.getField(cls, "os", true);
                ArgChecks.checkArgument(field != null, "Cannot locate field %s on %s", "os", cls);
                ArgChecks.checkArgument(field != null, "The field must not be null");
                ArgChecks.checkArgument(Modifier.isStatic(field.getModifiers()), "The field %s.%s is not static",
                        field.getDeclaringClass().getName(), field.getName());
                FieldCache.writeField(field, null, proxy, true);
            }
        } catch (Throwable throwable) {
            // Failures in the fallback propagate unchanged, checked exceptions included, without
            // being declared.
            throw sneakyThrow(throwable);
        }
    }

    public LibcoreHook(Context context) {
        super(context);
    }

    /**
     * Collects the interfaces declared directly by cls, then those of each superclass up to
     * Object, in that order. Duplicates are skipped because Proxy rejects repeated interfaces.
     * Interfaces inherited only through other interfaces are not added.
     */
    public final Class<?>[] getAllInterfaces(Class cls) {
        ArrayList found = new ArrayList();
        Class<?>[] interfaces = cls.getInterfaces();
        for (Class<?> iface : interfaces) {
            if (!found.contains(iface)) {
                found.add(iface);
            }
        }
        for (Class superclass = cls.getSuperclass(); superclass != null; superclass = superclass.getSuperclass()) {
            for (Class<?> iface : superclass.getInterfaces()) {
                if (!found.contains(iface)) {
                    found.add(iface);
                }
            }
        }
        return (Class[]) found.toArray(new Class[found.size()]);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the cast is unchecked and the
        // original throwable escapes as it is. The return type exists only so callers can write
        // throw.
        throw (T) thrown;
    }
}
