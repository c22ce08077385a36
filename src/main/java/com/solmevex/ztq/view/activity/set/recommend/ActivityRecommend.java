/*
 * Shows a list of recommended items fetched from the server and opens the tapped one as a web
 * page. onCreate builds the list, registers a broadcast receiver and queues a request of type "1".
 * When the download layer broadcasts "gz_hot_recommend", the receiver takes the parsed pack from
 * PcsDataManager and refills recommendList. The adapter shares that list, so notifyDataSetChanged
 * redraws it. A tap passes the item's title, url and share text to ActivityRecommendWebView.
 */
package com.solmevex.ztq.view.activity.set.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.recommend.PackHotRecommendDown;
import com.solmevex.lib_ztq_v3.model.net.recommend.PackHotRecommendUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.set.AdapterRecommend;
import com.solmevex.ztq.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐界面
 */
public class ActivityRecommend extends BaseActivity {

	//活动推荐列表
	private List<PackHotRecommendDown.HotRecommendInfo> recommendList = new ArrayList<PackHotRecommendDown.HotRecommendInfo>();
	private ListView listView;
	private AdapterRecommend adapter;

	/**
	 * Registered in initData and unregistered in onDestroy, where it is then nulled so the null
	 * check skips any further unregister.
	 */
	private RecommendReceiver receiver = new RecommendReceiver();
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		setTitleText(R.string.h_recommendation);
		initViews();
		setListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(null != receiver){
			PcsDataBrocastReceiver.unregister(this, receiver);
			receiver = null;
		}
	}

	private void initViews(){
		listView = (ListView) findViewById(R.id.listview);
	}
	
	private void setListeners(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The position indexes recommendList directly, because the adapter was built over
				// this same list object.
				openWebView(recommendList.get(i));
			}
		});
	}
	
	/**
	 * createImageFetcher must run before the adapter is built, since the adapter is handed
	 * imageFetcher. The receiver is registered before the request is queued, so it is in place
	 * when the reply is broadcast.
	 */
	private void initData(){
		createImageFetcher();
		PcsDataBrocastReceiver.register(this, receiver);
		adapter = new AdapterRecommend(this, recommendList,imageFetcher);
		listView.setAdapter(adapter);
		requestRecommend();
	}

	private void openWebView(PackHotRecommendDown.HotRecommendInfo bean) {
		Intent intent = new Intent(this, ActivityRecommendWebView.class);
		intent.putExtra("title", bean.title);
		intent.putExtra("url", bean.url);
		intent.putExtra("share_context",bean.shareContent);
		startActivity(intent);
	}

	private void requestRecommend(){
		PackHotRecommendUp req=new PackHotRecommendUp();
		req.type="1";
		PcsDataDownload.addDownload(req);
	}
	private class RecommendReceiver extends PcsDataBrocastReceiver {
		@Override
		public void onReceiveData(String action, String id) {
			if(action.equals("gz_hot_recommend")){
				PackHotRecommendDown bean= (PackHotRecommendDown)PcsDataManager.getInstance().getNetPack(action);
				if(null!=bean){
					// Clearing and refilling keeps the list object the adapter holds instead of
					// replacing it; a missing pack leaves the old items shown.
					recommendList.clear();
					recommendList.addAll(bean.recommendList);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

}
