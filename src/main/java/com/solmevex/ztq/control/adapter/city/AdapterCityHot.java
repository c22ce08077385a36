/*
 * Lists hot cities from a cached network pack and marks each row as a chosen city, the current
 * main city, or the located city. The pack is read only in notifyDataSetChanged, so the list stays
 * empty until that is first called. Each getView reads the chosen-city pack, the current city and
 * the located city afresh, so the marks follow changes without a reload of the hot-city pack.
 */
package com.solmevex.ztq.control.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.local.PackLocalCityChoiced;
import com.solmevex.lib_ztq_v3.model.net.city.PackCityHotDown;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;

/**
 * 热门城市的列表数据
 */
public class AdapterCityHot extends BaseAdapter {

    private Context mContext;
    private PackCityHotDown mPackDown;

    public AdapterCityHot(Context context) {
        mContext = context;

    }

    @Override
    public void notifyDataSetChanged() {
        mPackDown = (PackCityHotDown) PcsDataManager.getInstance()
                .getNetPack("gz_hot_city");
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null pack, before the first notifyDataSetChanged or when nothing is cached, yields an
        // empty list.
        if (null == mPackDown) {
            return 0;
        }
        return mPackDown.list.size();
    }

    @Override
    public Object getItem(int position) {
        return mPackDown.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_city_hot, null);
        }

        PackCityHotDown.PackCityHotRow packHot = (PackCityHotDown.PackCityHotRow) getItem(position);
        PackLocalCityChoiced packChoiced = (PackLocalCityChoiced) PcsDataManager
                .getInstance().getLocalPack("PackLocalCityChoiced");
        PackAttrCityMain packCurr = CityDB.getInstance().getCurrShowCity();

        // 城市名称
        TextView text = (TextView) convertView.findViewById(R.id.text_view);
        text.setText(packHot.city_name);

        // 选中标识
        if (null != packChoiced
                && packChoiced.listId.contains(packHot.city_id)) {
            text.setBackgroundResource(R.drawable.line_city_choiced);
        } else {
            text.setBackgroundResource(0);
        }

        ImageView image = null;
        // 当前城市标识
        image = (ImageView) convertView.findViewById(R.id.image_home);
        boolean isMainCity = false;
        // The home mark needs both the same id and the CHOICED type, so a current city of another
        // type with the same id gets no mark.
        if (null != packCurr && packCurr.id.equals(packHot.city_id)
                && packCurr.cityType == PackAttrCityMain.CityType.CHOICED) {
            image.setVisibility(View.VISIBLE);
            isMainCity = true;
        } else {
            image.setVisibility(View.GONE);
        }

        // 位置标识
        image = (ImageView) convertView.findViewById(R.id.image_location);
        PackAttrCityInfo pack = CityDB.getInstance().getCityByLocation();
        // The location mark is suppressed when the home mark is shown, so a row never shows both.
        if (null != pack && pack.id.equals(packHot.city_id) && !isMainCity) {
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        return convertView;
    }
}
