package com.solmevex.ztq.control.adapter.tweet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevex.ztq.R;

import java.util.List;
import java.util.Map;

/**
 * 吐槽的单选角标（天气、体感）：每项显示"name"，选中项高亮
 */
public class AdapterTweetWeather extends BaseAdapter {

	private final Context context;
	private final List<Map<String, Object>> data;
	private int clickPosition = -1;

	public AdapterTweetWeather(Context context, List<Map<String, Object>> data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * 设置选中项并刷新
	 */
	public void setClickPosition(int position) {
		clickPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tweet_option, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text_view);
		text.setText(String.valueOf(data.get(position).get("name")));
		text.setSelected(position == clickPosition);
		return convertView;
	}
}
