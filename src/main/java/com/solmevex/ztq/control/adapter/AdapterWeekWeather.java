/*
 * Feeds a list of daily weather entries into a list view, one row per day. The first three rows
 * get fixed yesterday, today and tomorrow labels, and later rows show the entry's own week text.
 * getView recycles rows through a Holder kept in the view tag. It fills in the wind text, a MM/DD
 * date cut from an eight-character date string, and day and night icons read from assets through
 * the image fetcher's cache. selectItem records which position gets the highlighted background and
 * redraws the list, and position 1 is highlighted until it is called.
 */
package com.solmevex.ztq.control.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeekWeatherDown;
import com.solmevex.ztq.R;

import java.util.List;

public class AdapterWeekWeather extends BaseAdapter {

    private List<PackWeekWeatherDown.WeekDay> weekList;
    protected ImageFetcher mImageFetcher;
    /**
     * Position of the row drawn with the highlight background; it starts at 1, the row labelled
     * today.
     */
    private int clickBgChange = 1;

    public AdapterWeekWeather(List<PackWeekWeatherDown.WeekDay> weekList, ImageFetcher mImageFetcher) {
        this.weekList = weekList;
        this.mImageFetcher = mImageFetcher;
    }

    @Override
    public int getCount() {
        return weekList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the WeekDay entry, so callers that need the data must
        // index the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weekweather, null);
            holder.when_week = (TextView) convertView.findViewById(R.id.when_week);
            holder.wind_size = (TextView) convertView.findViewById(R.id.wind_size);
            holder.when_date = (TextView) convertView.findViewById(R.id.when_date);
            holder.icon_hight_temper = (ImageView) convertView.findViewById(R.id.icon_hight_temper);
            holder.icon_low_temper = (ImageView) convertView.findViewById(R.id.icon_low_temper);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.linearlayout);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PackWeekWeatherDown.WeekDay bean = weekList.get(position);
        // Positions 0 to 2 get fixed labels whatever bean.week holds; only from position 3 on is
        // the entry's week text shown.
        if (position == 0){
            holder.when_week.setText("昨天");
        } else if (position ==1){
            holder.when_week.setText("今天");
        } else if (position == 2){
            holder.when_week.setText("明天");
        } else {
            holder.when_week.setText(bean.week);
        }

        // Both branches set the background, so a recycled row never keeps the highlight from the
        // position it showed before.
        if (position == clickBgChange) {
            holder.layout.setBackgroundResource(R.drawable.bg_item_weekweather);
        } else {
            holder.layout.setBackgroundColor(parent.getContext().getResources().getColor(R.color.alpha100));
        }
        holder.wind_size.setText(bean.wind);
        if (!TextUtils.isEmpty(bean.gdt)) {
            String data = bean.gdt;
            // Only an eight-character value is shown, as characters 4-5 and 6-7, e.g. "12345678"
            // becomes "56/78"; any other length leaves the view's text unchanged.
            if (data.length() == 8) {
                holder.when_date.setText(data.subSequence(4, 6) + "/" + data.subSequence(6, 8));
            }
        }

        BitmapDrawable bdDay = mImageFetcher.getImageCache().getBitmapFromAssets(bean.getDaytimeIconPath());
        BitmapDrawable bdNight = mImageFetcher.getImageCache().getBitmapFromAssets(bean.getNighttimeIconPath());
        // A null icon leaves whatever drawable the row already had, which on a recycled row is the
        // previous day's icon.
        if (bdDay != null){
            holder.icon_hight_temper.setImageDrawable(bdDay);
        }

        if (bdNight != null) {
            holder.icon_low_temper.setImageDrawable(bdNight);
        }
        return convertView;
    }

    /**
     * Stores the highlighted position and calls notifyDataSetChanged so the visible rows are
     * rebound with the new background.
     */
    public void selectItem(int pos) {
        clickBgChange = pos;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so each inflated row looks them up only once.
     */
    private class Holder {
        public TextView when_week;// 哪天
        public TextView wind_size;// 风力
        public TextView when_date;// 日期
        public ImageView icon_hight_temper;// ico
        public ImageView icon_low_temper;
        public LinearLayout layout;// 用来给背景添加点击效果
    }
}
