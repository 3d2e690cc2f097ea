/*
 * Hook module for the call-state query. registerHooks maps getCallState to a PhoneStateListHook
 * that records the calling stack on each call and still lets the real method run. Calls are
 * grouped under the module name phone.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class PhoneStateHook extends HookModule {

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public class PhoneStateListHook extends HookBase {
        public PhoneStateListHook(Context context) {
            super(context);
        }

        @Override
        public boolean shouldSkip(Object proxy, Method method, Object[] args) {
            // Only shouldSkip is overridden, so the real result passes through HookBase's empty
            // onResult untouched.
            PhoneStateHook.this.recordStack(method);
            return false;
        }
    }
    public PhoneStateHook(Context ctx) {
        super(ctx);
    }

    @Override
    public String getModuleName(Method method) {
        return "phone";
    }

    @Override
    public void registerHooks() {
        handlers.put("getCallState", new PhoneStateListHook(context));
    }
}
