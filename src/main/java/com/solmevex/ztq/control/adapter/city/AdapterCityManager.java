/*
 * Backs the city management list, whose rows are the cities with ids in the saved
 * "PackLocalCityChoiced" pack, looked up in CityDB. Each row shows the city name and a
 * current-city mark. It also shows today's weather icon and temperature from the cached network
 * pack for that city, or a progress view while that pack is missing. In EDIT state every row
 * except the current city shows a delete button. Its click removes the city from background
 * auto-download and from the saved pack, then calls the InterRefresh callback. Data is reloaded
 * from storage in the constructor and on every notifyDataSetChanged.
 */
package com.solmevex.ztq.control.adapter.city;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.local.PackLocalCityChoiced;
import com.solmevex.lib_ztq_v3.model.net.main.PackTodayDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackTodayUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.InterRefresh;
import com.solmevex.ztq.control.tool.ToolAutoDownloadCity;
import com.solmevex.ztq.model.CityDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市管理列表数据
 */
public class AdapterCityManager extends BaseAdapter {

    // 界面状态
    public enum ShowState {
        // 普通状态
        NORMAL,
        // 删除编辑状态
        EDIT
    }

    private Context mContext;
    private List<PackAttrCityInfo> mListCityInfo = new ArrayList<PackAttrCityInfo>();
    /**
     * One request object is reused: getItem only rewrites its county_id, then uses its name as the
     * key of the cached today pack.
     */
    private PackTodayUp mPackTodayUp = new PackTodayUp();
    // 界面状态
    private ShowState mShowState = ShowState.NORMAL;
    private InterRefresh mInterRefresh;
    private ImageFetcher mImageFetcher;
    /**
     * Limit reported by isMaxCount; this class itself does not stop the list from growing past it.
     */
    private final int MAX_COUNT  = 9;

    public AdapterCityManager(Context context, ImageFetcher mImageFetcher, InterRefresh intf) {
        mContext = context;
        this.mImageFetcher = mImageFetcher;
        this.mInterRefresh = intf;
        refreshData();
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloading before the base call keeps getCount and the rows in step with the saved pack
        // when observers redraw.
        refreshData();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListCityInfo.size();
    }

    /**
     * True once the list holds nine or more cities, e.g. 9 entries gives true and 8 gives false.
     */
    public boolean isMaxCount(){
        if (mListCityInfo.size() >= MAX_COUNT){
            return true;
        }
        return false;
    }

    @Override
    public Object getItem(int position) {
        // Returns the cached today pack for the city at this position, not the city info, or null
        // when none is cached yet.
        mPackTodayUp.county_id = mListCityInfo.get(position).id;
        PcsPackDown pack = PcsDataManager.getInstance().getNetPack(
                mPackTodayUp.getName());
        return pack;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_city_manager, null);

            // 删除按钮事件
            View view = convertView.findViewById(R.id.btn_delete);
            view.setOnClickListener(mOnClick);
        }

        PackTodayDown packToday = (PackTodayDown) getItem(position);
        PackAttrCityMain packCurrCity = CityDB.getInstance().getCurrShowCity();
        PackAttrCityInfo packRow = mListCityInfo.get(position);

        ImageView imageView = null;

        // 当前城市标识
        imageView = (ImageView) convertView.findViewById(R.id.image_choiced);
        // getCurrShowCity must return non-null here, as packCurrCity is dereferenced without a
        // check.
        if (packRow.id.equals(packCurrCity.id)
                && packCurrCity.cityType == PackAttrCityMain.CityType.CHOICED) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // 城市名称
        TextView textView = (TextView) convertView.findViewById(R.id.text_city);
        textView.setText(packRow.custom_name);

        // 气象
        if (null != packToday) {
            convertView.findViewById(R.id.progress).setVisibility(View.GONE);

            imageView = (ImageView) convertView.findViewById(R.id.image_weather);
            imageView.setVisibility(View.VISIBLE);
            // 气象图标
            BitmapDrawable drawable = mImageFetcher.getImageCache().getBitmapFromAssets(packToday.getWeatherIconPath());
            imageView.setImageDrawable(drawable);

            // 气温
            TextView textView1 = (TextView) convertView.findViewById(R.id.text_temperature);
            textView1.setText(packToday.getTempertrue());
        } else {
            // 加载中
            convertView.findViewById(R.id.progress)
                    .setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.image_weather)
                    .setVisibility(View.GONE);
            ((TextView) convertView.findViewById(R.id.text_temperature))
                    .setText(R.string.temp_height_low);
        }

        // 编辑状态
        if (mShowState == ShowState.EDIT
                && !packRow.id.equals(packCurrCity.id)) {
            View view = convertView.findViewById(R.id.btn_delete);
            view.setVisibility(View.VISIBLE);
            // The tag is rewritten on every bind, so a recycled row deletes the city it now shows.
            view.setTag(packRow);
        } else {
            convertView.findViewById(R.id.btn_delete)
                    .setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 点击删除按钮事件
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_delete:
                    PackAttrCityInfo pack = (PackAttrCityInfo) v.getTag();
                    // 删除后台城市自动下载
                    ToolAutoDownloadCity.getInstance().removeCity(pack.id);
                    // 从本地数据包中删除
                    PackLocalCityChoiced packChoiced =
                            (PackLocalCityChoiced) PcsDataManager.getInstance()
                                    .getLocalPack("PackLocalCityChoiced");
                    // Assumes the saved pack exists; the id is removed and the pack saved back
                    // before the list is refreshed.
                    packChoiced.listId.remove(pack.id);
                    PcsDataManager.getInstance().saveLocalData("PackLocalCityChoiced", packChoiced);
                    // 刷新列表
                    mInterRefresh.refresh();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only stores the state; rows change on their next getView, so callers must call
     * notifyDataSetChanged to see it.
     */
    public void setShowState(ShowState state) {
        mShowState = state;
    }

    public final ShowState getShowState() {
        return mShowState;
    }

    /**
     * 根据位置，获取城市id
     * @param position 位置
     * @return 城市id
     */
    public String getPositionCityID(int position) {
        return mListCityInfo.get(position).id;
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        PackLocalCityChoiced pack = (PackLocalCityChoiced) PcsDataManager
                .getInstance().getLocalPack("PackLocalCityChoiced");

        // With no saved pack the list is left empty; otherwise it is replaced by CityDB's result
        // in the order of listId.
        mListCityInfo.clear();
        if (null != pack) {
            mListCityInfo = CityDB.getInstance().getCityByIdList(pack.listId);
        }
    }
}
