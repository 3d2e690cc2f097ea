/*
 * Hook module for a messaging service. registerHooks maps four method names to interceptors, each
 * of which records the calling stack through the outer module's recordStack and returns false from
 * shouldSkip. Every hooked method is reported under the module name msg.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class SmsMessageHook extends HookModule {
    public SmsMessageHook(Context context) {
        super(context);
    }

    @Override
    public String getModuleName(Method method) {
        return "msg";
    }

    @Override
    public void registerHooks() {
        // Each method name gets its own interceptor instance, and each reaches the outer module's
        // state through SmsMessageHook.this.
        handlers.put("sendMessage",new SmsMessageInterceptor(super.context));

        this.handlers.put("downloadMessage", new SmsMessageInterceptor(super.context));

        this.handlers.put("deleteStoredMessage", new SmsMessageInterceptor(super.context));
        this.handlers.put("sendStoredMessage", new SmsMessageInterceptor(super.context));

    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public class SmsMessageInterceptor extends HookBase {
        public SmsMessageInterceptor(Context context) {
            super(context);
        }

        @Override
        public boolean shouldSkip(Object proxy, Method method, Object[] args) {
            // The inner class is non-static so it can call the enclosing module's recordStack; the
            // false return does not ask to skip the call.
            SmsMessageHook.this.recordStack(method);
            return false;
        }
    }
}
