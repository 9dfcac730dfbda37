/*
 * Shows a web page in a full-screen dialog backed by an X5WebView inflated from a layout. The
 * constructor builds the view, registers the dialog as its own dismiss listener and installs the
 * web clients; setUrl then loads the page. The chrome client swaps a page's full-screen custom
 * view in and out of the layout. Back presses walk the web history before closing, and dismissing
 * destroys the web view.
 */
package com.xy51.libxyad.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xy51.libxyad.R;

public class WebDialog extends BaseFullScreenDialog implements DialogInterface.OnDismissListener  {
    private X5WebView mWebView;

    public WebDialog(Context context) {
        super(context);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View root = View.inflate(context, R.layout.web_dialog_layout, null);
        mWebView = root.findViewById(R.id.webView);
        setContentView(root);
        // Any dismissal, by back press or otherwise, reaches onDismiss below, which destroys the
        // web view.
        setOnDismissListener(this);
        init();
    }

    private void init() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false lets the web view load every navigated URL itself.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            // State kept between onShowCustomView and onHideCustomView so the original layout can
            // be restored.
            View myVideoView;
            View myNormalView;
            IX5WebChromeClient.CustomViewCallback callback;

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // The view with id web_filechooser is taken out of its parent and the custom view
                // (such as full-screen video) takes its place; both views and the callback are
                // remembered for the hide step.
                FrameLayout normalView = (FrameLayout) findViewById(R.id.web_filechooser);
                ViewGroup viewGroup = (ViewGroup) normalView.getParent();
                viewGroup.removeView(normalView);
                viewGroup.addView(view);
                myVideoView = view;
                myNormalView = normalView;
                callback = customViewCallback;
            }

            @Override
            public void onHideCustomView() {
                // The web view is told first, then the original view goes back into the parent the
                // custom view sat in; clearing myVideoView makes a repeated hide a no-op.
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                if (myVideoView != null) {
                    ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
                    viewGroup.removeView(myVideoView);
                    viewGroup.addView(myNormalView);
                    myVideoView = null;
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {

                return super.onJsAlert(null, s, s1, jsResult);
            }
        });
    }

    public void setUrl(String url) {
        // A null or empty URL is ignored, leaving any page already loaded.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first; only with no history left does the dialog close.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
