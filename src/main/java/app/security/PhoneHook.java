package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

/**
 * Phone service calls matched by method name. Each records the caller's stack and then proceeds to
 * the real service. getModuleName files device identifier calls under "deviceInfo" and line number
 * calls under "phone".
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class PhoneHook extends HookModule {
    public PhoneHook(Context context) {
        super(context);
    }

    @Override
    public void registerHooks() {
        handlers.put("getDeviceId", new PhoneHookHandler(context));
        handlers.put("getSubscriberIdForSubscriber", new PhoneHookHandler(context));
        handlers.put("getLine1Number", new PhoneHookHandler(context));
        handlers.put("getLine1NumberForSubscriber", new PhoneHookHandler(context));
    }

    @Override
    public String getModuleName(Method method) {
        if ("getSubscriberIdForSubscriber".equals(method.getName()) || "getDeviceId".equals(method.getName())) {
            return "deviceInfo";
        }
        return "phone";
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public class PhoneHookHandler extends HookBase {
        public PhoneHookHandler(Context context) {
            super(context);
        }

        @Override
        public boolean shouldSkip(Object proxy, Method method, Object[] args) {
            recordStack(method);
            return false;
        }
    }
}
