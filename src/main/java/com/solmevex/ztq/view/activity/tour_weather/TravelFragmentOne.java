/*
 * Shows a one-week travel weather forecast. The header shows entry 0 of a PackTravelWeekDown, and
 * the later entries go both to a ListView and to six fixed slots in the layout. The constructor
 * stores the area, city name and image fetcher, and onCreateView inflates the page. onViewCreated
 * binds the header views and attaches the adapter. reflashUI must come after that: it stores the
 * pack in mPackTravelWeekDown, fills the header, refreshes the list and fills the slots. The
 * adapter and setWeekWeather both read the stored pack, and each icon is decoded from app assets
 * by getIcondDay.
 */
package com.solmevex.ztq.view.activity.tour_weather;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.travel.PackTravelWeekDown;
import com.solmevex.lib_ztq_v3.model.net.travel.PackTravelWeekUp;
import com.solmevex.ztq.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 旅游气象——一周天气
 */
@SuppressLint("ValidFragment")
public class TravelFragmentOne extends Fragment {
	private TextView areaName;// 城市名字
	private TextView weatherTextView;// 当前天气现象
	private TextView tempTextView;// 当前温度
	private TextView dateTextView;// 当前时间及星期
	/**
	 * Lists the days after entry 0, one row per entry, through WeekWeatherAdapter.
	 */
	private ListView weekweather;
	private WeekWeatherAdapter mWeekWeatherAdapter;
	private final PackTravelWeekUp packTravelWeekUp = new PackTravelWeekUp();
	/**
	 * Starts with the constructor's value and is replaced on every reflashUI call.
	 */
	private String area = "";
	private String cityName = "";
	private final String shareTitle = null;
	String shareC = "";
	/**
	 * Only the constructor sets this, and the no-argument constructor leaves it null.
	 */
	private final ImageFetcher mImageFetcher;
	private ImageView iconImageView;// 天气图标

	/**
	 * A public no-argument constructor lets the framework re-create the fragment. The host hands
	 * the area and city name again through reflashUI.
	 */
	public TravelFragmentOne() {
		// Delegates with empty strings and a null fetcher, so nothing in the fragment depends on
		// these values before reflashUI.
		this("", "", null);
	}

	public TravelFragmentOne(String area, String cityName, ImageFetcher mImageFetcher) {
		this.area = area;
		this.cityName = cityName;
		this.mImageFetcher = mImageFetcher;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passes false for attachToRoot because the fragment machinery adds the returned view to
		// the container itself.
		return inflater.inflate(R.layout.travel_pageone_layout, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// These lookups must finish before reflashUI runs, because reflashUI writes to these
		// fields straight away.
		areaName = (TextView) getView().findViewById(R.id.area_tv);
		weatherTextView = (TextView) getView().findViewById(R.id.weather_tv);
		tempTextView = (TextView) getView().findViewById(R.id.temp_tv);
		dateTextView = (TextView) getView().findViewById(R.id.date_tv);
		iconImageView = (ImageView) getView().findViewById(R.id.weather_icon);
		weekweather = (ListView) getView().findViewById(R.id.weekweather);
		// The adapter starts with no pack, so getCount returns 0 and the list is empty until
		// reflashUI stores one.
		mWeekWeatherAdapter = new WeekWeatherAdapter();
		weekweather.setAdapter(mWeekWeatherAdapter);
	}

	private void refreshWeekWeatherList(String area) {

	}

	/**
	 * Holds the pack that the header, setWeekWeather and the adapter all read; it is null until
	 * the first reflashUI.
	 */
	private PackTravelWeekDown mPackTravelWeekDown;

	public void reflashUI(String area, String cityName,
			PackTravelWeekDown packTravelWeekDown) {
		this.area = area;
		this.cityName = cityName;
		mPackTravelWeekDown = packTravelWeekDown;
		// The city name is set before the check, so a null or empty pack still updates the name
		// and leaves the rest of the page as it was.
		areaName.setText(cityName);
		if (packTravelWeekDown == null || packTravelWeekDown.list.isEmpty()) {
			return;
		}
		weatherTextView.setText(packTravelWeekDown.list.get(0).wt);
		// Shows the high and then the low, for example 30 and 22 give "30~22℃".
		tempTextView.setText(packTravelWeekDown.list.get(0).higt + "~"
				+ packTravelWeekDown.list.get(0).lowt + "℃");
		// The date and the week text are joined with no separator.
		dateTextView.setText(packTravelWeekDown.list.get(0).gdt
				+ packTravelWeekDown.list.get(0).week);
		// Decodes the icon from assets on the calling thread and needs the fragment to be attached
		// to an activity.
		iconImageView.setImageBitmap(getIcondDay(mPackTravelWeekDown.list
				.get(0).wt_day_ico));
		// Makes the ListView ask getCount again, so the list picks up the pack stored above.
		mWeekWeatherAdapter.notifyDataSetChanged();
		setWeekWeather();
	}

	/**
	 * Filled in by setWeekWeather each time it runs; they stay null until a pack with at least
	 * seven entries arrives.
	 */
	public TextView tv_week, tv_wt, tv_temp;
	public TextView tv_week1, tv_wt1, tv_temp1;
	public TextView tv_week2, tv_wt2, tv_temp2;
	public TextView tv_week3, tv_wt3, tv_temp3;
	public TextView tv_week4, tv_wt4, tv_temp4;
	public TextView tv_week5, tv_wt5, tv_temp5;
	public ImageView iv_weather_icon;
	public ImageView iv_weather_icon1;
	public ImageView iv_weather_icon2;
	public ImageView iv_weather_icon3;
	public ImageView iv_weather_icon4;
	public ImageView iv_weather_icon5;

	/**
	 * Fills six fixed slots from entries 1 to 6: the unsuffixed slot takes entry 1 and slot n
	 * takes entry n+1. A pack with fewer than seven entries leaves the slots as they are; the list
	 * still shows its days. The views are looked up on every call, so the fragment's view must
	 * exist.
	 */
	private void setWeekWeather() {
		if (mPackTravelWeekDown == null || mPackTravelWeekDown.list.size() < 7) {
			return;
		}
		tv_week = (TextView) getView().findViewById(R.id.tv_week);
		tv_wt = (TextView) getView().findViewById(R.id.tv_wt);
		tv_temp = (TextView) getView().findViewById(R.id.tv_temp);
		iv_weather_icon = (ImageView) getView()
				.findViewById(R.id.iv_weather_icon);

		tv_week.setText(mPackTravelWeekDown.list.get(1).week);
		tv_wt.setText(mPackTravelWeekDown.list.get(1).wt);
		tv_temp.setText(mPackTravelWeekDown.list.get(1).higt+"~"+mPackTravelWeekDown.list.get(1).lowt+"℃");
		iv_weather_icon.setImageBitmap(getIcondDay(mPackTravelWeekDown.list
				.get(1).wt_day_ico));

		tv_week1 = (TextView) getView().findViewById(R.id.tv_week1);
		tv_wt1 = (TextView) getView().findViewById(R.id.tv_wt1);
		tv_temp1 = (TextView) getView().findViewById(R.id.tv_temp1);
		iv_weather_icon1 = (ImageView) getView()
				.findViewById(R.id.iv_weather_icon1);
		tv_week1.setText(mPackTravelWeekDown.list.get(2).week);
		tv_wt1.setText(mPackTravelWeekDown.list.get(2).wt);
		tv_temp1.setText(mPackTravelWeekDown.list.get(2).higt+"~"+mPackTravelWeekDown.list.get(2).lowt+"℃");
		iv_weather_icon1.setImageBitmap(getIcondDay(mPackTravelWeekDown.list
				.get(2).wt_day_ico));

		tv_week2 = (TextView) getView().findViewById(R.id.tv_week2);
		tv_wt2 = (TextView) getView().findViewById(R.id.tv_wt2);
		tv_temp2 = (TextView) getView().findViewById(R.id.tv_temp2);
		iv_weather_icon2 = (ImageView) getView()
				.findViewById(R.id.iv_weather_icon2);
		tv_week2.setText(mPackTravelWeekDown.list.get(3).week);
		tv_wt2.setText(mPackTravelWeekDown.list.get(3).wt);
		tv_temp2.setText(mPackTravelWeekDown.list.get(3).higt+"~"+mPackTravelWeekDown.list.get(3).lowt+"℃");
		iv_weather_icon2.setImageBitmap(getIcondDay(mPackTravelWeekDown.list
				.get(3).wt_day_ico));

		tv_week3 = (TextView) getView().findViewById(R.id.tv_week3);
		tv_wt3 = (TextView) getView().findViewById(R.id.tv_wt3);
		tv_temp3 = (TextView) getView().findViewById(R.id.tv_temp3);
		iv_weather_icon3 = (ImageView) getView()
				.findViewById(R.id.iv_weather_icon3);
		tv_week3.setText(mPackTravelWeekDown.list.get(4).week);
		tv_wt3.setText(mPackTravelWeekDown.list.get(4).wt);
		tv_temp3.setText(mPackTravelWeekDown.list.get(4).higt+"~"+mPackTravelWeekDown.list.get(4).lowt+"℃");
		iv_weather_icon3.setImageBitmap(getIcondDay(mPackTravelWeekDown.list
				.get(4).wt_day_ico));

		tv_week4 = (TextView) getView().findViewById(R.id.tv_week4);
		tv_wt4 = (TextView) getView().findViewById(R.id.tv_wt4);
		tv_temp4 = (TextView) getView().findViewById(R.id.tv_temp4);
		iv_weather_icon4 = (ImageView) getView()
				.findViewById(R.id.iv_weather_icon4);
		tv_week4.setText(mPackTravelWeekDown.list.get(5).week);
		tv_wt4.setText(mPackTravelWeekDown.list.get(5).wt);
		tv_temp4.setText(mPackTravelWeekDown.list.get(5).higt+"~"+mPackTravelWeekDown.list.get(5).lowt+"℃");
		iv_weather_icon4.setImageBitmap(getIcondDay(mPackTravelWeekDown.list
				.get(5).wt_day_ico));

		// The last slot reads entry 6, the highest index that the size check guarantees.
		tv_week5 = (TextView) getView().findViewById(R.id.tv_week5);
		tv_wt5 = (TextView) getView().findViewById(R.id.tv_wt5);
		tv_temp5 = (TextView) getView().findViewById(R.id.tv_temp5);
		iv_weather_icon5 = (ImageView) getView()
				.findViewById(R.id.iv_weather_icon5);
		tv_week5.setText(mPackTravelWeekDown.list.get(6).week);
		tv_wt5.setText(mPackTravelWeekDown.list.get(6).wt);
		tv_temp5.setText(mPackTravelWeekDown.list.get(6).higt+"~"+mPackTravelWeekDown.list.get(6).lowt+"℃");
		iv_weather_icon5.setImageBitmap(getIcondDay(mPackTravelWeekDown.list
				.get(6).wt_day_ico));

	}

	private class WeekWeatherAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Entry 0 is shown in the header, so the list has one row fewer than the pack. For
			// example, 7 entries give 6 rows, at positions 0 to 5.
			return mPackTravelWeekDown == null
					|| mPackTravelWeekDown.list.isEmpty() ? 0
					: mPackTravelWeekDown.list.size() - 1;
		}

		@Override
		public Object getItem(int position) {
			// Rows carry no item object and no id; getView reads the pack directly by index.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * After the shift, row positions 0 to size-2 become pack indices 1 to size-1.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 第 0 项为当天天气，列表从下一天开始
			position++;
			Holder holder;
			// Each row is inflated only once; its views are cached in a Holder stored as the tag,
			// so recycled rows skip the lookups.
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_week_weather, null);
				holder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
				holder.tv_wt = (TextView) convertView.findViewById(R.id.tv_wt);
				holder.tv_temp = (TextView) convertView.findViewById(R.id.tv_temp);
				holder.iv_weather_icon = (ImageView) convertView
						.findViewById(R.id.iv_weather_icon);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.tv_week.setText(mPackTravelWeekDown.list.get(position).week);
			holder.tv_wt.setText(mPackTravelWeekDown.list.get(position).wt);
			holder.tv_temp.setText(mPackTravelWeekDown.list.get(position).higt+"~"+mPackTravelWeekDown.list.get(position).lowt+"℃");
			holder.iv_weather_icon.setImageBitmap(getIcondDay(mPackTravelWeekDown.list
					.get(position).wt_day_ico));
			// The last pack entry gets the bottom background and every other row gets the common
			// one. Both branches set it because a recycled row keeps its old background.
			if (position == mPackTravelWeekDown.list.size() - 1) {
				holder.iv_weather_icon
						.setBackgroundResource(R.drawable.bg_little_weathe_bottom);
			} else {
				holder.iv_weather_icon
						.setBackgroundResource(R.drawable.bg_little_weathe_comm);
			}
			return convertView;
		}

	}

	/**
	 * getView assigns only tv_week, tv_wt, tv_temp and iv_weather_icon; the suffixed fields stay
	 * null.
	 */
	private class Holder {
		public TextView tv_week;
		public TextView tv_wt;
		public TextView tv_temp;
		public ImageView iv_weather_icon;
		public TextView tv_week1;
		public TextView tv_wt1;
		public TextView tv_temp1;
		public TextView tv_week2;
		public TextView tv_wt2;
		public TextView tv_temp2;
		public TextView tv_week3;
		public TextView tv_wt3;
		public TextView tv_temp3;
		public TextView tv_week4;
		public TextView tv_wt4;
		public TextView tv_temp4;
		public ImageView iv_weather_icon4;
		public TextView tv_week5;
		public TextView tv_wt5;
		public TextView tv_temp5;
		public ImageView iv_weather_icon2;
		public ImageView iv_weather_icon3;
		public ImageView iv_weather_icon5;
		public ImageView iv_weather_icon1;
	}

	/**
	 * 获取白天天气图片
	 * 
	 * @param wd_day_ico 白天天气图标编号
	 * @return 天气图片，读取失败时为 null
	 */
	public Bitmap getIcondDay(String wd_day_ico) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		// Builds the asset path with a "w" prefix, for example code "01" gives
		// weather_icon/daytime/w01.png.
		String iconPath = "weather_icon/daytime/" + "w" + wd_day_ico + ".png";
		try {
			// getActivity must not be null here, so the fragment must still be attached.
			inputStream = getActivity().getAssets().open(iconPath);
			bitmap = BitmapFactory.decodeStream(inputStream);

		} catch (IOException e) {
			// When the asset cannot be opened, the error is printed and null is returned;
			// setImageBitmap(null) then shows no icon.
			e.printStackTrace();
		} finally {
			// Closes the stream in finally, so it is released whether the decode succeeds or
			// fails.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * 获取晚上天气图片
	 * 
	 * @param wd_night_ico 晚上天气图标编号
	 * @return 天气图片，读取失败时为 null
	 */
	public Bitmap getIconWdNight(String wd_night_ico) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		// Unlike the day path, this one has no "w" prefix, for example code "01" gives
		// weather_icon/night/01.png.
		String iconPath = "weather_icon/night/" + wd_night_ico + ".png";
		try {
			inputStream = getActivity().getAssets().open(iconPath);
			bitmap = BitmapFactory.decodeStream(inputStream);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
}
