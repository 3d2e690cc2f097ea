/*
 * Hook module for subscriber-specific SMS calls. registerHooks maps six method names, covering
 * data, text and multipart text sending plus PDU injection, to interceptors that record the
 * calling stack and return false from shouldSkip. All six are reported under the module name msg,
 * the same name SmsMessageHook uses.
 */
package app.security;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class SubscriberSmsHook extends HookModule {
    public SubscriberSmsHook(Context context) {
        super(context);
    }

    @Override
    public String getModuleName(Method method) {
        return "msg";
    }

    @Override
    public void registerHooks() {
        // handlers and this.handlers name the same inherited map; keys must match the hooked
        // method names exactly, since they are literal strings.
        handlers.put("sendDataForSubscriber",new SubscriberSmsInterceptor(super.context));
        this.handlers.put("sendDataForSubscriberWithSelfPermissions", new SubscriberSmsInterceptor(super.context));
        handlers.put("sendTextForSubscriber",new SubscriberSmsInterceptor(super.context));
        handlers.put("sendTextForSubscriberWithSelfPermissions",new SubscriberSmsInterceptor(super.context));
        handlers.put("injectSmsPduForSubscriber",new SubscriberSmsInterceptor(super.context));
        handlers.put("sendMultipartTextForSubscriber",new SubscriberSmsInterceptor(super.context));
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public class SubscriberSmsInterceptor extends HookBase {
        public SubscriberSmsInterceptor(Context context) {
            super(context);
        }

        @Override
        public boolean shouldSkip(Object proxy, Method method, Object[] args) {
            // Records the stack through the enclosing module for every hooked call; the false
            // return does not ask to skip it.
            SubscriberSmsHook.this.recordStack(method);
            return false;
        }
    }
}
