package app.security;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Package manager ("package") calls, recorded by InstalledPackageHook.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class PackageServiceHook extends PluginProxyHandler {

    public PackageServiceHook(Context context) {
        super(context);
    }

    @Override
    public HookModule createProvider() {
        return new InstalledPackageHook(context);
    }

    @Override
    public String getKey() {
        return "package";
    }

    /**
     * Wraps the "package" binder through its stub's asInterface; any failure is rethrown unchanged.
     */
    @Override
    public Object getTarget() {
        try {
            IBinder binder = BinderRegistry.getService("package");
            return ReflectUtils.invokeStatic(Class.forName("android.content.pm.IPackageManager$Stub"), "asInterface", binder);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
