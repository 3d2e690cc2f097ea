/*
 * Turns arbitrary Java values into org.json structures by recursion. Arrays and iterables become
 * JSONArray, maps become JSONObject, platform classes pass through unchanged, and any other object
 * is flattened field by field through forEachField, which walks up its class hierarchy. Checked
 * exceptions escape unwrapped through rethrow.
 */
package app.security;

import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.common.util.LogUtil;
import com.ixnetec.sdk.xutils.http.RequestParams;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class JsonConverter {
    /**
     * The loader of core classes such as String. A class loaded by it, or by the null bootstrap
     * loader, counts as a platform type and is left as it is.
     */
    public static final ClassLoader bootClassLoader = String.class.getClassLoader();


    public static Object toJson(Object value) {
        try {
            JSONArray arr;
            if (value == null) {
                return null;
            }
            Class<?> cls = value.getClass();
            if (cls.isArray()) {
                arr = new JSONArray();
                int length = Array.getLength(value);
                for (int i = 0; i < length; i++) {
                    arr.put(toJson(Array.get(value, i)));
                }
                return arr;
            } else if (value instanceof Iterable) {
                JSONArray arr2 = new JSONArray();
                for (Object element : (Iterable) value) {
                    arr2.put(toJson(element));
                }
                return arr2;
            } else if (value instanceof Map) {
                JSONObject obj = new JSONObject();
                // Keys are turned into strings with String.valueOf, and an entry whose key or
                // value is null is dropped, so {1: "a", 2: null} becomes {"1":"a"}.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                    Object k = entry.getKey();
                    Object v = entry.getValue();
                    if (!(k == null || v == null)) {
                        obj.put(String.valueOf(k), toJson(v));
                    }
                }
                return obj;
            } else {
                ClassLoader cl = cls.getClassLoader();
                // Strings, boxed numbers and similar platform values are returned unchanged, for
                // JSONObject and JSONArray to store directly.
                if (cl == null || cl == bootClassLoader) {
                    return value;
                }

                final JSONObject json = new JSONObject();
                forEachField(value, cls, new FieldVisitor() {
                    @Override
                    public void visit(String key, Object fieldValue) {
                        try {
                            Object jsonValue = toJson(fieldValue);
                            json.put(key, jsonValue);
                        } catch (JSONException e) {
                            throw new IllegalArgumentException("parse RequestParams to json failed", e);
                        }
                    }
                });

                return json;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }


    public static void forEachField(Object target, Class<?> clazz, FieldVisitor visitor) {
        // Visits the given class first and then each superclass, stopping before RequestParams,
        // Object or the first platform class. A superclass field with the same name as a subclass
        // field overwrites it in the JSONObject, because put replaces the earlier value.
        while (clazz != null && clazz != RequestParams.class && clazz != Object.class) {
            ClassLoader cl = clazz.getClassLoader();
            if (cl == null || cl == bootClassLoader) {
                return;
            }

            Field[] fields = clazz.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    int modifiers = field.getModifiers();
                    // Transient fields, fields typed Parcelable.Creator and null values are
                    // skipped. Static fields are not filtered, so they are visited like instance
                    // fields.
                    if (!Modifier.isTransient(modifiers)) {
                        // exclude CREATOR field
                        if (field.getType() == Parcelable.Creator.class) {
                            continue;
                        }

                        // Needed to read private fields; a field that cannot be read is logged and
                        // skipped.
                        field.setAccessible(true);
                        try {
                            String key = field.getName();
                            Object value = field.get(target);
                            if (value != null) {
                                visitor.visit(key, value);
                            }
                        } catch (IllegalAccessException e1) {
                            LogUtil.e(e1.getMessage(), e1);
                        }
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    /**
     * The type parameter is inferred as an unchecked exception at the call site, and the erased
     * cast throws the original throwable unchanged. The declared return type lets callers write
     * throw rethrow(th), so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public interface FieldVisitor {
        void visit(String key, Object value);
    }
}
