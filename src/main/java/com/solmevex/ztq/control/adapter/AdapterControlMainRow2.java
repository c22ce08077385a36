/*
 * Fills up to three day rows, labelled yesterday, today and tomorrow, from a three-day forecast
 * pack. getView reuses each row's Holder through the view tag. It labels the row by position,
 * highlights position 1, reformats gdt from yyyyMMdd to MM/dd followed by the weekday, and loads
 * the weather icon from assets through the ImageFetcher's cache.
 */
package com.solmevex.ztq.control.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.main.PackThreeDayDown;
import com.solmevex.ztq.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AdapterControlMainRow2 extends BaseAdapter {

	private PackThreeDayDown listData;
	private ImageFetcher imageFetcher;

	public AdapterControlMainRow2(PackThreeDayDown listData, ImageFetcher fetcher) {
		this.listData = listData;
		this.imageFetcher = fetcher;
	}

	@Override
	public int getCount() {
		// Caps the rows at three. A list of 5 days shows 3 rows, a list of 2 shows 2, and a null
		// tridwt_list throws.
		return listData.tridwt_list.size() <= 3 ? listData.tridwt_list.size() : 3;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder ;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_threeday_weather, null);
			holder.time = (TextView) convertView.findViewById(R.id.r2_time);
			holder.r2_time_day = (TextView) convertView.findViewById(R.id.r2_time_day);
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.r2_weather_icon);
			holder.weather = (TextView) convertView.findViewById(R.id.r2_weather);
			holder.weather_desc = (TextView) convertView.findViewById(R.id.r2_weather_desc);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Because getCount is at most 3, positions 0 to 2 cover every row, so each recycled row
		// gets its label rewritten.
		if(position==0){
			holder.r2_time_day.setText("昨天");
		}
		// Both branches set a background, so a recycled view that was once the highlighted "today"
		// row loses its highlight.
		if(position==1){
			holder.r2_time_day.setText("今天");
			holder.layout.setBackgroundResource(R.drawable.bg_threeday_today);
		}else {
			holder.layout.setBackgroundColor(parent.getContext().getResources().getColor(R.color.alpha100));
		}
		if(position==2){
			holder.r2_time_day.setText("明天");
		}
		String time = "";

		PackThreeDayDown.ThreeDay bean = listData.tridwt_list.get(position);
		// A null entry returns null instead of a row view.
		if (bean == null) {
			return null;
		}
		SimpleDateFormat smp = new SimpleDateFormat("yyyyMMdd");
		Date datetime = null;
		try {
			// If gdt does not match yyyyMMdd, datetime stays null and the time text is set to an
			// empty string.
			datetime = smp.parse(bean.gdt);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (datetime != null) {
			SimpleDateFormat smp2 = new SimpleDateFormat("MM/dd");
			time += smp2.format(datetime) + " " + bean.week;
		}

		if (time != null) {
			holder.time.setText(time);
		}
		/**
		 * 显示温度
		 */
		
		holder.weather.setText(bean.getTemperture());
		holder.weather_desc.setText(bean.wt);
		// The icon is looked up in assets by bean.getWeatherIconPath(). When nothing is found, the
		// ImageView is left as it was.
		BitmapDrawable bmDb = imageFetcher.getImageCache().getBitmapFromAssets(
				bean.getWeatherIconPath());
		if (bmDb != null) {
			holder.imageview.setImageDrawable(bmDb);
		}
		return convertView;
	}

	/**
	 * Keeps references to the row's child views so that findViewById runs only when a row is first
	 * inflated.
	 */
	private class Holder {
		public TextView time,r2_time_day;
		public ImageView imageview;
		public TextView weather;
		public TextView weather_desc;
		public LinearLayout layout;
	}

}
