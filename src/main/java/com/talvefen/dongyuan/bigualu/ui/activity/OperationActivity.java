/*
 * Operation-instructions screen: it sets the title and shows an HTML page bundled in the app's
 * assets in a WebView, with JavaScript on, no cache and no saved form data.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvefen.dongyuan.bigualu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_operation)
public class OperationActivity extends BaseActivity {

    @ViewById(R.id.webview)
    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @AfterViews
    public void initViews() {
        showTitle(getString(R.string.operation));
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 没有缓存
        webView.getSettings().setSaveFormData(false); // 不保存表单数据
        webView.getSettings().setJavaScriptEnabled(true);// 设置是否对javascript解析

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Lets page scripts open windows without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.loadData("", "text/html", null);
        webView.loadUrl("file:///android_asset/html/czsm.html");

    }
}
