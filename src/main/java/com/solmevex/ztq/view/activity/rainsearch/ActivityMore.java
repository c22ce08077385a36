/*
 * Shows one paged ranking list for a province, chosen by the "item" extra, and loads more pages as
 * the user pulls. onCreate reads the extras, builds the list and calls loadData. loadData sets the
 * title and unit, then queues either a PackWrProRankUp or a PackWrProTruRankUp request for the
 * current page. The shared receiver hands each reply to handleBroadcast, which matches it by
 * request name, appends its rows to dataList and advances page. onRefresh resets page, rows and
 * the end flag before loading again, and onLoadMore loads only until an empty page has been seen.
 */
package com.solmevex.ztq.view.activity.rainsearch;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProRankDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProRankUp;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProTruRankDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProTruRankUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.rainsearch.AdapterRanking;
import com.solmevex.ztq.control.tool.RainSearchMore;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.myview.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询更多子界面
 */
public class ActivityMore extends BaseActivity implements XListView.XListViewListener {
	/** 布局 */
	private XListView listView;
	/**
	 * These are the ranking title, the time passed in from the previous screen, and the heading
	 * for the value unit.
	 */
	private TextView titleView;
	private TextView timeView;
	private TextView unitView;
	/** 适配器 */
	private AdapterRanking adapter;
	/** 列表数据 */
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	/** 请求类型 */
	private String itemType;
	/** 每页请求的条数 */
	private static final int MAX_NUM = 50;
	/** 回调广播 */
	private PcsDataBrocastReceiver dataReceiver = new PcsDataBrocastReceiver() {

		// Any broadcast with a non-empty action ends both list animations and closes the dialog,
		// errors included. Only error-free replies reach handleBroadcast, and it ignores actions
		// that match neither current request.
		@Override
		public void onDataReceived(String action, String errorCode) {
			if (TextUtils.isEmpty(action)) {
				return;
			}
			// 网络访问错误
			if (!TextUtils.isEmpty(errorCode)) {
				stopRefresh();
				dismissProgressDialog();
				return;
			} else {
				stopRefresh();
				dismissProgressDialog();
				handleBroadcast(action, errorCode);
			}
		}
	};
	/** 雨量请求类 */
	private PackWrProRankUp rainRequest;
	/** 排行请求 */
	private PackWrProTruRankUp rankRequest;
	/**
	 * These hold the last reply of each kind. Each is replaced by an empty pack when a request is
	 * queued, and by the stored net pack when the reply arrives.
	 */
	private PackWrProRankDown rainResponse;
	private PackWrProTruRankDown rankResponse;
	/** 上个界面传入的时间 */
	private String timeText;
	/** 已加载完所有数据 */
	private boolean noMoreData = false;
	/** 页 */
	public int page = 1;
	/** 上个界面传入的城市Id */
	private String upId = "";
	/** 城市对象 */
	private PackAttrCityInfo cityInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered before loadData queues the first request, so that reply can
		// reach dataReceiver. onDestroy unregisters it.
		PcsDataBrocastReceiver.registerReceiver(this, dataReceiver);
		setContentView(R.layout.activity_rain_more);
		// The title bar comes with the content view.
		setTitleText("风雨查询");
		// "item" must be present, because loadData calls equals on it. "up_id" is sent as pro_id
		// and is also looked up as a province. "time" is only shown as text.
		itemType = getIntent().getStringExtra("item");
		upId = getIntent().getStringExtra("up_id");
		timeText = getIntent().getStringExtra("time");
		// initViews must run before loadData, because loadData writes titleView and unitView and
		// replies call adapter.notifyDataSetChanged.
		initViews();
		loadData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PcsDataBrocastReceiver.unregisterReceiver(this, dataReceiver);
	}

	/** 接收广播查询 */
	private void handleBroadcast(String action, String errorCode) {

		// The reply pack is fetched from PcsDataManager under the same action name. A non-empty
		// page moves page forward by one, and an empty page marks the end and turns off
		// pull-to-load. For example, after a first reply with rows, page goes from 1 to 2, so the
		// next loadData asks for page "2".
		if (rainRequest != null && action.equals(rainRequest.getName())) {
			rainResponse = (PackWrProRankDown) PcsDataManager
					.getInstance().getNetPack(action);
			if (rainResponse.rankList.size() > 0) {
				page = page + 1;
			} else {
				listView.setPullLoadEnable(false);
				noMoreData = true;
			}
			// Rows are appended, not replaced, so pages build up in order. Only onRefresh clears
			// them.
			for (int i = 0; i < rainResponse.rankList.size(); i++) {
				PackWrProTruRankDown.ItemTempRank item = rainResponse.rankList.get(i);
				addRow(item.num, item.city_name, item.val);
			}
			adapter.notifyDataSetChanged();
		} else if (rankRequest != null && action.equals(rankRequest.getName())) {
			rankResponse = (PackWrProTruRankDown) PcsDataManager
					.getInstance().getNetPack(action);
			if (rankResponse.rankList.size() > 0) {
				page = page + 1;
			} else {
				listView.setPullLoadEnable(false);
				noMoreData = true;
			}

			for (int i = 0; i < rankResponse.rankList.size(); i++) {
				PackWrProTruRankDown.ItemTempRank item = rankResponse.rankList.get(i);
				addRow(item.num, item.city_name, item.val);
			}
			adapter.notifyDataSetChanged();

		}
	}

	/**
	 * 
	 * 添加数据到LIST
	 * 
	 * @param argu 依次为 number、name、temp
	 */
	public void addRow(String... argu) {
		// This builds one row under the keys number, name and temp from the first three arguments.
		// Fewer than three arguments throws ArrayIndexOutOfBoundsException.
		Map<String, String> map = new HashMap<String, String>();
		map.put("number", argu[0]);
		map.put("name", argu[1]);
		map.put("temp", argu[2]);
		dataList.add(map);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.rank_listview_title);
		timeView = (TextView) findViewById(R.id.rank_listview_time);
		timeView.setText(timeText);
		unitView = (TextView) findViewById(R.id.item_unit);
		listView = (XListView) findViewById(R.id.xListView);
		listView.setPullLoadEnable(true);
		// The adapter wraps dataList itself, so addRow and clear change what it shows once
		// notifyDataSetChanged is called.
		adapter = new AdapterRanking(dataList);
		listView.setAdapter(adapter);
		// Pull gestures call back into onRefresh and onLoadMore.
		listView.setXListViewListener(this);
	}

	private void loadData() {
		// upId is the province of the searched city.
		PackAttrCityInfo province = CityDB.getInstance().getProvinceById(upId);
		// If no province is found, the name is empty, which gives a title such as "地区雨量排行".
		String city = province == null ? "" : province.custom_name;
		// This dialog is closed only in dataReceiver.
		showProgressDialog();
		String title = city + "地区";
		// itemType is the bottom panel's RainSearchMore code and picks the request and its type.
		// Rain, high and low temperature and maximum wind use the provincial ranking with types 1
		// to 4; live temperature and live wind use the live ranking with types 1 and 2.
		if (itemType.equals(RainSearchMore.RAINQS)) {
			// For example, TEMPQSHEIGH sends requestRain("2") with the title suffix 高温排行, and
			// TEMPQS sends requestRank("1").
			requestRain("1");
			titleView.setText(title + "雨量排行");
			unitView.setText("降雨（mm）");
		} else if (itemType.equals(RainSearchMore.TEMPQS)) {
			requestRank("1");
			titleView.setText(title + "气温实况排行");
			unitView.setText("气温（°C）");
		} else if (itemType.equals(RainSearchMore.TEMPQSHEIGH)) {
			requestRain("2");
			titleView.setText(title + "高温排行");
			unitView.setText("气温（°C）");
		} else if (itemType.equals(RainSearchMore.TEMPQSLOW)) {
			requestRain("3");
			titleView.setText(title + "低温排行");
			unitView.setText("气温（°C）");

		} else if (itemType.equals(RainSearchMore.WINDQS)) {
			requestRank("2");
			titleView.setText(title + "风速实况排行");
			unitView.setText("风速（m/s）");
		} else if (itemType.equals(RainSearchMore.WINDQSSPEED)) {
			requestRain("4");
			titleView.setText(title + "最大风速排行");
			unitView.setText("风速（m/s）");
		}
	}

	/**
	 * 
	 * @param item 请求类型
	 */
	private void requestRain(String item) {
		// Each call builds a new request holding the current page, count "50" and the province id.
		// handleBroadcast matches the reply by this new object's name.
		rainResponse = new PackWrProRankDown();
		rainRequest = new PackWrProRankUp();
		rainRequest.type = item;
		rainRequest.count = MAX_NUM + "";
		rainRequest.page = page + "";
		rainRequest.pro_id = upId;
		rainRequest.intervalMill = 0L;
		PcsDataDownload.addDownload(rainRequest);
	}

	/**
	 * 
	 * @param item 请求类型
	 */
	protected void requestRank(String item) {
		// This mirrors requestRain for the live ranking: it sends the same page, count and
		// province id.
		rankResponse = new PackWrProTruRankDown();
		rankRequest = new PackWrProTruRankUp();
		rankRequest.intervalMill = 0L;
		rankRequest.type = item;
		rankRequest.count = MAX_NUM + "";
		rankRequest.page = page + "";
		rankRequest.pro_id = upId;
		PcsDataDownload.addDownload(rankRequest);
	}

	/** 停止刷新 */
	private void stopRefresh() {
		// Both the header and footer loading states are ended, whichever gesture started them.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// The rows are cleared now, but the adapter is only notified when the reply arrives.
		page = 1;
		dataList.clear();
		noMoreData = false;
		listView.setPullLoadEnable(true);
		loadData();
	}

	@Override
	public void onLoadMore() {
		// After an empty page, this only stops the footer animation and sends no request.
		if(noMoreData){
			stopRefresh();
		}else{
			loadData();
		}
	}
}
