/*
 * Shows a hot-city grid and sends the user to the search screen or to city selection. onCreate
 * shows a progress dialog, registers a data receiver, wires the search views, shows the current
 * city, and queues a download of the hot-city pack. A reply whose name contains "gz_hot_city"
 * dismisses the dialog, then shows a network error or refreshes the grid. A grid tap hands the
 * row's city id to ControlMainCity. A search result for request 1003 is copied onto this screen's
 * own intent and returned.
 */
package com.solmevex.ztq.view.activity.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.city.PackCityHotDown;
import com.solmevex.lib_ztq_v3.model.net.city.PackCityHotUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.city.AdapterCityHot;
import com.solmevex.ztq.control.controller.main.ControlMainCity;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/*
 * 热门城市
 */
public class ActivityCityHot extends BaseActivity {

	/**
	 * Request pack queued with PcsDataDownload; the receiver matches its reply by name.
	 */
	private PackCityHotUp hotCityLoader = new PackCityHotUp();

	private AdapterCityHot adapter;

	// 连续按返回退出
	private long lastBackPressTime = 0;
	/**
	 * Window in milliseconds for the second back press that exits.
	 */
	private final long backIntervalMillis = 2000;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is dismissed only by the receiver, once a matching reply arrives.
		showProgressDialog();
		setContentView(R.layout.activity_city_hot);
		setTitleText(R.string.select_city);

		// 注册接收器
		PcsDataBrocastReceiver.register(this, dataReceiver);
		bindSearchClicks();
		showCurrentCity();
		initGrid();
		// Queued after the receiver is registered in onCreate, so its reply has a listener
		// waiting.
		requestHotCities();
		
	}

	@Override
	protected void onDestroy() {
		// 反注册接收器
		PcsDataBrocastReceiver.unregister(this, dataReceiver);
		super.onDestroy();
	}

	protected void onActivityResult(int arg0, int arg1, Intent intent) {
		super.onActivityResult(arg0, arg1, intent);
		// Code 1003 matches openSearch. The chosen city id and the showMain and refresh flags are
		// copied onto the launching intent, which is returned before this screen closes too.
		if (arg0 == 1003 && arg1 == Activity.RESULT_OK) {// 选择城市

			getIntent().putExtra("cityid", intent.getStringExtra("cityid"));
			getIntent().putExtra("showMain", intent.getBooleanExtra("showMain", false));
			getIntent().putExtra("refresh", intent.getBooleanExtra("refresh", false));
			setResult(RESULT_OK, getIntent());
			finish();
		}
	}

	/**
	 * 接收器，接收指定的请求的返回数据，并实时更新
	 */
	private PcsDataBrocastReceiver dataReceiver = new PcsDataBrocastReceiver() {
		@Override
		public void onDataReceived(String name, String error) {
			// Matches by substring, so any broadcast name containing "gz_hot_city" counts; other
			// names are ignored and the dialog stays.
			if (!TextUtils.isEmpty(name) && name.indexOf("gz_hot_city") >= 0) {
				dismissProgressDialog();
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(ActivityCityHot.this, R.string.net_error, Toast.LENGTH_SHORT).show();
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		}
	};

	private void bindSearchClicks() {
		findViewById(R.id.layout_search).setOnClickListener(clickListener);
		findViewById(R.id.text_search).setOnClickListener(clickListener);
		findViewById(R.id.btn_search).setOnClickListener(clickListener);
	}

	private void initGrid() {
		GridView gridView = (GridView) findViewById(R.id.grid_view);
		adapter = new AdapterCityHot(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
	}

	private void showCurrentCity() {
		TextView textView = (TextView) findViewById(R.id.text_search);
		PackAttrCityInfo item = CityDB.getInstance().getCurrShowCity();
		if (item != null) {
			textView.setText("\u5f53\u524d\u57ce\u5e02\uff1a" + item.name);
		}
	}

	private void requestHotCities() {
		PcsDataDownload.addDownload(hotCityLoader);
	}

	private void openSearch() {
		Intent intent = new Intent();
		intent.setClass(this, ActivityCitySearch.class);
		// Request code 1003 routes the search result into onActivityResult.
		startActivityForResult(intent, 1003);
	}

	private void selectCity(String cityCodes) {
		ControlMainCity.selectCityOnActivity(this, cityCodes);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// Tapping any of the three search views has the same effect.
			switch (view.getId()) {
			case R.id.btn_search:
			case R.id.layout_search:
			case R.id.text_search:
				openSearch();
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
			// Grid items are hot-city rows, and their city id is passed as the city code.
			PackCityHotDown.PackCityHotRow item = (PackCityHotDown.PackCityHotRow) adapter.getItem(pos);
			selectCity(item.city_id);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("AcitvityCityHot");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("AcitvityCityHot");
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			/**
			 * 选择过城市后，按返回直接返回主界面
			 */
			if (CityDB.getInstance().getCurrShowCity() != null) {
				return super.onKeyDown(keyCode, event);
			}

			// 未选过城市，双击返回退出应用
			long curTime = System.currentTimeMillis();
			// With lastBackPressTime starting at 0, the first press always toasts. Presses at
			// 10000 and 11500 ms differ by 1500, so the second exits; a press at 13000 instead
			// counts as a new first press.
			if (curTime - lastBackPressTime > backIntervalMillis) {

				lastBackPressTime = curTime;
				Toast.makeText(this, R.string.click_again, Toast.LENGTH_SHORT).show();
				return true;
			} else {
				finish();
				return true;
			}
		default:
			break;
		}
		// Other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
