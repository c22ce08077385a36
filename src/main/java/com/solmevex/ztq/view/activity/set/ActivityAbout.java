/*
 * Shows the app name and version, with links to the product announcement, the disclaimer, Weibo,
 * mail and phone. The recommend button sends a share-content request, and RecommendReceiver shares
 * the returned text through ShareHelper when the matching answer arrives. That receiver is
 * registered on the first such tap and unregistered in onDestroy only if a request was made. Ten
 * taps on the warning icon, each within 1.5 seconds of the last, switch the stored server URL
 * between the release and debug values, remove the cached init data and close with RESULT_OK.
 */
package com.solmevex.ztq.view.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.local.PackLocalInit;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareDown;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.about.AboutManager;
import com.solmevex.ztq.control.tool.share.ShareHelper;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于界面
 */

public class ActivityAbout extends BaseActivity implements View.OnClickListener {
    private ImageView warningIcon;
    private Button productAnnouncementButton, disclaimerButton,
            recommendFriendButton;
    private TextView appNameText, appVersionText;
    private ImageButton weiboButton, mailButton, phoneButton;
    private AboutManager aboutManager;
    private PackShareDown aboutResponse;
    /**
     * Non-null once the recommend button has been tapped. It marks that recommendReceiver is
     * registered and supplies the name that answers are matched against.
     */
    private PackShareUp aboutRequest;

    private static final String EMPTY_TEXT = "";

    private final RecommendReceiver recommendReceiver = new RecommendReceiver();


    /**
     * Taps on the warning icon in the current burst; clickResetHandler sets it back to 0.
     */
    private int warningClickCount = 0;

    // 连续点击计数超时后清零
    private Handler clickResetHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            warningClickCount=0;
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // getInstance(this) runs before findViews, which then uses the no-argument getInstance.
        aboutManager = AboutManager.getInstance(this);
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
        findViews();
    }

    private void findViews() {
        warningIcon = (ImageView) findViewById(R.id.iv_warning_info_ic);
        appNameText = (TextView) findViewById(R.id.tv_app_name);
        appVersionText = (TextView) findViewById(R.id.tv_app_version);
        productAnnouncementButton = (Button) findViewById(R.id.btn_product_announcement);
        weiboButton = (ImageButton) findViewById(R.id.ib_weibo);
        mailButton = (ImageButton) findViewById(R.id.ib_mail);
        phoneButton = (ImageButton) findViewById(R.id.ib_phone);
        disclaimerButton = (Button) findViewById(R.id.btn_disclaimer);
        recommendFriendButton = (Button) findViewById(R.id.btn_recommend_friend);

        productAnnouncementButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        mailButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        disclaimerButton.setOnClickListener(this);
        recommendFriendButton.setOnClickListener(this);
        warningIcon.setOnClickListener(this);

        appVersionText.setText(AboutManager.getInstance().getVersionName(this));
        appNameText.setText(AboutManager.getInstance().getAppName(this));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_product_announcement:
                Intent productAnnouncementIntent = new Intent(this,
                        ActivityProductAnnouncement.class);
                startActivity(productAnnouncementIntent);
                break;

            case R.id.ib_weibo:
                // 微博
                AboutManager.getInstance().openWeibo(this);
                break;

            case R.id.ib_mail:
                // 邮箱
                AboutManager.getInstance().sendMail(this);
                break;

            case R.id.ib_phone:
                // 拨打电话咨询
                AboutManager.getInstance().callPhone(this);
                break;

            case R.id.btn_disclaimer:
                Intent disclaimerIntent = new Intent(this,
                        ActivityAboutDisclaimer.class);
                startActivity(disclaimerIntent);
                break;
            case R.id.btn_recommend_friend:
                showProgressDialog();
                // Registration happens only on the first tap, while aboutRequest is still null, so
                // later taps reuse the same receiver.
                if (aboutRequest == null) {
                    PcsDataBrocastReceiver.register(this, recommendReceiver);
                }
                // A fresh request is made on each tap, and the receiver compares answers with this
                // latest one's name.
                aboutRequest = new PackShareUp();
                aboutRequest.keyword = "RECOMMEND_FRI";
                PcsDataDownload.addDownload(aboutRequest);
                break;
            case R.id.iv_warning_info_ic:
                warningClickCount++;
                // Each tap restarts the 1500 ms timer, so the count grows only while taps come
                // less than 1.5 s apart: ten taps 1 s apart reach 10, while a 2 s pause resets it
                // to 0.
                clickResetHandler.removeMessages(0);
                clickResetHandler.sendEmptyMessageDelayed(0, 1500);
                if (warningClickCount==10){
                    // 在正式与调试服务器之间切换，下次启动时生效
                    PackLocalInit localUrlConfig=(PackLocalInit) PcsDataManager.getInstance().getLocalPack("PackLocalInit");
                    // Toggles the URL: if the stored url equals R.string.url it becomes url_debug,
                    // and any other value becomes url.
                    localUrlConfig.url = getString(R.string.url).equals(localUrlConfig.url) ? getString(R.string.url_debug) : getString(R.string.url);
                    // The cached "gz_init" data is removed and the changed config is saved before
                    // the screen closes.
                    PcsDataManager.getInstance().removeLocalData("gz_init");
                    PcsDataManager.getInstance().saveLocalData("PackLocalInit",localUrlConfig);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    private class RecommendReceiver extends PcsDataBrocastReceiver {
        @Override
        public void onDataReceived(String type, String error) {
            // Only answers whose type equals the latest request's name are handled; the dialog
            // closes even when no answer pack is stored.
            if (type.equals(aboutRequest.getName())) {
                aboutResponse = (PackShareDown) PcsDataManager.getInstance().getNetPack(type);
                if (aboutResponse != null) {
                    ShareHelper.share(ActivityAbout.this, aboutResponse.share_content);
                }
                dismissProgressDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(ActivityAbout.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(ActivityAbout.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when aboutRequest shows that the receiver was registered.
        if (aboutRequest != null) {
            PcsDataBrocastReceiver.unregister(this, recommendReceiver);
        }
    }
}
