/*
 * Shows a list of games in a ListView backed by AdapterGameList, which loads its images through
 * the activity's imageFetcher. onResume redraws the list and starts page analytics, and onDestroy
 * ends analytics and clears the image cache.
 */
package com.solmevex.ztq.view.activity.game;

import android.os.Bundle;
import android.widget.ListView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.AdapterGameList;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 寓教于乐游戏列表
 */
public class ActivityDevelopmentalGame extends BaseActivity {

    /**
     * Built in initAdapter and shared with the ListView, so notifyDataSetChanged in onResume
     * redraws what the list shows.
     */
    private AdapterGameList gameAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        // initAdapter must run before initViews, because initViews passes gameAdapter to the
        // ListView and would otherwise hand it null.
        initAdapter();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新数据
        gameAdapter.notifyDataSetChanged();

        //umeng统计页面
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // umeng统计页面
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        imageFetcher.getImageCache().clear();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // createImageFetcher fills the inherited imageFetcher field that the adapter constructor
        // receives on the next line.
        createImageFetcher();
        gameAdapter = new AdapterGameList(this, imageFetcher);
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        setTitleText(getString(R.string.quiz_game));

        // 列表
        final ListView listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(gameAdapter);
    }
}
