package com.solmevex.ztq.view.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.city.AdapterCitySearchAll;
import com.solmevex.ztq.control.adapter.city.AdapterCitySearchSearch;
import com.solmevex.ztq.view.activity.BaseActivity;

/**
 * 页面：家庭服务-选择订购城市（全部城市与搜索，同城市搜索页）；
 * 选中的城市以 city（名称）、city_id 交回上一页
 */
public class ActivityFamilyServiceCity extends BaseActivity {

	/**
	 * Protected so subclasses can replace the adapters and listeners.
	 */
	protected AdapterCitySearchAll allAdapter;
	protected ExpandableListView allList = null;//所有城市列表
	protected AdapterCitySearchSearch searchAdapter;
	protected ExpandableListView searchList = null;//搜索城市列表
	protected EditText searchEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_search);
		setTitleText(R.string.select_city);
		// 搜索框
		searchEdit = (EditText) findViewById(R.id.edit_text);
		searchEdit.addTextChangedListener(textWatcher);
		// 全部城市列表
		allList = (ExpandableListView) findViewById(R.id.list_all);
		allAdapter = new AdapterCitySearchAll(this);
		allList.setAdapter(allAdapter);
		allList.setOnChildClickListener(new CitySelectListener(allAdapter));
		// 搜索城市列表
		searchList = (ExpandableListView) findViewById(R.id.list_search);
		searchAdapter = new AdapterCitySearchSearch(this);
		searchList.setAdapter(searchAdapter);
		searchList.setOnChildClickListener(new CitySelectListener(searchAdapter));
	}

	/**
	 * 文本变化监听：有输入时显示搜索结果（只展开最后一组），无输入时显示全部城市
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence text, int start, int before, int count) {
		}

		public void onTextChanged(CharSequence text, int start, int before, int count) {
			if (text.length() == 0) {
				searchList.setVisibility(View.GONE);
				allList.setVisibility(View.VISIBLE);
			} else {
				searchAdapter.setSearchStr(text.toString());
				searchAdapter.notifyDataSetChanged();
				searchList.setVisibility(View.VISIBLE);
				allList.setVisibility(View.GONE);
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

	/**
	 * 城市选中监听：把城市交回上一页并关闭
	 */
	public class CitySelectListener implements ExpandableListView.OnChildClickListener {

		private BaseExpandableListAdapter _adapter;

		public CitySelectListener(BaseExpandableListAdapter adapter) {
			_adapter = adapter;
		}

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			PackAttrCityInfo item = (PackAttrCityInfo) _adapter.getChild(groupPosition, childPosition);
			Intent data = new Intent();
			data.putExtra("city", item.name);
			data.putExtra("city_id", item.id);
			setResult(RESULT_OK, data);
			finish();
			return true;
		}
	}
}
