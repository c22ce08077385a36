/*
 * Shows the living-index management list in a ListView through AdapterLiveIndexListView, which
 * loads images with the activity's imageFetcher. onResume and onPause start and end page
 * analytics.
 */
package com.solmevex.ztq.view.activity.index;

import android.os.Bundle;
import android.widget.ListView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.AdapterLiveIndexListView;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 生活指数管理界面
 */
public class ActivityIndexManage extends BaseActivity {

    /**
     * Built in initAdapter and set on the ListView in initViews.
     */
    private AdapterLiveIndexListView gameAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_manage);
        // initAdapter must run before initViews, since initViews sets gameAdapter on the ListView
        // and would otherwise pass null.
        initAdapter();
        initViews();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        createImageFetcher();
        // createImageFetcher on the line above fills imageFetcher, which the adapter needs at
        // construction.
        gameAdapter = new AdapterLiveIndexListView(this, imageFetcher);
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        setTitleText(getString(R.string.index_title_manage));

        // 列表
        final ListView listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(gameAdapter);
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
}
