package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls hidden static methods, such as a service stub's asInterface, by name.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ReflectUtils {

    /**
     * Calls the static method of cls (or of a superclass) named name whose object parameters
     * accept args; a null argument matches any of them. The target's own exception is thrown
     * wrapped in InvocationTargetException.
     */
    public static Object invokeStatic(Class<?> cls, String name, Object... args) throws Exception {
        if (args == null) {
            args = new Object[0];
        }
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                        && accepts(method.getParameterTypes(), args)) {
                    method.setAccessible(true);
                    return method.invoke(null, args);
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null ? types[i].isPrimitive() : !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
