// Stand-in for Tencent X5's WebViewClient (library not served); WebView hands android.webkit's calls on to it.
package com.tencent.smtt.sdk;

public class WebViewClient {
    public void onPageFinished(WebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
