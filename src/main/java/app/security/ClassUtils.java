package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ClassUtils {

    /**
     * Every interface that cls and its superclasses implement, with the interfaces those extend,
     * each once, nearest first.
     */
    public static List<Class<?>> getAllInterfaces(Class<?> cls) {
        List<Class<?>> result = new ArrayList<>();
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            addInterfaces(c, result);
        }
        return result;
    }

    private static void addInterfaces(Class<?> cls, List<Class<?>> result) {
        for (Class<?> i : cls.getInterfaces()) {
            if (!result.contains(i)) {
                result.add(i);
                addInterfaces(i, result);
            }
        }
    }
}
