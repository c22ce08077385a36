package com.solmevex.ztq.view.activity.meitu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.meitu.ArtTitleInfo;
import com.solmevex.lib_ztq_v3.model.net.meitu.PackArtTitleDown;
import com.solmevex.lib_ztq_v3.model.net.meitu.PackArtTitleUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.activity.webview.ActivityCommonWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目文章列表（"title"，"channel_id"）：gz_art_title 第一页的标题，点击打开文章
 */
public class ActivityChannelList extends BaseActivity {

	private final PackArtTitleUp packUp = new PackArtTitleUp();
	private final List<ArtTitleInfo> articles = new ArrayList<ArtTitleInfo>();
	private final List<String> titles = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	private final PcsDataBrocastReceiver receiver = new PcsDataBrocastReceiver() {
		@Override
		public void onReceive(String name, String error) {
			if (packUp.getName().equals(name)) {
				dismissProgressDialog();
				PackArtTitleDown packDown = (PackArtTitleDown) PcsDataManager.getInstance().getNetPack(name);
				if (packDown != null) {
					articles.clear();
					titles.clear();
					for (ArtTitleInfo info : packDown.artTitleList) {
						articles.add(info);
						titles.add(info.title);
					}
					adapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_list);
		setTitleText(getIntent().getStringExtra("title"));
		ListView listView = (ListView) findViewById(R.id.listview);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ActivityChannelList.this, ActivityCommonWebView.class);
				intent.putExtra("title", articles.get(position).title);
				intent.putExtra("url", articles.get(position).url);
				startActivity(intent);
			}
		});
		PcsDataBrocastReceiver.registerReceiver(this, receiver);
		showProgressDialog();
		packUp.channel = getIntent().getStringExtra("channel_id");
		packUp.page = "1";
		PcsDataDownload.addDownload(packUp);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PcsDataBrocastReceiver.unregisterReceiver(this, receiver);
	}
}
