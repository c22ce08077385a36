/*
 * Fills a fixed strip of three weather cards for the map view from the network pack that
 * PcsDataManager stores under a fixed key. The display mode (loading, content or no data) and the
 * city name are set from outside. Each notifyDataSetChanged call rereads the pack and falls back
 * to NO_DATA when the pack is absent. getView then shows, for each card, the loading tip, the
 * row's time, date, icon, temperature, weather and humidity, or a no-data tip. The close button on
 * any card hides the parent view passed in.
 */
package com.solmevex.ztq.control.adapter.map;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.map.PackMapOutDown;
import com.solmevex.ztq.R;

/**
 * 地图模式首页天气卡片适配器
 */
public class AdapterMapOutCard extends BaseAdapter {

	/**
	 * getCount always reports three cards. Positions beyond the pack's rows show the no-data tip.
	 */
	private final int MAX_COUNT = 3;
	private final Context mContext;
	private final ImageFetcher mImageFetcher;
	private final View mParentView;

	/**
	 * Loaded in notifyDataSetChanged and read in getItem without a null check. Switch to CONTENT
	 * only after a notify has found a pack.
	 */
	private PackMapOutDown mPackDown = null;
	// 显示状态
	private ShowContent mShowContent = ShowContent.LOADING;
	private String mCityName = "";


	public AdapterMapOutCard(Context context, ImageFetcher imageFetcher,
                             View parentView) {
		mContext = context;
		mImageFetcher = imageFetcher;
		mParentView = parentView;
	}

	@Override
	public void notifyDataSetChanged() {
		// 读取网络包
		mPackDown = (PackMapOutDown) PcsDataManager.getInstance().getNetPack(
				"gz_weather_of_location");
		// A missing pack forces NO_DATA, but a present pack leaves the mode unchanged. Callers
		// switch to CONTENT through setShowContent.
		if (mPackDown == null) {
			mShowContent = ShowContent.NO_DATA;
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return MAX_COUNT;
	}

	@Override
	public Object getItem(int i) {
		// Returns null past the last row. For example, with two rows, position 2 gives null and
		// that card shows the no-data tip.
		return i > mPackDown.list.size() - 1 ? null : mPackDown.list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// 绑定视图
		if (view == null) {
			// The close listener is attached only when a card is inflated. Recycled views already
			// carry it.
			view = LayoutInflater.from(mContext).inflate(
					R.layout.layout_map_out_card, null);
			View btn = view.findViewById(R.id.btn_close);
			btn.setOnClickListener(mOnClick);
		}
		// 当前显示的是加载中
		if (mShowContent == ShowContent.LOADING) {
			showLoading(view);
		}
		// 当前显示是数据，也要判断是否存在数据
		else if (mShowContent == ShowContent.CONTENT) {
			PackMapOutDown.PackMapOutRow pack = (PackMapOutDown.PackMapOutRow) getItem(i);
			// 存在数据
			if (pack != null) {
				// Only content mode reaches this branch, and it still falls back to the no-data
				// tip when the position has no row.
				showContent(view, pack);
			}
			// 不存在数据
			else {
				showNoData(view);
			}
		}
		// 当前显示是无数据
		else if (mShowContent == ShowContent.NO_DATA) {
			showNoData(view);
		}

		return view;
	}

	/**
	 * 显示等待
	 * 
	 * @param view
	 */
	private void showLoading(View view) {
		// 标题提示，当需要的时候显示
		TextView textTip = (TextView) view.findViewById(R.id.text_tip);
		View layoutContent = view.findViewById(R.id.layout_card_content);
		// 加载中清空城市名称
		TextView textCity = (TextView) view.findViewById(R.id.text_city);
		textCity.setText("");
		// 显示加载中
		textTip.setVisibility(View.VISIBLE);
		textTip.setText(R.string.loading);
		layoutContent.setVisibility(View.GONE);
	}

	/**
	 * 设置显示的内容
	 * 
	 * @param view
	 * @param pack
	 */
	private void showContent(View view, PackMapOutDown.PackMapOutRow pack) {
		// 标题提示，当需要的时候显示
		TextView textTip = (TextView) view.findViewById(R.id.text_tip);
		View layoutContent = view.findViewById(R.id.layout_card_content);
		TextView textCity = (TextView) view.findViewById(R.id.text_city);
		// 重新显示城市名称
		textCity.setText(mCityName);
		// 数据存在
		textTip.setVisibility(View.GONE);
		layoutContent.setVisibility(View.VISIBLE);
		// 设置小时或日
		TextView textHourDay = (TextView) view.findViewById(R.id.text_hour_day);
		textHourDay.setText(pack.short_time);
		// 设置周，日期
		TextView textWeek = (TextView) view.findViewById(R.id.text_week);
		textWeek.setText(pack.week);
		TextView textDate = (TextView) view.findViewById(R.id.text_date);
		textDate.setText(pack.date);
		// 设置天气图标
		ImageView imageView = (ImageView) view
				.findViewById(R.id.image_weather);
		// The weather icon comes from the app assets through the fetcher's image cache; nothing is
		// downloaded.
		BitmapDrawable drawable = mImageFetcher.getImageCache()
				.getBitmapFromAssets(pack.getWeatherIconPath());
		imageView.setImageDrawable(drawable);

		// 设置温度
		TextView textTemperature = (TextView) view
				.findViewById(R.id.text_temperature);
		if (!TextUtils.isEmpty(pack.temp)) {
			// An empty temperature clears the field so that a recycled card shows no stale value.
			// The humidity below follows the same rule.
			textTemperature.setText(pack.temp + "℃");
		} else {
			textTemperature.setText("");
		}
		// 设置天气描述
		TextView textWeather = (TextView) view.findViewById(R.id.text_weather);
		textWeather.setText(pack.wt);
		// 设置相对湿度
		textTemperature = (TextView) view.findViewById(R.id.text_humidity);
		if (!TextUtils.isEmpty(pack.humidity)) {
			textTemperature.setText("相对湿度" + pack.humidity + "%");
		} else {
			textTemperature.setText("");
		}

	}

	private void showNoData(View view) {
		// 标题提示，当需要的时候显示
		TextView textTip = (TextView) view.findViewById(R.id.text_tip);
		View layoutContent = view.findViewById(R.id.layout_card_content);
		TextView textCity = (TextView) view.findViewById(R.id.text_city);
		// 这里要显示数据
		textCity.setText(mCityName);
		textTip.setVisibility(View.VISIBLE);
		textTip.setText(R.string.no_data);
		layoutContent.setVisibility(View.GONE);
	}

	/**
	 * 设置当前显示模式
	 * 
	 * @param showContent
	 */
	public void setShowContent(ShowContent showContent) {
		mShowContent = showContent;
	}

	/**
	 * 设置当前地址名称
	 * 
	 * @param cityName
	 */
	public void setCityName(String cityName) {
		mCityName = cityName;
	}

	/**
	 * 显示类型
	 */
	public enum ShowContent {
		// 显示加载中
		LOADING,
		// 显示内容
		CONTENT,
		// 显示「暂无数据」
		NO_DATA
	}

	private final View.OnClickListener mOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Only btn_close is handled. Every card shares this listener, so closing any card
			// hides the whole parent view.
			switch (view.getId()) {
			case R.id.btn_close:
				mParentView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
}
