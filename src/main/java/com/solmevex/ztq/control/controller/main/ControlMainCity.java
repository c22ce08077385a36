/*
 * Decides which city the home screen shows and keeps that choice in step with location, the city
 * picker and data arrivals. init registers the data broadcast receiver. It then either requests
 * the located city or, when there is neither a located city nor a current city, opens the picker
 * with request code 1002. onActivityResult then refreshes, shows the content pane or closes the
 * activity. reqCity records the current and default city and triggers a refresh, and the receiver
 * dismisses the progress dialog once a matching broadcast arrives. Between onResume and onPause a
 * handler re-checks location every 60 s alongside the location listener, and both lead to
 * refreshLocation.
 */
package com.solmevex.ztq.control.controller.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.local.PackLocalCityChoiced;
import com.solmevex.lib_ztq_v3.model.net.main.PackThreeDayUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.InterRefresh;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleReceiver;
import com.solmevex.ztq.control.tool.ToolAutoDownloadCity;
import com.solmevex.ztq.control.tool.ToolZtqLocation;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.FragmentActivityZtq;
import com.solmevex.ztq.view.activity.city.ActivityCityHot;
import com.solmevex.ztq.view.activity.main.ActivityMain;

/**
 * 首页-城市的控制器
 */
public class ControlMainCity implements InterLifeCycleReceiver {
	private ActivityMain mActivity;
	private InterRefresh mInterRefresh;
	private SlidingMenu mMenu;

	/**
	 * Guards refreshLocation, which is reached both from the periodic handler and from the
	 * location listener.
	 */
	private Object lock = new Object();

	/**
	 * 是否获取网络数据
	 */
	private boolean mIsGetData = false;

	/**
	 * 定位城市
	 */
	private PackAttrCityInfo mCityLocation = null;

	/**
	 * 流程：
	 * 是否有定位城市
	 * 1是 -> 根据定位城市显示数据
	 * 2否 -----> 当前显示城市是否为空
	 *        1是 -> 跳转到城市页
	 */
	public void init(ActivityMain activityMain, InterRefresh refresh, SlidingMenu menu) {
		// mActivity, mInterRefresh and mMenu are used by every later callback, so they are stored
		// before checkLocation can call reqCity or goAddCity.
		mActivity = activityMain;
		mInterRefresh = refresh;
		mMenu = menu;
		PcsDataBrocastReceiver.registerReceiver(mActivity, mReceiver);

		checkLocation();
	}

	/**
	 * 跳转到城市页添加城市
	 */
	public void goAddCity() {
		// Set here and cleared in onActivityResult for request 1002, so a data broadcast that
		// arrives while the picker is open goes through the receiver's dialog-dismissing branch.
		mIsGetData = true;
		Intent intent = new Intent();
		intent.setClass(mActivity, ActivityCityHot.class);
		// 1002 is the only request code onActivityResult handles.
		mActivity.startActivityForResult(intent, 1002);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

	}

	@Override
	public void onResume() {
		PcsDataBrocastReceiver.registerReceiver(mActivity, mReceiver);
		ToolZtqLocation.getInstance().addListener(mLocationListener);
		// Starts the 60 s location poll; the handler reschedules itself after each run, so onPause
		// must remove WHAT_LOCATION to stop the loop.
		mLocationHandler.sendEmptyMessageDelayed(WHAT_LOCATION, LOCATION_INTERVAL);
	}

	@Override
	public void onPause() {
		PcsDataBrocastReceiver.unregisterReceiver(mActivity, mReceiver);
		ToolZtqLocation.getInstance().removeListener(mLocationListener);
		mLocationHandler.removeMessages(WHAT_LOCATION);
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * 返回结果设置
	 * 选中：展示主界面
	 * 取消：已选为空则关闭程序
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1002) {
			mIsGetData = false;
			// Read before the result is checked so that a cancel can tell whether any city is
			// available at all.
			PackAttrCityMain packMain = CityDB.getInstance().getCurrShowCity();
			PackLocalCityChoiced packChoiced = (PackLocalCityChoiced)PcsDataManager.getInstance().getLocalPack("PackLocalCityChoiced");
			if(resultCode == Activity.RESULT_OK) {
				// The extras come from selectCityOnActivity: showMain is true only when the picked
				// city is the current located city, and refresh defaults to true when absent.
				if(data.getBooleanExtra("showMain", false)) {
					mMenu.showContent();
				}
				if(data.getBooleanExtra("refresh", true)) {
					mInterRefresh.refresh();
				}
			} else {
				// Cancelling with no current city and a missing or empty chosen-city list leaves
				// nothing to show, so the main activity closes.
				if(packMain == null && (packChoiced == null || packChoiced.listId.size() == 0)) {
					mActivity.finish();
				}
			}
		}
	}

	/**
	 * 从城市列表页调过来主界面的处理
	 * refresh：是否需要刷新主界面数据
	 */
	public static void selectCityOnActivity(FragmentActivityZtq activity, String cityId) {
		// Runs on the picker activity and answers through setResult. There are three outcomes: the
		// current located city picked again (showMain true, refresh false), a city already chosen
		// (refresh false), or a new city appended, saved and queued for auto download (refresh
		// true).
		activity.showProgressDialog();
		PackAttrCityMain packCurr = CityDB.getInstance().getCurrShowCity();
		if(packCurr != null && packCurr.id.equals(cityId) && packCurr.cityType == PackAttrCityMain.CityType.LOCATION) {
			activity.getIntent().putExtra("showMain", true);
			activity.getIntent().putExtra("refresh", false);
			activity.setResult(Activity.RESULT_OK, activity.getIntent());
			activity.dismissProgressDialog();
			activity.finish();
		} else {
			PackLocalCityChoiced packChoiced = (PackLocalCityChoiced)PcsDataManager.getInstance().getLocalPack("PackLocalCityChoiced");
			if(packChoiced == null) {
				// A missing stored list is replaced by an empty one so the first pick can be added
				// and saved.
				packChoiced = new PackLocalCityChoiced();
			}
			if(packChoiced.listId.contains(cityId)) {
				activity.getIntent().putExtra("refresh", false);
				activity.setResult(Activity.RESULT_OK, activity.getIntent());
				activity.dismissProgressDialog();
				activity.finish();
			} else {
				packChoiced.listId.add(cityId);
				PcsDataManager.getInstance().saveLocalData("PackLocalCityChoiced", packChoiced);
				ToolAutoDownloadCity.getInstance().addCity(cityId);
				// Only the first chosen city, when there is also no current city, becomes the
				// auto-download default; adding a second city leaves the default unchanged.
				if(packChoiced.listId.size() == 1 && packCurr == null) {
					ToolAutoDownloadCity.getInstance().setDefaultCity(cityId);
				}
				PackAttrCityMain cityMain = CityDB.getInstance().getCurrShowCity();
				// An existing current city is kept; the new city is shown only when nothing was
				// showing.
				if(cityMain == null) {
					CityDB.getInstance().setCurrShowCity(cityId, PackAttrCityMain.CityType.CHOICED);
				}
				activity.getIntent().putExtra("refresh", true);
				activity.setResult(Activity.RESULT_OK, activity.getIntent());
				activity.dismissProgressDialog();
				activity.finish();
			}
		}
	}

	/**
	 * 判断是否有定位城市
	 *   有 -> 请求数据
	 *   无且当前城市为空 -> 展示城市列表
	 */
	private void checkLocation() {
		// A located city takes priority over the stored current city; the picker opens only when
		// neither exists.
		PackAttrCityInfo cityLocation = CityDB.getInstance().getCityByLocation();
		if(cityLocation != null) {
			// Recorded so that refreshLocation ignores the same located city later.
			mCityLocation = cityLocation;
			reqCity(cityLocation.id, PackAttrCityMain.CityType.LOCATION);
		} else if(CityDB.getInstance().getCurrShowCity() == null) {
			goAddCity();
		}
		ToolZtqLocation.getInstance().addListener(mLocationListener);
	}

	public void reqCity(String city_id, PackAttrCityMain.CityType cityType) {
		// Switches the shown city to city_id. A progress dialog appears only when no three-day
		// pack is cached for it; the city is then set as default and current city and the view
		// refreshes.
		PackThreeDayUp packUp = new PackThreeDayUp();
		packUp.county_id = city_id;
		PcsPackDown packDown = PcsDataManager.getInstance().getNetPack(packUp.getName());
		if(packDown == null) {
			// mIsGetData lets the receiver dismiss this dialog on the next matching broadcast.
			mActivity.showProgressDialog();
			mIsGetData = true;
		}
		ToolAutoDownloadCity.getInstance().setDefaultCity(city_id);
		CityDB.getInstance().setCurrShowCity(city_id, cityType);
		mInterRefresh.refresh();
		// Returns early for cities in the chosen list, so only cities outside it, such as a
		// located city, are handed to ToolAutoDownloadCity here.
		PackLocalCityChoiced packLocal = (PackLocalCityChoiced)PcsDataManager.getInstance().getLocalPack("PackLocalCityChoiced");
		if(packLocal != null) {
			for(int i=0; i<packLocal.listId.size(); i++) {
				if(city_id.equals(packLocal.listId.get(i))) {

					return;
				}
			}
		}
		ToolAutoDownloadCity.getInstance().addCity(city_id);
	}

	private final long LOCATION_INTERVAL = 60000;
	private final int WHAT_LOCATION = 101;
	/**
	 * dispatchMessage is overridden instead of handleMessage, so every message runs
	 * refreshLocation and queues the next one 60 s later.
	 */
	private Handler mLocationHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			refreshLocation();
			mLocationHandler.sendEmptyMessageDelayed(WHAT_LOCATION, LOCATION_INTERVAL);
		}
	};

	/**
	 * 请求第一个数据的广播
	 */
	private PcsDataBrocastReceiver mReceiver = new PcsDataBrocastReceiver() {

		@Override
		public void onReceive(String nameStr, String errorStr) {
			// Only names starting with gz_tridwt_index are handled; the view refreshes on each
			// one, but the dialog dismissal and error toast apply only while mIsGetData is set.
			if(!TextUtils.isEmpty(nameStr)) {
				if(nameStr.startsWith("gz_tridwt_index")) {
					if(mIsGetData) {
						mIsGetData = false;
						mActivity.dismissProgressDialog();
						if(!TextUtils.isEmpty(errorStr)) {
							Toast.makeText(mActivity, R.string.net_error, Toast.LENGTH_SHORT).show();
						}
					}
					mInterRefresh.refresh();
				}
			}
		}
	};

	/**
	 * Location updates take the same path as the 60 s poll.
	 */
	private ToolZtqLocation.PcsLocationListener mLocationListener = new ToolZtqLocation.PcsLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation pcsLocation) {
			refreshLocation();
		}
	};

	private void refreshLocation() {
		synchronized(lock) {
			PackAttrCityInfo cityLocation = CityDB.getInstance().getCityByLocation();
			// Only a located city that differs from the last one (checkLocation records the first)
			// is acted on.
			if(cityLocation != null && !cityLocation.equals(mCityLocation)) {
				mCityLocation = cityLocation;
				PackAttrCityMain currPack = CityDB.getInstance().getCurrShowCity();
				// The request is skipped when the new located city is already the one shown.
				if(currPack == null || !currPack.id.equals(cityLocation.id)) {
					reqCity(cityLocation.id, PackAttrCityMain.CityType.LOCATION);
				}
			}
		}
	}
}
