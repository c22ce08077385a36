/*
 * Lets the user pick a city through the inherited search screen and returns the choice to the
 * caller. selectCity looks up the id in CityDB and, if the city is found, returns city_name,
 * city_id and parent_id with RESULT_OK. An unknown id just finishes without setting a result. Page
 * views are reported to Umeng analytics on resume and pause.
 */
package com.solmevex.ztq.view.activity.rainsearch;

import android.content.Intent;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.city.ActivityCitySearch;
import com.umeng.analytics.MobclickAgent;

/**
 * 城市搜索界面
 */
public class ActivityRainSerachCityInfo extends ActivityCitySearch {

	@Override
	protected void selectCity(String id) {
		PackAttrCityInfo cityInfo = CityDB.getInstance().getCityById(id);
		if (cityInfo != null) {
			Intent mIntent = new Intent();
			mIntent.putExtra("city_name", cityInfo.name);
			mIntent.putExtra("city_id", id);
			mIntent.putExtra("parent_id", cityInfo.parent_id);
			setResult(RESULT_OK, mIntent);
		}
		finish();
	}

	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityRainSearchCityInfo");
	}

	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityRainSearchCityInfo");
	}
}
