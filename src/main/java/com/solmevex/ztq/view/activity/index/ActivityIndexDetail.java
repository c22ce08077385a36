/*
 * Shows a living-index detail page whose title and address come from the launching intent, loaded
 * in a WebView with JavaScript on and links kept inside it. The right title-bar button starts a
 * share: share() queues a PackShareUp request for the current city and index name.
 * IndexDataReceiver, registered in onCreate and unregistered in onDestroy, waits for the broadcast
 * carrying that request's name, reads the PackShareDown reply from PcsDataManager and hands its
 * text to ShareHelper.
 */
package com.solmevex.ztq.view.activity.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareDown;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.share.ShareHelper;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 生活指数详情界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class ActivityIndexDetail extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys for the launching intent; the title extra is used both in the title bar and as
     * the shared index name, and the url extra is the page loaded.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DES = "des";
    public static final String EXTRA_URL = "url";

    private Intent intent;
    private IndexDataReceiver dataReceiver;
    /**
     * Kept so the receiver can match broadcasts by its name; it stays null until the first share,
     * so earlier broadcasts are ignored.
     */
    private PackShareUp shareRequest;
    private ImageButton shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_detail);
        // initReceiver stores the intent that initViews reads, so it has to run first.
        initReceiver();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only once, then cleared so a repeated call does nothing.
        if (dataReceiver != null) {
            PcsDataBrocastReceiver.unregister(this, dataReceiver);
            dataReceiver = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == shareButton) {
            share();
        }
    }

    /**
     * 注册广播接收器
     */
    private void initReceiver() {
        intent = getIntent();
        dataReceiver = new IndexDataReceiver();
        PcsDataBrocastReceiver.register(this, dataReceiver);
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        // If the title extra is missing, getStringExtra returns null and string concatenation
        // makes the title "null指数".
        setTitleText(intent.getStringExtra(EXTRA_TITLE) + "指数");
        shareButton = getRightButton();
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setBackgroundResource(R.drawable.btn_main_share);
        shareButton.setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(intent.getStringExtra(EXTRA_URL));
        webView.getSettings().setJavaScriptEnabled(true);
    }


    /**
     * 分享
     */
    private void share() {
        showProgressDialog();
        PackAttrCityInfo spotItem = CityDB.getInstance().getCurrShowCity();
        // With no current city, or one with an empty name, no request is queued and no reply will
        // arrive.
        if (spotItem == null || TextUtils.isEmpty(spotItem.name)) {
            return;
        }

        shareRequest = new PackShareUp();
        // 生活指数
        shareRequest.keyword = "LIVING";
        shareRequest.county_id = spotItem.id;
        shareRequest.liv_name = intent.getStringExtra(EXTRA_TITLE);
        PcsDataDownload.addDownload(shareRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //umeng统计页面
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // umeng统计页面
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * 获取数据返回广播
     */
    private class IndexDataReceiver extends PcsDataBrocastReceiver {

        @Override
        public void onDataReceived(String fun_id, String data_id) {
            // Only the broadcast for the pending share request is handled; replies to other
            // requests pass through untouched.
            if (shareRequest != null && fun_id.equals(shareRequest.getName())) {
                dismissProgressDialog();
                // The reply is read from the PcsDataManager cache under the same key the broadcast
                // reported.
                PackShareDown response = (PackShareDown) PcsDataManager.getInstance().getNetPack(fun_id);
                if (response == null) {
                    return;
                }
                ShareHelper.share(ActivityIndexDetail.this, response.share_content);
            }

        }
    }
}
