package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads and writes fields by reflection. Fields found by name are cached per class.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class FieldCache {
    private static final Map<String, Field> fields = new ConcurrentHashMap<>();

    /**
     * Returns the value of the static field name of cls, private or not.
     */
    public static Object getField(Class<?> cls, String name) throws IllegalAccessException {
        return readStaticField(cls, name);
    }

    /**
     * Finds the field name on cls or its superclasses. Without forceAccess only a public field
     * is returned. Returns null when there is none.
     */
    public static Field getField(Class<?> cls, String name, boolean forceAccess) {
        String key = cls.getName() + "#" + name;
        Field cached = fields.get(key);
        if (cached != null) {
            return cached;
        }
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (!Modifier.isPublic(field.getModifiers())) {
                    if (!forceAccess) {
                        continue;
                    }
                    field.setAccessible(true);
                }
                fields.put(key, field);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    public static Object readStaticField(Class<?> cls, String name) throws IllegalAccessException {
        Field field = getField(cls, name, true);
        if (field == null) {
            throw new IllegalArgumentException("Cannot locate field " + name + " on " + cls);
        }
        return readField(field, null, true);
    }

    public static Object readField(Field field, Object target, boolean forceAccess) throws IllegalAccessException {
        if (forceAccess && !field.isAccessible()) {
            field.setAccessible(true);
        }
        return field.get(target);
    }

    public static void writeFieldByName(Object target, String name, Object value, boolean forceAccess) throws IllegalAccessException {
        Field field = getField(target.getClass(), name, forceAccess);
        if (field == null) {
            throw new IllegalArgumentException("Cannot locate field " + name + " on " + target.getClass());
        }
        writeField(field, target, value, forceAccess);
    }

    public static void writeField(Field field, Object target, Object value, boolean forceAccess) throws IllegalAccessException {
        if (forceAccess && !field.isAccessible()) {
            field.setAccessible(true);
        }
        field.set(target, value);
    }
}
