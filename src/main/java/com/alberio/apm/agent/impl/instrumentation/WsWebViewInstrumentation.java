package com.alberio.apm.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Where instrumented code sets a WebView's client. A client that is not a WsWebViewClient is set
 * as it is and its pages are not timed.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class WsWebViewInstrumentation {
    private WsWebViewInstrumentation() {
    }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
