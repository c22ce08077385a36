package com.solmevex.ztq.view.activity.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.media.MediaInfo;
import com.solmevex.lib_ztq_v3.model.net.media.PackMediaListDown;
import com.solmevex.lib_ztq_v3.model.net.media.PackMediaListUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 气象影视列表（gz_wt_video）：点一条打开播放页，传入 extra = MediaInfo
 */
public class ActivityMediaList extends BaseActivity {

	private final List<MediaInfo> medias = new ArrayList<MediaInfo>();
	private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;

	private final PcsDataBrocastReceiver receiver = new PcsDataBrocastReceiver() {
		@Override
		public void onReceive(String name, String error) {
			if (!PackMediaListUp.NAME.equals(name)) {
				return;
			}
			dismissProgressDialog();
			PackMediaListDown down = (PackMediaListDown) PcsDataManager.getInstance().getNetPack(name);
			if (down == null) {
				return;
			}
			medias.clear();
			rows.clear();
			for (MediaInfo info : down.list) {
				medias.add(info);
				Map<String, String> row = new HashMap<String, String>();
				row.put("title", info.title);
				row.put("time", info.time);
				rows.add(row);
			}
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_list);
		setTitleText(getString(R.string.media_title));
		ListView list = (ListView) findViewById(R.id.listview);
		adapter = new SimpleAdapter(this, rows, R.layout.item_media_list, new String[] { "title", "time" },
				new int[] { R.id.tv_title, R.id.tv_time });
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ActivityMediaList.this, ActivityMediaPlay.class);
				intent.putExtra("extra", medias.get(position));
				startActivity(intent);
			}
		});
		PcsDataBrocastReceiver.registerReceiver(this, receiver);
		showProgressDialog();
		PcsDataDownload.addDownload(new PackMediaListUp());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PcsDataBrocastReceiver.unregisterReceiver(this, receiver);
	}
}
