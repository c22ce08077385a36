/*
 * Backs an expandable list of provinces and their cities taken from TravelDB. The group list is
 * loaded once in the constructor. Each child count and each child is looked up again in TravelDB
 * by province id on every call. A synthetic "A-Z" entry is placed second among the groups: it has
 * no children and its row hides both arrows. Row views are inflated on first use and reused
 * through convertView after that.
 */
package com.solmevex.ztq.control.adapter.tour_weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.TravelDB;

import java.util.ArrayList;
import java.util.List;

public class AdapterTourWeatherSearchAll extends BaseExpandableListAdapter {

    private final Context mContext;
    /**
     * getChildrenCount and getGroupView compare a group's id with this value to tell the inserted
     * "A-Z" group apart from real provinces.
     */
    private final String ID_TEMP = "ID_TEMP";// 用于排序显示，假数据省份
    private final List<PackAttrCityInfo> mListProvice = new ArrayList<PackAttrCityInfo>();

    public AdapterTourWeatherSearchAll(Context context) {
        mContext = context;

        // beginInit is called before getProvinceList, so the database is started before its first
        // query here.
        TravelDB.getInstance().beginInit();

        mListProvice.addAll(TravelDB.getInstance().getProvinceList());

        PackAttrCityInfo packTemp = new PackAttrCityInfo();
        packTemp.id = ID_TEMP;
        packTemp.name = "A-Z";
        // Inserting at index 1 puts "A-Z" right after the first province. The province list must
        // hold at least one entry, otherwise add(1, ...) throws IndexOutOfBoundsException.
        mListProvice.add(1, packTemp);
    }

    @Override
    public int getGroupCount() {
        return mListProvice.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PackAttrCityInfo packProvince = mListProvice.get(groupPosition);
        // The "A-Z" group reports zero children without querying TravelDB, so it can never expand
        // into cities.
        if (ID_TEMP.equals(packProvince.id)) {
            return 0;
        }
        List<PackAttrCityInfo> listCity = TravelDB
                .getInstance().getCityByProvinceId(
                        packProvince.id);
        // A province with no city list yields 0 children instead of failing.
        if (listCity == null) {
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
        // The city list is fetched again instead of being cached, so the result follows whatever
        // TravelDB returns at the time of the call.
        List<PackAttrCityInfo> listCity = TravelDB
                .getInstance().getCityByProvinceId(
                        packProvince.id);
        if (listCity == null) {
            return null;
        }
        return listCity.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id: group 2, child 5 gives 20005. Because hasStableIds
        // returns false, the list does not rely on these ids staying the same.
        return groupPosition * 10000 + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_city_search_province, null);
        }
        PackAttrCityInfo pack = (PackAttrCityInfo) getGroup(groupPosition);
        TextView textView = (TextView) convertView
                .findViewById(R.id.text_view);
        textView.setText(pack.name);
        View arrowUp = convertView.findViewById(R.id.image_up);
        View arrowDown = convertView.findViewById(R.id.image_down);

        // The "A-Z" row shows no arrow. Other rows show the up arrow when expanded and the down
        // arrow when collapsed.
        if (ID_TEMP.equals(pack.id)) {
            arrowUp.setVisibility(View.GONE);
            arrowDown.setVisibility(View.GONE);
        } else {
            if (isExpanded) {
                arrowUp.setVisibility(View.VISIBLE);
                arrowDown.setVisibility(View.GONE);
            } else {
                arrowUp.setVisibility(View.GONE);
                arrowDown.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_city_search_city, null);
        }
        PackAttrCityInfo pack = (PackAttrCityInfo) getChild(groupPosition,
                childPosition);
        TextView textView = (TextView) convertView
                .findViewById(R.id.text_view);
        textView.setText(pack.name);
        View view = convertView.findViewById(R.id.image_line);
        // The divider is hidden under the last city of a province and shown otherwise. Both
        // branches set visibility because a recycled view keeps its previous state.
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
