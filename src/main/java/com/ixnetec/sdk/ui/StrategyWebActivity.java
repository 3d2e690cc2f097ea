/*
 * Shows a single full-screen WebView that loads the URL passed in the launching Intent's
 * "param_url" extra. onCreate builds the view, attaches a progress chrome client and a
 * WsWebViewClient subclass through WsWebViewInstrumentation, then applies encoding,
 * render-priority and mixed-content settings. Back presses step back through the WebView's history
 * before leaving the activity, and onDestroy tears the view down. Each lifecycle override wraps
 * its super call in matching WsAppMonitor begin and end calls, with begin before super and end
 * after it.
 */
package com.ixnetec.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alberio.apm.agent.impl.instrumentation.WsWebViewClient;
import com.alberio.apm.agent.impl.instrumentation.WsWebViewInstrumentation;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class StrategyWebActivity extends Activity {

    public static final int DEFAULT_VALUE;

    /**
     * Created in onCreate and null before that, which is why onBackPressed and onDestroy check for
     * null.
     */
    public WebView webView;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onBackPressed() {
        // Example: after the user follows two links, the first two back presses each go back one
        // page, and the third, with no history left, closes the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin hook runs before super.onCreate so the monitor brackets the whole creation;
        // the class name is passed as a literal, so renaming the class does not change what the
        // monitor receives.
        WsAppMonitor.activityOnCreateBegin(this,"com.ixnetec.sdk.ui.StrategyWebActivity",savedInstanceState);
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the view is added under the no-title theme.
        setTheme(android.R.style.Theme_NoTitleBar);
        
        webView = new WebView(this);
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebChromeClient(new ProgressChromeClient());
        StrategyWebViewClient client=new StrategyWebViewClient();
        if(webView instanceof WebView){
            // The client is registered through the instrumentation helper rather than directly on
            // the view.
            WsWebViewInstrumentation.setWebViewClient(webView, client);
        }else{
            webView.setWebViewClient(client);
        }
        // Any exception from these settings calls is swallowed, so the page still loads with
        // whatever settings were applied before the failure.
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setBlockNetworkImage(false);
            // Compatibility mode lets an HTTPS page load some HTTP subresources such as images
            // instead of blocking all mixed content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        } catch (Exception e) {
        }
        
        // Starts as the activity itself and is replaced by the URL only when one is supplied, so
        // the end hook receives either the URL string or this.
        Object createEndValue=this;
        final Intent intent = getIntent();
        // Without the extra nothing is loaded and the activity shows an empty WebView.
        if (intent != null && intent.hasExtra("param_url")) {
            String loadUrl = intent.getStringExtra("param_url");
            createEndValue=loadUrl;
            webView.loadUrl(loadUrl);
        }
        WsAppMonitor.activityOnCreateEnd(createEndValue);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,"com.ixnetec.sdk.ui.StrategyWebActivity");
        // The WebView is destroyed after super.onDestroy, and the end hook receives that destroyed
        // view, or null if onCreate never created it.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        WsAppMonitor.activityOnDestroyEnd(webView);
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public class StrategyWebViewClient extends WsWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onPause() {
        // Same begin, super, end order as the other lifecycle methods, with the end hook receiving
        // the activity.
        WsAppMonitor.activityOnPauseBegin(this,"com.ixnetec.sdk.ui.StrategyWebActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }
    
    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,"com.ixnetec.sdk.ui.StrategyWebActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }
    
    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,"com.ixnetec.sdk.ui.StrategyWebActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }
   
    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,"com.ixnetec.sdk.ui.StrategyWebActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }
  
    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,"com.ixnetec.sdk.ui.StrategyWebActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
 

}
