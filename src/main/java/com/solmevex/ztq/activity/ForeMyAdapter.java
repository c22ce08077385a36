/*
 * List adapter for forecast rows. Each row binds one ZtqPackDataListInfo, taken from the list
 * passed in at construction, to a weather icon, time text, weather text, an optional rainfall line
 * and a temperature range.
 */
package com.solmevex.ztq.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_ztq.pack.ZtqPackDataListInfo;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.ztq.R;

import java.util.ArrayList;

public class ForeMyAdapter extends BaseAdapter {
	
	private Context mContext;

	private ArrayList<ZtqPackDataListInfo> datas;
	
	public ForeMyAdapter(Context context,ArrayList<ZtqPackDataListInfo> datas){
		this.mContext = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the data object, so callers that want the entry
		// must index the list they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows are reused as they are, so the row's fields are set again on each bind.
		if(convertView==null){
		convertView = View.inflate(mContext, R.layout.main_forecast_item, null);
		}
		ZtqPackDataListInfo datainfo = datas.get(position);
		ImageView icon = (ImageView) convertView
				.findViewById(R.id.forecast_icon);
		icon.setImageBitmap(ZtqWeatherImage.getWeatherIcon(mContext, datainfo.icon));
		TextView time = (TextView) convertView
				.findViewById(R.id.forecast_time);
		TextView rain = (TextView) convertView
		.findViewById(R.id.rain_value);
		time.setText(datainfo.time_str);
		TextView weather = (TextView) convertView
				.findViewById(R.id.forecast_weather);
		weather.setText(datainfo.wt);
		
		String rainValue = datainfo.rain_fall;
		
		// The rainfall line is hidden when the value is null or empty and shown otherwise, which
		// also resets its visibility on a recycled row.
		if (rainValue != null && !"".equals(rainValue)) {
			rain.setVisibility(View.VISIBLE);
			rain.setText(rainValue);
		} else {
			rain.setVisibility(View.GONE);
		}
		
		System.out.println("六小时++++=====>>."+datainfo.toString());
		
		TextView tem = (TextView) convertView
				.findViewById(R.id.forecast_tem);
		// Maximum first, then minimum: maxWD 30 and minWD 22 give 30~22℃.
		tem.setText(datainfo.maxWD+"~"+datainfo.minWD+"℃");
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.forecast_item_bg);
		}
		return convertView;
	}
}
