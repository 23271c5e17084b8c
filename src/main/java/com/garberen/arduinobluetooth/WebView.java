package com.garberen.arduinobluetooth;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebViewClient;

/**
 * Shows the page whose address comes in the "url" extra, as a notification asks.
 */
public class WebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.webkit.WebView webView = new android.webkit.WebView(this);
        // Links the page follows stay in this screen.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
