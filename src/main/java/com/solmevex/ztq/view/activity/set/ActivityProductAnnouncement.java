package com.solmevex.ztq.view.activity.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.set.PackProductAnnouncementDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackProductAnnouncementUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品公告：服务器的公告列表（标题、发布时间、内容）
 */
public class ActivityProductAnnouncement extends BaseActivity {

	private final List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;

	private final PcsDataBrocastReceiver receiver = new PcsDataBrocastReceiver() {
		@Override
		public void onReceive(String name, String error) {
			if (!PackProductAnnouncementUp.NAME.equals(name)) {
				return;
			}
			dismissProgressDialog();
			PackProductAnnouncementDown down = (PackProductAnnouncementDown) PcsDataManager.getInstance()
					.getNetPack(name);
			if (!TextUtils.isEmpty(error) || down == null) {
				return;
			}
			items.clear();
			for (PackProductAnnouncementDown.ProductAnnouncementInfo info : down.notice_list) {
				Map<String, String> item = new HashMap<String, String>();
				item.put("title", info.title);
				item.put("push_time", info.push_time);
				item.put("content", info.content);
				items.add(item);
			}
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_announcement);
		setTitleText(R.string.product_announcement);
		adapter = new SimpleAdapter(this, items, R.layout.item_product_announcement,
				new String[] { "title", "push_time", "content" },
				new int[] { R.id.tv_title, R.id.tv_time, R.id.tv_content });
		((ListView) findViewById(R.id.listview)).setAdapter(adapter);
		PcsDataBrocastReceiver.registerReceiver(this, receiver);
		showProgressDialog();
		PcsDataDownload.addDownload(new PackProductAnnouncementUp());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PcsDataBrocastReceiver.unregisterReceiver(this, receiver);
	}
}
