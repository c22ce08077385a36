package com.solmevex.ztq.control.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.net.city.CityItem;
import com.solmevex.ztq.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 我的城市：横排的逐日预报卡片（星期、日期、图标、天气、风）
 */
public class CityArgsAdapter extends RecyclerView.Adapter<CityArgsAdapter.Holder> {

	private Context context;
	private List<CityItem> items;

	public CityArgsAdapter(Context context, List<CityItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(context).inflate(R.layout.item_city_args, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		CityItem item = items.get(position);
		holder.week.setText(item.week);
		holder.date.setText(item.date);
		holder.weather.setText(item.weather);
		holder.wind.setText(item.wind);
		// 图标在 assets 里，如 weather_icon/daytime/w01.png
		try {
			InputStream in = context.getAssets().open(item.icon);
			holder.icon.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			holder.icon.setImageDrawable(null);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		TextView week, date, weather, wind;
		ImageView icon;

		Holder(View view) {
			super(view);
			week = (TextView) view.findViewById(R.id.text_week);
			date = (TextView) view.findViewById(R.id.text_date);
			weather = (TextView) view.findViewById(R.id.text_weather);
			wind = (TextView) view.findViewById(R.id.text_wind);
			icon = (ImageView) view.findViewById(R.id.image_icon);
		}
	}
}
