/*
 * Shows an agreement page: the intent's string array supplies a title for the navigation bar and a
 * URL for the WebView, and the back button finishes the activity.
 */
package com.tormetra.publiccode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 协议页：extra "AgreementInfo" 为 {标题, 网址}，在 WebView 中打开。
 */
public class UserAgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        // Index 0 is the title and index 1 the URL, so the array needs at least two elements.
        String[] agreementInfo = getIntent().getStringArrayExtra("AgreementInfo");
        ((TextView) findViewById(R.id.navigationTitle)).setText(agreementInfo[0]);
        View back = findViewById(R.id.navigationBackButton);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient makes links load inside this WebView instead of in an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(agreementInfo[1]);
    }
}
