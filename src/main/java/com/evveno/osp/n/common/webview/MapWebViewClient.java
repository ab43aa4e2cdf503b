/*
 * Keeps page navigation inside the same WebView and serves a fixed set of script and icon files
 * from the app's assets instead of the network. Requests are matched by URL suffix against
 * LocalFileName constants and answered with the matching MIMEType. Anything else falls through to
 * the default WebViewClient handling.
 */
package com.evveno.osp.n.common.webview;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;

/**
 * 加载本地内置 js 文件<br>
 */

public class MapWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 在当前 WebView 中加载该链接
        view.loadUrl(url);
        // Returning true tells WebView the URL was handled here, after loadUrl has already started
        // loading it in this view.
        return true;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return super.shouldInterceptRequest(webView, url);
        }
        if (url.endsWith(LocalFileName.ECHARTS_MIN)) {
            return getWebResourceResponse(webView, LocalFileName.ECHARTS_MIN, MIMEType.JS);
        } else if (url.endsWith(LocalFileName.ZEPTO)) {
            return getWebResourceResponse(webView, LocalFileName.ZEPTO, MIMEType.JS);
        } else if (url.endsWith(LocalFileName.AREA_MAP)) {
            return getWebResourceResponse(webView, LocalFileName.AREA_MAP, MIMEType.JS);
        } else if (url.endsWith(LocalFileName.BACK_ICON)) {
            return getWebResourceResponse(webView, LocalFileName.BACK_ICON, MIMEType.PNG);
        } else {
            return super.shouldInterceptRequest(webView, url);
        }
    }

    private WebResourceResponse getWebResourceResponse(WebView webView, @LocalFileName String fileName, @MIMEType String mimeType) {
        // This stays null if the view or its context is missing or the asset cannot be opened, and
        // a null response lets WebView load the URL normally.
        WebResourceResponse webResourceResponse = null;
        try {
            if (webView != null && webView.getContext() != null) {
                InputStream asset = webView.getContext().getAssets().open(fileName);
                webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", asset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webResourceResponse;
    }
}
