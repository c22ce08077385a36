/*
 * Hosts an AMap map view and, based on a string extra in the launching intent, builds one of three
 * map controllers (outing weather, travel weather or typhoon path) and shows it. Activity
 * lifecycle callbacks are forwarded to the map view and to a shared lifecycle dispatcher that the
 * chosen controller receives. Back presses go through a static back-press handler that other code
 * reaches through getBackControl.
 */
package com.solmevex.ztq.view.activity.map;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.controller.ControlBackPress;
import com.solmevex.ztq.control.controller.ControlLifeCycle;
import com.solmevex.ztq.control.controller.map.ControlMapOut;
import com.solmevex.ztq.control.controller.map.ControlMapTravel;
import com.solmevex.ztq.control.controller.map.ControlMapTyphoon;
import com.solmevex.ztq.control.inter.backpress.InterBackPressInformer;
import com.solmevex.ztq.view.activity.FragmentActivityZtq;

/**
 * 地图天气：出行天气、旅游天气、台风路径，由"EXTRA_SHOW_TYPE"选择
 */
public class ActivityMapWeather extends FragmentActivityZtq {

	/**
	 * 显示类型
	 */
	public enum MapShowType {
		// 出行天气
		OUT_WEATHER,
		// 旅游天气
		TRAVEL_WEATHER,
		// 台风路径
		TYPHOON_PATH
	}

	/**
	 * Intent extra key whose value must equal a MapShowType constant name exactly; any other value
	 * shows outing weather.
	 */
	public static final String EXTRA_SHOW_TYPE = "EXTRA_SHOW_TYPE";

	/** 图片内存缓存占可用内存的百分比 */
	private static final int MEM_PERCENT = 12;

	/** 返回键代理，每个界面一个 */
	private static ControlBackPress mBackControl = new ControlBackPress();

	/** 生命周期代理 */
	private final ControlLifeCycle mControlLifeCycle = new ControlLifeCycle();

	private MapView mMapView;

	/**
	 * Returns whichever instance the latest onCreate installed.
	 */
	public static InterBackPressInformer getBackControl() {
		return mBackControl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the static handler, discarding whatever was registered on the previous one.
		mBackControl = new ControlBackPress();
		setContentView(R.layout.activity_map_weather);
		mMapView = (MapView) findViewById(R.id.map);
		mMapView.onCreate(savedInstanceState);
		AMap aMap = mMapView.getMap();
		// Creates mImageFetcher, which the travel and outing controllers receive, so it must run
		// before the switch.
		createImageFetcher(MEM_PERCENT);

		switch (getShowType()) {
		case TRAVEL_WEATHER:
			setTitleText(R.string.map_travel_weather);
			new ControlMapTravel(this, aMap, mControlLifeCycle, mImageFetcher).show();
			break;
		case TYPHOON_PATH:
			setTitleText(R.string.map_typhoon_path);
			new ControlMapTyphoon(this, aMap, mControlLifeCycle).show();
			break;
		default:
			setTitleText(R.string.map_out_weather);
			new ControlMapOut(this, mImageFetcher, aMap, mControlLifeCycle).show();
			break;
		}
		// 控制器构造后才通知：台风控制器在onCreate中注册接收
		mControlLifeCycle.onCreate(savedInstanceState);
	}

	/**
	 * 显示类型；没有或不认识时为出行天气
	 */
	private MapShowType getShowType() {
		// Null when the extra is absent; equals(null) is false, so the loop falls through, e.g.
		// "TYPHOON_PATH" matches but "typhoon_path" yields OUT_WEATHER.
		String type = getIntent().getStringExtra(EXTRA_SHOW_TYPE);
		for (MapShowType t : MapShowType.values()) {
			if (t.toString().equals(type)) {
				return t;
			}
		}
		return MapShowType.OUT_WEATHER;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		mControlLifeCycle.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		mControlLifeCycle.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
		mControlLifeCycle.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mControlLifeCycle.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// A true return means the handler consumed the press; otherwise the default behaviour
		// runs.
		if (!mBackControl.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Controllers are notified before the map view they draw on is destroyed.
		mControlLifeCycle.onDestroy();
		mMapView.onDestroy();
		super.onDestroy();
	}
}
