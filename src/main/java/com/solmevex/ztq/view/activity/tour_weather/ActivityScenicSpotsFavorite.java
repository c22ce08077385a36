/*
 * Shows the user's saved scenic spots in a grid, each with today's high/low temperature and day
 * weather icon taken from a weekly tour forecast. On each resume it reads the saved favourites
 * pack, whose parallel lists listId, cityName and tourName share one index per spot. It queues one
 * forecast download per id and keeps a progress dialog up meanwhile. The receiver counts replies,
 * and once it has as many as there are ids it pulls each cached forecast from PcsDataManager in id
 * order into mPackTravelWeekDowns, which sets the adapter's row count. Deleting a row removes that
 * index from the forecast list and all three favourite lists and saves the pack; tapping a row
 * opens the detail screen, and the search button opens the spot list.
 */
package com.solmevex.ztq.view.activity.tour_weather;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.local.PackScenicSpotsFavorite;
import com.solmevex.lib_ztq_v3.model.net.main.PackTodayDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackTodayUp;
import com.solmevex.lib_ztq_v3.model.net.travel.PackTravelWeekDown;
import com.solmevex.lib_ztq_v3.model.net.travel.PackTravelWeekUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.FragmentActivityZtq;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 旅游天气收藏界面
 */
public class ActivityScenicSpotsFavorite extends FragmentActivityZtq
		implements OnClickListener {
	private ImageButton btnSearch;
	private TextView tvFavoriteHint;
	private GridView mScenicSpotsFavoriteGV;
	private ScenicSpotsFavoriteAdapter mScenicSpotsFavoriteAdapter;
	/**
	 * Null when nothing is saved; otherwise its three lists must stay the same length, because
	 * every row reads all three at one position.
	 */
	private PackScenicSpotsFavorite packScenicSpotsFavorite;
	private PackTravelWeekUp mPackTravelWeekUp;
	private PackTravelWeekDown mPackTravelWeekDown;
	/**
	 * Stays empty until every reply has been counted, so the grid shows no rows while downloading;
	 * entries can be null, which getView checks before reading list.get(0).
	 */
	private List<PackTravelWeekDown> mPackTravelWeekDowns;
	private PackTodayUp mPackTodayUp;
	private PackTodayDown mPackTodayDown;
	private List<PackTodayDown> mPackTodayDowns;
	private String[] mContent;
	/**
	 * Compared against listId.size(); with three favourites, the third matching reply triggers the
	 * fill.
	 */
	private int favoriteNum = 0;// 股计数器；来判断广播发送完了没有
		//广播接收者 
	private final PcsDataBrocastReceiver receiver = new PcsDataBrocastReceiver() {

		@Override
		public void onReceive(String nameStr, String error) {

			// Only week-forecast replies are counted. Row i shows the i-th favourite, so once every
			// reply is in, the forecasts are listed in the favourites' order.
			if ((nameStr.startsWith("gz_tour_weekwt"))) {
				// Every reply whose name has this prefix is counted, whatever tour id it carries.
				favoriteNum++;
				// 广播接收完以后隐藏掉菊花
				if (packScenicSpotsFavorite.listId.size() <= favoriteNum) {
					dismissProgressDialog();
					Log.d("ZTQ", "广播接收了");
					// Cleared first so that repeated passes do not add duplicate rows.
					mPackTravelWeekDowns.clear();
					for (String id : packScenicSpotsFavorite.listId) {
						// tour_id is set before getName() so the lookup key is built for this id;
						// the same request object is reused as a key for each id.
						mPackTravelWeekUp.tour_id = id;
						mPackTravelWeekDown = (PackTravelWeekDown) PcsDataManager
								.getInstance().getNetPack(mPackTravelWeekUp.getName());
						mPackTravelWeekDowns.add(mPackTravelWeekDown);
					}
				}
				// Runs on every matching reply, so before the last one the grid redraws with an
				// empty list or the previous pass.
				mScenicSpotsFavoriteAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenic_spots_favorite);

		// Only looks up views here; data loading sits in onResume so it is redone whenever the
		// screen returns.
		initView();
	}

	@Override
	protected void onResume() {
		// Each resume, the first one too, registers the receiver (onPause unregisters it), rebuilds
		// the lists and adapter, and downloads every favourite again.
		initData();
		super.onResume();
	}
/**
 * 初始化控件
 */
	private void initView() {
		
		setTitleText("景点收藏");
/* 无收藏景点时的提示 */
		tvFavoriteHint = (TextView) findViewById(R.id.tv_favorite_hint);
/*展示收藏的景点GridView*/
		mScenicSpotsFavoriteGV = (GridView) findViewById(R.id.gv_scenic_spots_favorite);
		// 搜索景点按钮
		btnSearch = getRightImage2();
		btnSearch.setVisibility(View.VISIBLE);
		btnSearch.setBackgroundResource(R.drawable.btn_search);

		btnSearch.setOnClickListener(this);

	}
/**
 * 初始化数据
 */
	private void initData() {
		// Pairs with the unregister in onPause.
		PcsDataBrocastReceiver.registerReceiver(this, receiver);

		packScenicSpotsFavorite = (PackScenicSpotsFavorite) PcsDataManager
				.getInstance().getLocalPack("PackScenicSpotsFavorite");
		mPackTravelWeekUp = new PackTravelWeekUp();
		mPackTodayUp = new PackTodayUp();

		mPackTravelWeekDowns = new ArrayList<PackTravelWeekDown>();
		mPackTodayDowns = new ArrayList<PackTodayDown>();
		// A missing pack or an empty id list both show the no-favourites hint and queue nothing.
		if (packScenicSpotsFavorite != null
				&& !packScenicSpotsFavorite.listId.isEmpty()) {
			for (int i = 0; i < packScenicSpotsFavorite.listId.size(); i++) {
				// The dialog stays up until the receiver has counted as many replies as there are
				// ids.
				showProgressDialog();

				favoriteNum = 0;
				// A new request object per id, so each queued download keeps its own tour_id.
				mPackTravelWeekUp = new PackTravelWeekUp();
				mPackTravelWeekUp.tour_id = packScenicSpotsFavorite.listId
						.get(i);
				PcsDataDownload.addDownload(mPackTravelWeekUp);

			}
			tvFavoriteHint.setVisibility(View.GONE);
		} else {

			tvFavoriteHint.setVisibility(View.VISIBLE);
		}

		// A fresh adapter each resume; it shows nothing until the receiver fills the forecast
		// list.
		mScenicSpotsFavoriteAdapter = new ScenicSpotsFavoriteAdapter();
		mScenicSpotsFavoriteGV.setAdapter(mScenicSpotsFavoriteAdapter);

	}

	/**
	 * Row count comes from the forecast list, while the name and city texts come from the
	 * favourites pack at the same position.
	 */
	private class ScenicSpotsFavoriteAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPackTravelWeekDowns == null ? 0
					: mPackTravelWeekDowns.size();
		}


		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View view;
			final View tempView;
			final Holder holder;
			// A new row inflates and tags a Holder; a recycled row reuses its Holder. Both
			// branches rebind text, icon and listeners, because the position a view shows changes.
			if (convertView == null) {
				holder = new Holder();
				view = LayoutInflater.from(ActivityScenicSpotsFavorite.this)
						.inflate(R.layout.item_scenic_spots_favorite, null);
// 初始化布局 
				tempView = view;
				holder.tvScenicSpotsName = (TextView) view.findViewById(R.id.tv_scenic_spots_name);
				holder.tvTemp = (TextView) view.findViewById(R.id.tv_temp);
				holder.tvCity = (TextView) view.findViewById(R.id.tv_city);
				holder.ivWeatherIcon = (ImageView) view
						.findViewById(R.id.iv_weather_icon);
				holder.btnFavoriteDelete = (Button) view
						.findViewById(R.id.btn_favorite_delete);
				 //加载数据
				if (packScenicSpotsFavorite != null
						&& packScenicSpotsFavorite.cityName != null) {
					holder.tvScenicSpotsName
							.setText(packScenicSpotsFavorite.cityName
									.get(position));
				}
				// Only the first day of the week list is shown, as high~low, e.g. higt "28" and
				// lowt "20" give "28~20℃".
				if (mPackTravelWeekDowns.get(position) != null) {
					holder.tvTemp.setText(mPackTravelWeekDowns.get(position).list
							.get(0).higt
							+ "~"
							+ mPackTravelWeekDowns.get(position).list.get(0).lowt
							+ "℃");
				}
				holder.tvCity
						.setText(packScenicSpotsFavorite.tourName.get(position));
				if (mPackTravelWeekDowns.get(position) != null) {
					holder.ivWeatherIcon
							.setImageBitmap(getIcondDay(mPackTravelWeekDowns
									.get(position).list.get(0).wt_day_ico));
					Log.d("ZTQ",
							mPackTravelWeekDowns.get(position).list.get(0).wt_day_ico);
				}
//取消收藏
				holder.btnFavoriteDelete
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The same index is removed from all four lists to keep them
								// aligned, then the pack is saved so the removal persists, then
								// the grid redraws.
								mPackTravelWeekDowns.remove(position);
								packScenicSpotsFavorite.listId.remove(position);
								packScenicSpotsFavorite.cityName
										.remove(position);
								packScenicSpotsFavorite.tourName
										.remove(position);
								PcsDataManager
										.getInstance()
										.saveLocalData(
												"PackScenicSpotsFavorite",
												packScenicSpotsFavorite);
								mScenicSpotsFavoriteAdapter
										.notifyDataSetChanged();

								// 判断收藏是否为空来显示提示“无收藏信息”
								if (packScenicSpotsFavorite != null
										&& !packScenicSpotsFavorite.listId
												.isEmpty()) {
									tvFavoriteHint.setVisibility(View.GONE);
								} else {

									tvFavoriteHint.setVisibility(View.VISIBLE);
								}
							}
						});
				// 点击进入以收藏的景点天气界面
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// tempView supplies the context because view is not final; the favourite's
						// id is passed under the key "cityId".
						Intent intent = new Intent(tempView.getContext(),
								TravelDetailActivity.class);
						intent.putExtra("cityId",
								packScenicSpotsFavorite.listId.get(position));
						intent.putExtra("cityName",
								packScenicSpotsFavorite.cityName.get(position));
						startActivity(intent);

					}
				});

				view.setTag(holder);
			} else {
				// Recycled row: the holder from setTag is reused.
				tempView = view = convertView;
				holder = (Holder) view.getTag();
				if (mPackTravelWeekDowns.get(position) != null) {
					Log.d("ZTQ",
							mPackTravelWeekDowns.get(position).list.get(0).wt_day_ico);
				}
				/*加载数据*/
				holder.tvScenicSpotsName
						.setText(packScenicSpotsFavorite.cityName.get(position));

				if (mPackTravelWeekDowns.get(position) != null) {
					holder.tvTemp.setText(mPackTravelWeekDowns.get(position).list
							.get(0).higt
							+ "~"
							+ mPackTravelWeekDowns.get(position).list.get(0).lowt
							+ "℃");
				} else {
					// Cleared so a recycled row does not keep the previous spot's temperature when
					// this forecast is null.
					holder.tvTemp.setText("");
				}
				holder.tvCity
						.setText(packScenicSpotsFavorite.tourName.get(position));
				if (mPackTravelWeekDowns.get(position) != null) {
					holder.ivWeatherIcon
					 .setImageBitmap(getIcondDay(mPackTravelWeekDowns
								.get(position).list.get(0).wt_day_ico));
				} else {
					// Likewise clears the old icon.
					holder.ivWeatherIcon.setImageBitmap(null);
				}
//取消收藏
				holder.btnFavoriteDelete
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								mPackTravelWeekDowns.remove(position);
								packScenicSpotsFavorite.listId.remove(position);
								packScenicSpotsFavorite.cityName
										.remove(position);
								packScenicSpotsFavorite.tourName
										.remove(position);
								PcsDataManager
										.getInstance()
										.saveLocalData(
												"PackScenicSpotsFavorite",
												packScenicSpotsFavorite);
								mScenicSpotsFavoriteAdapter
										.notifyDataSetChanged();

								// 判断收藏是否为空来显示提示“无收藏信息”
								if (packScenicSpotsFavorite != null
										&& !packScenicSpotsFavorite.listId
												.isEmpty()) {
									tvFavoriteHint.setVisibility(View.GONE);
								} else {

									tvFavoriteHint.setVisibility(View.VISIBLE);
								}
							}
						});

				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(tempView.getContext(),
								TravelDetailActivity.class);
						intent.putExtra("cityId",
								packScenicSpotsFavorite.listId.get(position));
						intent.putExtra("cityName",
								packScenicSpotsFavorite.cityName.get(position));
						startActivity(intent);

					}
				});

			}

			return view;
		}
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	private class Holder {
		/**
		 * 城市名称
		 */
		public TextView tvScenicSpotsName;
		public TextView tvTemp;
		public TextView tvCity;// 所属城市
		public ImageView ivWeatherIcon;
		public Button btnFavoriteDelete;

	}

	/**
	 * Builds an asset path from the code, e.g. "01" gives "weather_icon/daytime/w01.png". It
	 * returns null when the asset cannot be opened, since the IOException is caught, or when it
	 * cannot be decoded; the stream is closed in finally.
	 */
	public Bitmap getIcondDay(String wdDayIco) {

		Bitmap bmp = null;
		InputStream is = null;
		try {

			String str1 = "weather_icon/daytime/" + "w" + wdDayIco + ".png";
			is = getAssets().open(str1);
			bmp = BitmapFactory.decodeStream(is);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bmp;

	}

	// 夜间
	public Bitmap getIconWdNight(String wdNightIco) {

		// The night path has no "w" prefix, e.g. "01" gives "weather_icon/night/01.png"; it
		// returns null on failure, as the day version does.
		Bitmap bmpb = null;

		InputStream isb = null;
		try {
			String str2 = "weather_icon/night/" + wdNightIco + ".png";
			isb = getAssets().open(str2);
			bmpb = BitmapFactory.decodeStream(isb);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (isb != null) {
				try {
					isb.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bmpb;
	}

	@Override
	protected void onPause() {
		// Stops counting replies while the screen is not in front; onResume registers again.
		unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Only the search button uses this activity as its listener.
		if (v == btnSearch) {// 搜索
			Intent searchintent = new Intent(
					ActivityScenicSpotsFavorite.this,
					ActivityScenicSpotsList.class);
			startActivity(searchintent);
		}

	}
}
