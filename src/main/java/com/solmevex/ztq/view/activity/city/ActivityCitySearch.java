/*
 * Lets the user pick a city from a full list or from search results shown in the same place.
 * Typing feeds the query to the search adapter and swaps visibility, so the full list shows only
 * while the field is empty, and only the last search group is expanded. A child tap in either list
 * goes through ChildClickListener, which passes the row's id to ControlMainCity. The adapters,
 * lists and edit box are protected so a subclass can swap adapters after onCreate.
 */
package com.solmevex.ztq.view.activity.city;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.city.AdapterCitySearchAll;
import com.solmevex.ztq.control.adapter.city.AdapterCitySearchSearch;
import com.solmevex.ztq.control.controller.main.ControlMainCity;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 *页面：城市选择-搜索界面
 *
 */
public class ActivityCitySearch extends BaseActivity{

	/**
	 * Adapter for the full city list, built in initAllList.
	 */
	protected AdapterCitySearchAll allAdapter;
	protected ExpandableListView allList = null;//所有城市列表
	protected AdapterCitySearchSearch searchAdapter;
	protected ExpandableListView searchList = null;//搜索城市列表
	/**
	 * Must be bound before showCurrentCityHint sets its hint.
	 */
	protected EditText searchEdit;
	
	/**
	 * 设置选中城市
	 */
	protected void selectCity(String areaCode){
		// Called from ChildClickListener with the tapped PackAttrCityInfo id.
		ControlMainCity.selectCityOnActivity(this, areaCode);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgressDialog();
		setContentView(R.layout.activity_city_search);
		setTitleText(R.string.select_city);
		// 初始化搜索框
		bindSearchEdit();
		// 初始化城市列表
		initAllList();
		initSearchList();
		// 显示当前城市
		showCurrentCityHint();
		// Built synchronously, so the dialog opened above is closed before onCreate returns.
		dismissProgressDialog();
	}

	/**
	 * 搜索编辑框绑定事件
	 */
	private void bindSearchEdit() {
		searchEdit = (EditText) findViewById(R.id.edit_text);
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnKeyListener(keyListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("AcitvityCitySearch");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("AcitvityCitySearch");
	}
	
	/**
	 * 初始化全部城市列表
	 */
	protected void initAllList(){
		allList = (ExpandableListView)findViewById(R.id.list_all);
		allAdapter = new AdapterCitySearchAll(this);
		allList.setAdapter(allAdapter);
		allList.setOnChildClickListener(new ChildClickListener(allAdapter));
	}
	
	/**
	 * 显示当前城市
	 */
	private void showCurrentCityHint(){
		PackAttrCityInfo item = CityDB.getInstance().getCurrShowCity();
		if (item != null) {
			searchEdit.setHint("当前城市："+item.name);
		}
	}
	
	/**
	 * 初始化搜索城市列表
	 */
	private void initSearchList(){
		searchList = (ExpandableListView)findViewById(R.id.list_search);
		searchAdapter = new AdapterCitySearchSearch(this);
		searchList.setAdapter(searchAdapter);
		searchList.setOnChildClickListener(new ChildClickListener(searchAdapter));
	}

	/**
	 * 文本变化监听
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence text, int start, int before, int count) {
		}
		public void onTextChanged(CharSequence text, int start, int before, int count) {
			// Looked up again on each change; it resolves to the same view as allList.
			View allListLayout = findViewById(R.id.list_all);
			// 输入框为空，全部城市可见，搜索列表不可见
			if (text.length() == 0){
				searchList.setVisibility(View.GONE);
				allListLayout.setVisibility(View.VISIBLE);
			}else{
				// 输入框不为空，全部城市不可见，搜索列表可见
				searchAdapter.setSearchStr(text.toString());
				// The query is set before the refresh, so group counts read next reflect the new
				// text.
				searchAdapter.notifyDataSetChanged();
				searchList.setVisibility(View.VISIBLE);
				allListLayout.setVisibility(View.GONE);
				// 只展开最后一组
				for (int i = 0; i < searchAdapter.getGroupCount(); ++i) {
					if (i == searchAdapter.getGroupCount() - 1) {
						searchList.expandGroup(i);
					} else {
						searchList.collapseGroup(i);
					}
				}
			}
		}

		public void afterTextChanged(Editable s) {
		}
	};
	
	private View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Returning true consumes both the down and up events of Enter, so the edit box does
			// not act on it.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				return true;
			}
			return false;
		}
	};

	/**
	 * 子节点选中监听
	 * 
	 * 
	 */
	public class ChildClickListener implements ExpandableListView.OnChildClickListener {

		/**
		 * Any of the screen's adapters whose children are PackAttrCityInfo.
		 */
		private BaseExpandableListAdapter _adapter;

		public ChildClickListener(BaseExpandableListAdapter adapter) {
			_adapter = adapter;
		}

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// Both adapters must supply PackAttrCityInfo children. Returning false leaves the click
			// unconsumed.
			PackAttrCityInfo item = (PackAttrCityInfo) _adapter.getChild(groupPosition, childPosition);
			selectCity(item.id);
			return false;
		}
	}

}
