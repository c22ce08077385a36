package com.solmevex.ztq.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.tool.CityInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 省份-城市两级列表的适配器。组是省份列表 groups，组下的城市是 map 中以该省 provinceID 为键的列表。
 * setlocation 在 groups 最前面插入一个"当前位置"组（没有城市），之后 isHasloaction 为 true。
 * 组的点击状态（0 收起，1 展开）跟着组对象走，插入定位组后各省的状态不会错位。
 */
public class mListAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private ArrayList<CityInfo> groups;
	private HashMap<String, ArrayList<CityInfo>> map;
	/** 组的点击状态 */
	private HashMap<CityInfo, Integer> groupStatus = new HashMap<CityInfo, Integer>();
	/** 是否已插入定位组 */
	private boolean hasLocation = false;

	public mListAdapter(Context context, ExpandableListView listView,
			ArrayList<CityInfo> groups, HashMap<String, ArrayList<CityInfo>> map) {
		this.mContext = context;
		this.groups = groups;
		this.map = map;
	}

	public int getGroupClickStatus(int groupPosition) {
		Integer status = groupStatus.get(groups.get(groupPosition));
		return status == null ? 0 : status;
	}

	public void setGroupClickStatus(int groupPosition, int status) {
		groupStatus.put(groups.get(groupPosition), status);
	}

	public boolean isHasloaction() {
		return hasLocation;
	}

	/**
	 * 显示定位结果：第一次插入定位组，之后只改它的文字
	 */
	public void setlocation(String text) {
		if (!hasLocation) {
			CityInfo info = new CityInfo();
			groups.add(0, info);
			hasLocation = true;
		}
		groups.get(0).setCityName(text);
		notifyDataSetChanged();
	}

	private ArrayList<CityInfo> getCitys(int groupPosition) {
		return map.get(groups.get(groupPosition).getProvinceID());
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<CityInfo> citys = getCitys(groupPosition);
		return citys == null ? 0 : citys.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getCitys(groupPosition).get(childPosition);
	}

	/** 组 id 取组对象本身，插入定位组后列表能按 id 找回已展开的组 */
	@Override
	public long getGroupId(int groupPosition) {
		return System.identityHashCode(groups.get(groupPosition));
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * convertView 也可能是吸顶标题（没有 tag），所以每次直接找控件
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_citygroupitem, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(groups.get(groupPosition).getCityName());
		ImageView expand = (ImageView) convertView.findViewById(R.id.expandimage);
		if (hasLocation && groupPosition == 0) {
			// 定位组没有城市，不显示展开标志
			expand.setVisibility(View.INVISIBLE);
		} else {
			expand.setVisibility(View.VISIBLE);
			expand.setImageResource(isExpanded ? R.drawable.expand_open
					: R.drawable.expand_close);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_citychilditem, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(getCitys(groupPosition).get(childPosition).getCityName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// 城市行要能点，OnChildClickListener 才会收到
		return true;
	}
}
