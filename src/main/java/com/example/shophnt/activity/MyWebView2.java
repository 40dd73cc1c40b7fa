/*
 * Shows the page at the "url" extra in a WebView with JavaScript on, titled with the "title"
 * extra. Back steps through the page history before it leaves the screen.
 */
package com.example.shophnt.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;

/**
 * 网页浏览：打开 "url"，标题为 "title"
 */
public class MyWebView2 extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setBtnBackEnable();
        setTitleTxt(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps tapped links loading inside this WebView instead of passing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
