/*
 * Builds an expandable list whose groups are provinces from CityDB and whose children are each
 * province's cities. An "A-Z" group with id ID_TEMP is inserted at index 1; it has no children and
 * no arrows. Children are fetched from CityDB on every count or child request rather than cached.
 * Subclasses reuse the group and child views while swapping mListProvice and the child lookups.
 */
package com.solmevex.ztq.control.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索界面，可展开城市列表
 */
public class AdapterCitySearchAll extends BaseExpandableListAdapter {

    // 全部标识
    private final String ID_TEMP = "ID_TEMP";

    protected List<PackAttrCityInfo> mListProvice = new ArrayList<PackAttrCityInfo>();
    protected Context mContext;

    public AdapterCitySearchAll(Context context) {
        mContext = context;

        mListProvice.addAll(CityDB.getInstance().getProvinceList());

        // 插入“全部”
        PackAttrCityInfo packTemp = new PackAttrCityInfo();
        packTemp.id = ID_TEMP;
        packTemp.name = "A-Z";
        // Insertion at index 1 needs at least one province, or add throws
        // IndexOutOfBoundsException.
        mListProvice.add(1, packTemp);
    }

    @Override
    public int getGroupCount() {
        return mListProvice.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PackAttrCityInfo packProvince = mListProvice.get(groupPosition);
        // The "A-Z" group reports zero children, so expanding it shows nothing in this adapter.
        if (ID_TEMP.equals(packProvince.id)) {
            return 0;
        }
        // Queried again on every call, so counts follow CityDB without the adapter being rebuilt.
        List<PackAttrCityInfo> listCity = CityDB.getInstance().getCityByProvinceId(
                packProvince.id);
        if (null == listCity) {
            return 0;
        }
        return listCity.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListProvice.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        PackAttrCityInfo packProvince = mListProvice.get(groupPosition);
        List<PackAttrCityInfo> listCity = CityDB.getInstance().getCityByProvinceId(
                packProvince.id);
        if (null == listCity) {
            return null;
        }
        // Unlike getChildrenCount, no ID_TEMP test is made here; the child comes straight from
        // CityDB's list for the group id.
        return listCity.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Combines both positions, e.g. group 3, child 25 gives 30025; ids stay distinct only
        // while a group has fewer than 10000 children.
        return groupPosition * 10000 + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_city_search_province, null);
        }

        PackAttrCityInfo pack = (PackAttrCityInfo) getGroup(groupPosition);

        TextView textView = (TextView) convertView.findViewById(R.id.text_view);
        textView.setText(pack.name);

        View arrowUp = convertView.findViewById(R.id.image_up);
        View arrowDown = convertView.findViewById(R.id.image_down);
        // The "A-Z" group hides both arrows; other groups show the up arrow when expanded and the
        // down arrow when collapsed.
        if (ID_TEMP.equals(pack.id)) {
            arrowUp.setVisibility(View.GONE);
            arrowDown.setVisibility(View.GONE);
        } else if (isExpanded) {
            arrowUp.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.GONE);
        } else {
            arrowUp.setVisibility(View.GONE);
            arrowDown.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_city_search_city, null);
        }

        // 城市名称
        PackAttrCityInfo pack = (PackAttrCityInfo) getChild(groupPosition, childPosition);
        TextView textView = (TextView) convertView.findViewById(R.id.text_view);
        // Children show show_name, while groups show name.
        textView.setText(pack.show_name);

        // 最后一个城市下不显示分割线
        View view = convertView.findViewById(R.id.image_line);
        // The divider is hidden under each group's last child and shown for all others, so
        // recycled rows must set it both ways.
        if (isLastChild) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
