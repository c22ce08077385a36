/*
 * Reuses a parent city-selection screen but gives it different adapters for the full and search
 * lists. After the parent's onCreate, it swaps both adapters and attaches CitySelectListener
 * instances for child taps. It then replaces the edit-box hint. onPause also hides the soft
 * keyboard for any focused view.
 */
package com.solmevex.ztq.view.activity.city;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.city.AdapterFjCity;
import com.solmevex.ztq.control.adapter.city.AdapterFjCitySearchSearch;
import com.solmevex.ztq.view.activity.family.ActivityFamilyServiceCity;
import com.umeng.analytics.MobclickAgent;

/**
 *页面：选择多参数城市
 */
public class ActivitySelectFjCity extends ActivityFamilyServiceCity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs first so that allList, searchEdit and the list_search view exist before their
		// adapters are replaced.
		super.onCreate(savedInstanceState);
		// 初始化城市列表
		allAdapter = new AdapterFjCity(this);
		allList.setAdapter(allAdapter);
		//添加监听-城市选中 
		allList.setOnChildClickListener(new CitySelectListener(allAdapter));
		// 初始化搜索城市列表
		searchAdapter = new AdapterFjCitySearchSearch(this);
		// The search list is found by id here rather than through a field.
		ExpandableListView expandList = (ExpandableListView) findViewById(R.id.list_search);
		expandList.setAdapter(searchAdapter);
		expandList.setOnChildClickListener(new CitySelectListener(searchAdapter));

		// Replaces any hint set during the parent's setup.
		searchEdit.setHint(R.string.input_city);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("AcitvitySelectFjCity");
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("AcitvitySelectFjCity");
		// 消失软键盘
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = getCurrentFocus();
		// The keyboard is hidden only when the input method is active and some view holds focus to
		// supply a window token.
		if(imm.isActive() && focusView != null){
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
