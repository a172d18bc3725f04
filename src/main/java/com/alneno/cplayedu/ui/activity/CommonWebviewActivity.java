/*
 * Shows one web page in a full-screen web view and closes when the back icon is tapped or when
 * page script calls onJsBack. onCreate reads the URL and title extras and falls back to a fixed
 * page when the URL is empty. initWebView then configures the settings, registers the script
 * bridge and hands the URL to loadPage. loadPage does one of three things: loads the URL with a
 * Referer header, gives the link to another app through an intent, or loads it plainly.
 */
package com.alneno.cplayedu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alneno.cplayedu.R;
import com.alneno.cplayedu.ui.base.MyActivity;
import com.alneno.cplayedu.utils.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CommonWebviewActivity extends MyActivity {

    @Bind(R.id.webView)
    WebView mWebView;

    private Handler handler = new Handler();
    private String webUrl,pageTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        ButterKnife.bind(this);
        hideTitleBar();

        webUrl = getIntent().getStringExtra("webUrl");
        pageTitle = getIntent().getStringExtra("title");

        if (StringUtils.isEmpty(webUrl))
        {
            webUrl ="http://www.kidscamp.example/yingsi.html";
        }
        initWebView();
    }

    @OnClick({R.id.gameTopBackIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gameTopBackIv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {//初始化网页视图
        initWebSettings();
        // The same bridge class is exposed under two script names, each as its own instance, so
        // page code can call onJsBack through either name to finish the activity.
        mWebView.addJavascriptInterface(new JsInterface(), "wuyexin");
        mWebView.addJavascriptInterface(new JsInterface(), "window.history");
        loadPage(mWebView, webUrl);
    }

    private class JsInterface {//本地js回调实现
        @JavascriptInterface
        public void onJsBack() {
            finish();
        }
    }

    private void initWebSettings() {
        // Script and DOM storage are switched on for the loaded pages. Wide viewport together with
        // overview mode scales the page to the screen width. Pinch zoom is allowed while the
        // on-screen zoom buttons stay hidden.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件
        webSettings.setBuiltInZoomControls(false);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        //设置页面默认编码
        webSettings.setDefaultTextEncodingName("UTF-8");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
    }


    /**
     * 微信支付链接带 Referer 加载，weixin:// 与 alipays:// 链接交给外部应用打开
     */
    private void loadPage(WebView webView, String url) {
        // A URL with the payment prefix, or one carrying the payment marker parameter, is sent so
        // that its request comes from the merchant origin.
        if (url.startsWith("https://wx.tenpay.com/cgi-bin")
                ||
                url.contains("&pat=WEPAY")) {

            String version = Build.VERSION.RELEASE;
            // On the two listed release versions, a small HTML page is loaded with the merchant
            // origin as its base URL and redirects to the target by script, instead of calling
            // loadUrl with a header. JSONObject.quote wraps the URL in quotes and escapes it, so a
            // quote inside the URL becomes \" and the script string stays intact.
            if ("4.4.3".equals(version) || "4.4.4".equals(version)) {
                String data = "<script>window.location.href=" + JSONObject.quote(url) + ";</script>";
                webView.loadDataWithBaseURL("https://www.pay-merchant.example", data, "text/html", "utf-8", null);
            } else {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "https://www.pay-merchant.example");
                webView.loadUrl(url, extraHeaders);
            }
        } else if (url.startsWith("weixin://")
                || url.startsWith("alipays://")
                ) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);


        } else {
            // Every other URL, including the fallback page from onCreate, is loaded with no extra
            // headers.
            webView.loadUrl(url);
        }
    }
}
