package com.solmevex.ztq.view.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.ztq.view.activity.city.ActivityCitySearch;

/**
 * 页面：家庭服务-选择订购城市（城市搜索页的全部城市与搜索）；
 * 选中的城市以 city（名称）、city_id 交回上一页
 */
public class ActivityFamilyServiceCity extends ActivityCitySearch {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		allList.setOnChildClickListener(new CitySelectListener(allAdapter));
		searchList.setOnChildClickListener(new CitySelectListener(searchAdapter));
	}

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
