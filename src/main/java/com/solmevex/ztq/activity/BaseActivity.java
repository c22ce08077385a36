/*
 * Base screen for the app's activities: it installs a fixed frame holding an action bar and a
 * progress bar, and routes every later setContentView into the frame's content area, so subclasses
 * only supply their body. It also manages a reusable wait dialog and a window background bitmap
 * that it recycles on replacement and on destroy. Back handling treats top-level activities
 * differently from children hosted in an ActivityGroup parent. Subclasses change back behavior by
 * overriding onGoBack, and top-level screens get a menu item that shares a screenshot.
 */
package com.solmevex.ztq.activity;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.lib.lib_pcs.ui.PcsActMng;
import com.solmevex.lib.lib_ztq.tools.BitmapUtil;
import com.solmevex.lib.lib_ztq.tools.ShareUtil;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.ActionBar;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseActivity extends ActivityGroup {

    private ActionBar mActionBar; // 应用标题栏
    private ProgressDialog mProDialog; // 数据等待的滚动条
    private ProgressBar proBar;
    /**
     * Background bitmap owned by this activity; it is recycled whenever a new background is set
     * and in onDestroy.
     */
    private Bitmap bg;
    private BitmapDrawable bgdb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before any content is set. The frame goes through
        // super.setContentView because this class's own setContentView looks up layout_content,
        // which exists only once the frame is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.layout_frame);
        proBar = (ProgressBar) findViewById(R.id.proBar);
        // 初始化标题栏
        mActionBar = (ActionBar) findViewById(R.id.actionbar);

        // Runs after the action bar is found, since initTopBar edits it through mActionBar.
        initTopBar();
    }

    protected ActionBar getActionBar1() {
        return mActionBar;
    }

    protected void startProDialog(String msg) {
        startProDialog(msg, null);
    }

    protected void startProDialog() {
        startProDialog(null, null);
    }

    /**
     * One dialog is created lazily and reused. Each call replaces its cancel listener, so passing
     * null clears a listener set by an earlier call, and a null or empty message falls back to the
     * please_wait string.
     */
    protected void startProDialog(String msg, DialogInterface.OnCancelListener l) {

        if (mProDialog == null) {
            mProDialog = new ProgressDialog(this);
        }
        mProDialog.setOnCancelListener(l);
        if (TextUtils.isEmpty(msg)) {
            mProDialog.setMessage(getString(R.string.please_wait));
        } else {
            mProDialog.setMessage(msg);
        }
        mProDialog.show();
    }

    /**
     * 停止数据请求等待滚动条
     */
    protected void stopProDialog() {
        if (mProDialog != null) {
            // cancel, rather than dismiss, also fires whatever OnCancelListener the last
            // startProDialog call installed.
            mProDialog.cancel();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        proBar.setFocusable(true);
        // Focus goes to the progress bar on every start, including when the default refresh in
        // showErrorScreen calls onStart.
        proBar.setFocusableInTouchMode(true);
        proBar.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopProBar();
        // 清除图片资源
        recyclBitmap();
    }

    /*
     * 设置背景
     * @param resid 资源文件ID
     */
    protected void setBackGround(int resid) {
        // 清除原来的背景
        recyclBitmap();
        // The previous bitmap was already released by recyclBitmap, so at most one decoded
        // background is held at a time.
        bg = BitmapFactory.decodeResource(getResources(), resid);
        bgdb = new BitmapDrawable(bg);
        getWindow().setBackgroundDrawable(bgdb);
    }

    /**
     * 设置背景
     */
    protected void setBackGround(Bitmap bg_new) {
        // The passed bitmap becomes owned by this activity: it is recycled on the next background
        // change or on destroy, so callers must not keep drawing it afterwards.
        recyclBitmap();
        bg = bg_new;
        bgdb = new BitmapDrawable(bg);
        getWindow().setBackgroundDrawable(bgdb);
    }

    // 释放背景
    private void recyclBitmap() {
        // The window drawable is detached before recycle so the window never draws a recycled
        // bitmap. If bg is null or already recycled, nothing is cleared.
        if (bg != null && !bg.isRecycled()) {
            getWindow().setBackgroundDrawable(null);
            bgdb.setCallback(null);
            bg.recycle();
            bg = null;
            bgdb = null;
            System.gc();
        }
    }

    /**
     * 设置背景遮盖层
     */
    protected void setBackGroundCover(Drawable bg) {
        View bgView = findViewById(R.id.frame_content_bg);
        bgView.setBackgroundDrawable(bg);
    }

    protected void setBackGroundCoverID(int rID) {
        View bgView = findViewById(R.id.frame_content_bg);
        // Unlike setBackGround, this bitmap comes from PcsImageMng and is not stored in bg, so it
        // is never recycled here.
        Bitmap bm = PcsImageMng.getInstance().getImgDrawable(rID);
        bgView.setBackgroundDrawable(new BitmapDrawable(bm));
    }

    protected void setBackGroundCover(int color) {
        setBackGroundCover(new ColorDrawable(color));
    }

    /**
     * 初始化顶部栏
     */
    protected void initTopBar() {
        // A non-null parent means this activity runs inside an ActivityGroup, and there the left
        // button is removed instead of showing a back button.
        if (getParent() != null) {
            // 如果是window包含的子activity,则去除左按钮
            removeLeftButton();
        } else {
            // 设置顶部栏的返回按钮
            addGoBackButton();
        }
    }

    /**
     * 添加返回按钮
     */
    protected void addGoBackButton() {
        setLeftButton(R.drawable.btn_back1, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 返回按钮事件
                goBack();
            }
        });
    }

    @Override
    public void setContentView(int resid) {
        View v = View.inflate(getApplicationContext(), resid, null);
        setContentView(v);
    }

    @Override
    public void setContentView(View view) {
        // Each call replaces whatever the content area held, while the action bar and progress bar
        // outside it stay in place.
        FrameLayout layout = (FrameLayout) findViewById(R.id.layout_content);
        layout.removeAllViews();
        layout.addView(view);
    }

    public void removeContentView() {
        FrameLayout layout = (FrameLayout) findViewById(R.id.layout_content);
        layout.removeAllViews();
    }

    @Override
    public void setTitle(CharSequence title) {
        mActionBar.setTitle(title);
    }

    /**
     * 设置标题栏左按钮
     *
     * @param resid    按钮资源ID
     * @param listener 按钮监听器
     */
    protected void setLeftButton(int resid, View.OnClickListener listener) {
        ActionBar.ButtonAction action = new ActionBar.ButtonAction(listener, resid, getString(R.string.back));
        mActionBar.setHomeAction(action);
    }

    /**
     * remove 左 按钮
     */
    protected void removeLeftButton() {
        mActionBar.clearHomeAction();
    }


    /**
     * 添加标题栏右按钮
     *
     * @param resid    按钮资源ID
     * @param listener 按钮监听器
     */
    protected void addRightButton(int resid, View.OnClickListener listener) {
        ActionBar.ButtonAction action = new ActionBar.ButtonAction(listener, resid, null);
        mActionBar.addAction(action);
    }


    // 开启转圈
    protected void startProBar() {
        proBar.setVisibility(View.VISIBLE);
    }

    // 停止转圈
    protected void stopProBar() {
        proBar.setVisibility(View.GONE);
    }

    /**
     * 按下返回键或者点击标题栏的返回按钮。如果子类Activity不希望进入默认处理流程，可以重写该方法。
     * 一般来说，用于页面按步骤或者进行了某种处理，不能像以前一样直接退出。
     *
     * @return 如果为false，则直接关闭Activity；如果为true，不会再进行其他处理。
     */
    protected boolean onGoBack() {

        return false;
    }

    /**
     * 返回上一界面或关闭Activity（返回桌面）
     */
    protected boolean goBack() {
        // A top-level activity finishes unless onGoBack claims the event, and reports the event
        // handled either way. A child activity returns onGoBack's own result, false by default, so
        // the press is not consumed here.
        if (getParent() == null) {
            if (!onGoBack()) {
                exit();
            }
            return true;
        } else {
            return onGoBack();
        }
    }

    private void exit() {
        finish();
    }

    /**
     * 返回键的处理，子类可重写；默认同 goBack
     */
    protected boolean handleBack() {
        return goBack();
    }

    /**
     * 设置标题栏返回按钮
     */
    protected void setBackButton(int resid, View.OnClickListener listener) {
        setLeftButton(resid, listener);
    }

    /**
     * 添加标题栏右按钮
     */
    protected void addActionButton(int resid, View.OnClickListener listener) {
        addRightButton(resid, listener);
    }

    /**
     * 设置标题栏背景
     */
    protected void setTitleBarBackground(int resid) {
        mActionBar.setBackgroundResource(resid);
    }


    /*
     * 按下返回键时返回上一界面
     *
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = false;

        // Only KEYCODE_BACK is handled; every other key returns false without reaching the
        // superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                System.out.println("go back----->"+this.getClass().getName());
                // 按下返回键
                result = handleBack();
                break;
        }

        return result;

    }

    /**
     * 显示网络错误界面
     */
    public void showErrorScreen(View.OnClickListener refreshListener) {

        // The error layout replaces the current content through the overridden setContentView.
        // Without a listener, the refresh button reruns onStart directly.
        setContentView(R.layout.layout_error);
        // 重新刷新按钮
        View btn = findViewById(R.id.btn_erro_refresh);
        btn.setVisibility(View.VISIBLE);
        if (refreshListener != null) {
            btn.setOnClickListener(refreshListener);
        } else {
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 重新调用onStart
                    onStart();
                }

            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item is only added for top-level activities, matching the check in
        // onOptionsItemSelected.
        if (getParent() == null) {
            menu.add(getString(R.string.cut_share));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item starts the screenshot share; the item itself is not checked.
        if (getParent() == null) {

            synchronized (Thread.currentThread()) {
                // The capture runs 800 ms later on a Handler bound to the calling thread. The
                // screenshot is compressed to JPEG at quality 70, shared with a caption ending in
                // the current time such as (14:05:30), and then recycled.
                new Handler().postDelayed(new Runnable() {
                    @SuppressLint("SimpleDateFormat")
                    public void run() {
                        Bitmap b = BitmapUtil.takeScreenShot(BaseActivity.this);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        b.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");

                        ShareUtil.share(BaseActivity.this, getString(R.string.comefromztq) + "(" + sDateFormat.format(new Date()) + ")", baos.toByteArray());
                        b.recycle();
                    }
                }, 800);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PcsActMng.setCurrAct(this);
    }
}
