package com.alberio.apm.agent.impl.instrumentation;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebViewClient that times each page from onPageStarted to onPageFinished and hands the span
 * to WsAppMonitor. Subclasses must call through to these methods.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public class WsWebViewClient extends WebViewClient {
    private final Map<String, Long> pageStarts = new HashMap<>();

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        synchronized (pageStarts) {
            pageStarts.put(url, SystemClock.uptimeMillis());
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Long start;
        synchronized (pageStarts) {
            start = pageStarts.remove(url);
        }
        if (start != null) {
            WsAppMonitor.record(url, "page", start, SystemClock.uptimeMillis() - start);
        }
    }
}
