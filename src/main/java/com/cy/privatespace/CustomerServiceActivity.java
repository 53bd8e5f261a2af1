/*
 * Hosts a web customer-service or SDK-list page in a WebView and lets that page call back into the
 * app through a bridge object named toApp. onCreate reads the intent extras, then initWebView
 * picks and loads the URL, and every progress, title and finish event injects a script that
 * rewrites the page's contact card so that tapping it calls the bridge's goWxKf. The bridge
 * methods store feedback in ConfigPrefs, return device parameters as JSON, close the screen or
 * open a WeChat customer-service chat, and some of them post a delayed message to the handler,
 * which sends a signed request. The isWxKfAvailable flag, read once at creation, selects the
 * injected script and whether that request is sent.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.util.Md5Util;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.ConfigPrefs;
import com.tormetra.publiccode.net.http.client.HttpUtil;
import com.tormetra.publiccode.net.http.client.callback.HttpCallback;
import com.tormetra.publiccode.util.ChannelUtil;
import com.tormetra.publiccode.util.DeviceUtil;
import com.tormetra.publiccode.util.SystemUtil;
import com.tormetra.publiccode.util.StatusBarUtil;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceActivity extends Activity implements View.OnClickListener {

    private WebView webView;
    private RelativeLayout closeButton;
    private boolean isReport;
    /**
     * Intent extra shareInfoSdk; only the value 2 is distinguished, and it switches both the URL
     * and the title to the SDK list page.
     */
    private int shareInfoSdkMode;
    private String pageUrl = "";
    private String logTag = "CustomerServiceActivity";
    private boolean isWxKfAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initWebView and initViews, which both branch on them.
        isReport = getIntent().getBooleanExtra("isReport", false);
        shareInfoSdkMode = getIntent().getIntExtra("shareInfoSdk", 0);
        setContentView(R.layout.activity_customer_service);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), false);
        initWebView();
        initViews();
        // Set after loadUrl is issued, which still works because the WebView callbacks that read
        // it arrive on the main thread only after onCreate returns.
        isWxKfAvailable = ConfigPrefs.isReviewed(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = findViewById(R.id.webview);
        // Exposes JsBridge to page scripts as the global object toApp; the injected scripts call
        // toApp.goWxKf and toApp.goBack.
        webView.addJavascriptInterface(new JsBridge(), "toApp");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        // The cache is bypassed, and the feedback URL below also carries the current time as v, so
        // each open fetches a fresh page.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //加载客服页面
        if (shareInfoSdkMode == 2) {
            pageUrl = "https://browser.example/hwz/about/shareInfoSdk.html?packagename=" + getPackageName();
        } else {
            pageUrl = "https://static.example/feedback/browser/customer_feedback.html?v=" + System.currentTimeMillis();
            // For a report the URL becomes customer_feedback.html?v=<millis>&isReport=1; the
            // SDK-list branch ignores isReport.
            if (isReport) {
                pageUrl = pageUrl + "&isReport=1";
            }
        }
        webView.loadUrl(pageUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only pages on the host of pageUrl may load in this view.
                Uri target = Uri.parse(url);
                String host = Uri.parse(pageUrl).getHost();
                // Returning true cancels the navigation, so a link using http, another host or a
                // non-web scheme does nothing, while an https link on the same host as pageUrl
                // loads in this view.
                return !("https".equals(target.getScheme()) && host != null && host.equals(target.getHost()));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injects the card rewrite again once loading ends, in addition to the injections
                // on each progress and title event.
                webView.loadUrl("javascript:" + buildRefreshScript());
                if (isReport) {
                    // In report mode, opens the reply form, hides its first option and the URL and
                    // success texts, relabels the input and button for reporting, and makes
                    // #feedback close the activity through toApp.goBack.
                    webView.loadUrl("javascript:$(\"#userreply\").click();$(\"#replyfeedback div\").eq(0).hide();$(\"#addfeedback_content\").attr(\"placeholder\", \"请输入举报内容...\");$(\"#browserurlV2 p,#canceluserreply\").hide();$(\"#addfeedback_userreply span\").html(\"举报\");$(\"#feedbacksueess p\").hide();$(\"#feedback\").unbind(\"click\");$(\"#feedback\").click(function(){toApp.goBack();});");
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                webView.loadUrl("javascript:" + buildRefreshScript());
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                webView.loadUrl("javascript:" + buildRefreshScript());
            }
        });
    }

    private void initViews() {
        TextView title = findViewById(R.id.navigationTitle);
        if (shareInfoSdkMode == 2) {
            title.setText("SDK共享清单");
        } else {
            if (isReport) {
                title.setText(getString(R.string.report));
            } else {
                title.setText(getResources().getString(R.string.custom_service));
            }
        }

        RelativeLayout leftButton = findViewById(R.id.navigationBackButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        // navigationBackButton is looked up twice, so leftButton and closeButton are the same view
        // and this listener replaces the identical one set above.
        closeButton = findViewById(R.id.navigationBackButton);
        closeButton.setOnClickListener(this);
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * The returned script runs many times per load; setTimeout with 0 defers it past the current
     * script, and unbind before click keeps repeated runs from stacking handlers on .card. Both
     * variants hide .hotQ and #browserurlV2 and turn the card into a "contact me" button for
     * WeChat online service, and the variant for a false flag also hides #content and the div
     * after .miniProgram.
     */
    public String buildRefreshScript() {
        if (isWxKfAvailable) {
            return "setTimeout(function(){document.querySelector(\".hotQ\").style.display=\"none\";document.querySelector(\"#browserurlV2\").style.display=\"none\";$(\".miniProgram p\").eq(0).html(\"方式一：点击“联系我”，联系微信在线客服\");$(\".card p\").eq(0).html(\"微信在线客服\");$(\".card p\").eq(1).html(\"\");$(\".card p\").eq(2).html(\"联系我\");$(\".card\").unbind(\"click\").click(function(){toApp.goWxKf()});},0);";
        } else {
            return "setTimeout(function(){$(\"#content\").hide();$(\".miniProgram\").next(\"div\").hide();document.querySelector(\".hotQ\").style.display=\"none\";document.querySelector(\"#browserurlV2\").style.display=\"none\";$(\".miniProgram p\").eq(0).html(\"联系方式：点击“联系我”，联系微信在线客服\");$(\".card p\").eq(0).html(\"微信在线客服\");$(\".card p\").eq(1).html(\"\");$(\".card p\").eq(2).html(\"联系我\");$(\".card\").unbind(\"click\").click(function(){toApp.goWxKf()});},0);";
        }
    }

    /**
     * Created during activity construction on the main thread, so it handles messages on the main
     * looper even when the bridge posts from a WebView thread.
     */
    Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11111:
                    Map<String, RequestBody> map = new HashMap<>();
                    MediaType mediaType = MediaType.parse("text/plain");
                    String timeSpan = System.currentTimeMillis() + "";
                    // The signature is the MD5 hex of num, timestamp and the sms_api string
                    // resource joined with "|", for example "13000000000|<millis>|<sms_api>", and
                    // num and timespan are also sent as plain parts.
                    String SIGN = com.cy.privatespace.util.Md5Util.md5Hex("13000000000|" + timeSpan + "|" + getString(R.string.sms_api));
                    map.put("num", RequestBody.create(mediaType, "13000000000"));
                    map.put("timespan", RequestBody.create(mediaType, timeSpan));
                    map.put("SIGN", RequestBody.create(mediaType, SIGN));
                    HttpUtil.post(CustomerServiceActivity.this,
                            "https://api.example/privatespace/getauthcode",
                            map,
                            new HttpCallback() {
                                @Override
                                public void onFailure(String result) {
                                    String tag = "失败：" + result;
                                }

                                @Override
                                public void onSuccess(String result) {
                                    String tag = "成功：" + result;
                                }
                            });
                    break;
                case 22222:
                    String tag = "刷新页面_" + System.currentTimeMillis();
                    // After the reload, the client callbacks inject the refresh script again.
                    webView.reload();
                    break;
            }
        }
    };

    class JsBridge {
        @JavascriptInterface
        public void goBack() {
            finish();
        }

        @JavascriptInterface
        public void setFeedbackState() {
            // Marks in ConfigPrefs that feedback was sent; when the flag is false, it also
            // schedules the signed request one second later on the handler.
            ConfigPrefs.setNameFeedback(CustomerServiceActivity.this, true);
            if (!isWxKfAvailable) {
                handler.sendEmptyMessageDelayed(11111, 1000);
            }
        }

        @JavascriptInterface
        public void setFeedbackContent(String content) {
            ConfigPrefs.appendFeedbackContent(CustomerServiceActivity.this, content);
        }

        @JavascriptInterface
        public String getFeedBacParam() {
            // Builds a JSON string of user, version and package identifiers plus the recentlyurl
            // intent extra; a null extra removes that key, and if a put throws, the keys already
            // added are still returned.
            String recentlyUrl = getIntent().getStringExtra("recentlyurl");
            JSONObject json = new JSONObject();
            try {
                json.put("browseruserid", ChannelUtil.getBrowserUserId(CustomerServiceActivity.this));
                json.put("userid", AppUtil.getUserCode(CustomerServiceActivity.this));
                json.put("currentversion", DeviceUtil.getVersionName(CustomerServiceActivity.this));
                json.put("packagename", getPackageName());
                json.put("recentlyurl", recentlyUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

        @JavascriptInterface
        public void goWxKf() {
            // Stops with a toast when WeChat (package com.tencent.mm) is not installed.
            if (!isPackageInstalled(CustomerServiceActivity.this, "com.tencent.mm")) {
                Toast.makeText(CustomerServiceActivity.this, "未安装微信，无法添加客服微信", Toast.LENGTH_LONG).show();
                return;
            }
            // 微信版本需支持打开企业微信客服
            if (!(PrivateSpaceApplication.wxApi.getWXAppSupportAPI() >= 671090490)) {
                return;
            }

            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID";// 企业ID
            // The flag picks one of two chat URLs, and only the false branch also schedules the
            // signed request.
            if (!isWxKfAvailable) {
                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID_1";// 客服URL
                handler.sendEmptyMessageDelayed(11111, 1000);
            } else {
                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID_2";// 客服URL
            }
            PrivateSpaceApplication.wxApi.sendReq(req);
        }
    }

    /**
     * Reports installed when getPackageInfo returns normally and not installed when it throws
     * NameNotFoundException; the returned package info itself is discarded.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        SystemUtil.prepare(context);
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both lookups in initViews resolve to this id, so this one case covers the back and
            // close buttons.
            case R.id.navigationBackButton:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // WebView timers are paused and resumed for all WebViews in the process, so these two
        // calls are kept paired with the activity's visibility.
        webView.resumeTimers();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages, including a delayed request scheduled by the bridge, so nothing
        // runs on the handler after the activity is gone.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
