/*
 * Shows the user's saved cities as a grid of weather cards, lets the user pick one to hand back to
 * the caller, and lets them add, replace, refresh or delete cities. The city list is loaded from
 * the weather database, and `dataMap` is filled first from the cache and then from one network
 * request per city. A shared counter detects when every request has answered before the grid is
 * redrawn. The `isdownload` flag is shared with the adapter, which shows a spinner on every city
 * card while it is true. Adding or replacing a city goes through `SelectCityActivity`, and its
 * answer comes back in `onActivityResult`.
 */
package com.solmevex.ztq.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;
import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.db.ZtqWeatherDB;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeather;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;
import com.solmevex.ztq.util.WeatherImageUtil;
import com.solmevex.ztq.view.ActionBar;
import com.solmevex.ztq.view.SearchWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 城市管理
 */
public class ManagerCityActivity extends BaseActivity {

	private GridView gridview;
	private ArrayList<String> cityList;
	private String currentCity;
	private boolean beDayTime;// 是否为白天
	private String mUpdateTime;
	private View rootView;
	private View mRefreshView;
	private Animation mRefreshAnim;
	/**
	 * While true, the adapter draws a spinner on every city card instead of its weather. It is set
	 * before a refresh and cleared in `stopProBar`, `updateView` and the single-city listener.
	 */
	private boolean isdownload = false;
	/**
	 * Counts the per-city responses, successes and errors alike, in the current `downloadData`
	 * round. It is compared against `cityList.size()` to tell when the round is complete.
	 */
	private int haveDownload;
	private ProgressBar probar;
	private SearchWindow addWindow;

	/**
	 * Request codes passed to `startActivityForResult`, which `onActivityResult` uses to tell an
	 * added city from a replaced one.
	 */
	private final static int TO_CHOOSECITY = 3;
	private final static int TO_CHANGECITY = 4;

	/**
	 * City whose single weather request is pending. Only one name is held, so a response is stored
	 * under whichever name was set last.
	 */
	private String changeCityName;
	private HashMap<String, ZtqPackWeather> dataMap = new HashMap<String, ZtqPackWeather>();// 各城市的天气数据

	// 单个城市天气请求的回调，结果存入 changeCityName
	ZtqNetListener changeCityLisenter = new ZtqNetListener() {

		// Reads the pack the manager now holds as current, files it under `changeCityName` and
		// redraws the grid so that card shows the new data.
		@Override
		public void norResult(int reqID, CustomParams param) {
			isdownload = false;
			ZtqPackWeather weaInfo = ZtqNetManager.getInstance().getCurrWeather();
			dataMap.put(changeCityName, weaInfo);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void fileResult(int reqID, String filePath) {

		}

		// Clears the loading flag so the cards stop showing spinners, then reports the network
		// error code.
		@Override
		public void errResult(int reqID, int errCode) {
			isdownload = false;
			adapter.notifyDataSetChanged();
			ZtqToast.showNetErr(errCode);
		}
	};

	private ActionBar.ButtonAction mRefreshAction;

	/**
	 * 开始刷新
	 */
	protected void startProBar() {
		// The refresh button is found by using its action object as the view tag, so this only
		// works after `onCreate` has added `mRefreshAction` to the bar.
		mRefreshView = getActionBar1().findViewWithTag(mRefreshAction);
		// The rotation animation is loaded once and reused on later refreshes.
		if (mRefreshAnim == null) {
			mRefreshAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.recycle);
		}
		mRefreshView.startAnimation(mRefreshAnim);// 开始动画
	}

	/**
	 * 停止刷新
	 */
	protected void stopProBar() {
		// `mRefreshView` stays null until `startProBar` has run once. Before that, only the flag
		// is cleared and the grid is not redrawn here.
		super.stopProBar();
		isdownload = false;
		if (mRefreshView != null) {
			mRefreshView.clearAnimation();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_citys);
		setTitle("城市管理");
		probar = (ProgressBar) findViewById(R.id.probar);
		// The page-level bar stays visible until the cache pass or a full download round calls
		// `updateView`.
		probar.setVisibility(View.VISIBLE);
		// `cityList` and `currentCity` must be loaded before the adapter or any download touches
		// them.
		initCitys();
		gridview = (GridView) findViewById(R.id.grid_citys_weather);
		ActionBar bar = getActionBar1();
		Drawable background = getResources().getDrawable(R.drawable.bg_city);
		setBackGroundCover(background);
		mRefreshAction = new ActionBar.ButtonAction(updateListener, R.drawable.title_update, "刷新");
		bar.addAction(mRefreshAction);
		// Posting to a new `Handler` defers the cache read and the network requests until after
		// `onCreate` returns on the main thread. The cache fills the grid first, then the requests
		// run with cache use allowed.
		new Handler().post(new Runnable() {
			@Override
			public void run() {// 下载数据
				getCacheData();
				downloadData(true);
			}
		});
	}

	private void getCacheData() {
		try {
			for (int i = 0; i < cityList.size(); i++) {
				String city = cityList.get(i);
				// When the cache lookup for a city succeeds, the manager's current pack is read
				// right after it and stored under that city. Cities with no cache get no map
				// entry, so their cards show a spinner.
				if (ZtqNetManager.getInstance().getWeatherCache(city)) {
					ZtqPackWeather weaInfo = ZtqNetManager.getInstance().getCurrWeather();
					dataMap.put(city, weaInfo);
				}
			}
			updateView();

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载所有城市的天气数据
	 * @param getCache 是否使用缓存
	 */
	private void downloadData(boolean getCache) {
		// Resets the counter for a new round. With an empty city list no request is sent, and the
		// counter is never checked.
		haveDownload = 0;
		for (int i = 0; i < cityList.size(); i++) {
			final String city = cityList.get(i);
			// Each listener captures its own `city`, so every response is stored under the city it
			// was requested for, whatever order responses arrive in.
			ZtqNetManager.getInstance().reqWeatherInfo(new ZtqNetListener() {
				@Override
				public void norResult(int reqID, CustomParams param) {
					switch (reqID) {
					// Only responses with this request ID are stored and counted. Any other ID is
					// ignored and does not advance `haveDownload`.
					case 10001:
						System.out.println("haveDownload=" + haveDownload);
						ZtqPackWeather weaInfo = ZtqNetManager.getInstance().getCurrWeather();
						dataMap.put(city, weaInfo);
						haveDownload++;
						// For example, with 4 cities the grid is refreshed once, when the fourth
						// response arrives, and the counter goes back to 0.
						if (haveDownload == cityList.size()) {
							haveDownload = 0;
							probar.setVisibility(View.INVISIBLE);
							updateView();
						}

						break;
					default:
						break;
					}
				}

				@Override
				public void fileResult(int reqID, String filePath) {
					switch (reqID) {
					default:
						break;
					}
				}

				@Override
				public void errResult(int reqID, int errCode) {
					stopProBar();
					probar.setVisibility(View.INVISIBLE);
					// A failed city still counts toward the round, so a mix of successes and
					// errors still reaches `cityList.size()` and triggers the redraw. An error
					// toast is shown for each failure.
					haveDownload++;
					if (haveDownload == cityList.size()) {
						haveDownload = 0;
						probar.setVisibility(View.INVISIBLE);
						updateView();
					}
					ZtqToast.showNetErr(errCode);
				}
			}, city, getCache);
		}
	}

	private void updateView() {
		isdownload = false;
		// The adapter is attached on the first call only. Later calls just notify it, which keeps
		// the grid's scroll position.
		if (gridview.getAdapter() == null) {
			gridview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		probar.setVisibility(View.INVISIBLE);
		stopProBar();

		// The listeners are installed again on every call, and each call replaces the previous
		// ones.
		gridview.setOnItemClickListener(gridListener);
		gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
				// Selects the city cells. When fewer than 9 cities exist, the last cell (index
				// equal to the list size) is the add button. With 9 cities there is no add cell,
				// so every position is a city.
				if (position >= 9 || position != cityList.size()) {
					final String cityName = cityList.get(position);
					// The database's current city cannot be refreshed, replaced or deleted from
					// this menu; a toast is shown instead.
					if (!ZtqDBMng.getInstance().getWeatherDB().getCurrentCityName().equalsIgnoreCase(cityName)) {
						new AlertDialog.Builder(ManagerCityActivity.this).setTitle("提示")
								.setItems(getResources().getStringArray(R.array.list_city_menu), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
										case 0:
											// Setting the flag before the request makes every card
											// show a spinner until `changeCityLisenter` clears it.
											isdownload = true;
											adapter.notifyDataSetChanged();
											changeCityName = cityName;
											ZtqNetManager.getInstance().reqWeatherInfo(changeCityLisenter, cityName, false);
											break;
										// Passes the slot index so the chosen replacement can be
										// written into the same position.
										case 1:
											jumpAddCityWindow(position);
											adapter.notifyDataSetChanged();
											break;
										// Deletion happens only after a second confirm dialog.
										case 2:
											new AlertDialog.Builder(ManagerCityActivity.this).setTitle("提示").setMessage("请问是否确认删除" + cityName + "?")
													.setPositiveButton("确定", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															deleteCity(cityName);
															adapter.notifyDataSetChanged();
														}
													}).setNegativeButton(getString(R.string.cancel), null).show();
											break;
										default:
											break;
										}
									}

								}).show();
					} else {
						Toast.makeText(getApplicationContext(), "此为默认城市！", Toast.LENGTH_SHORT).show();
					}

				} else {
					// 增加城市
					jumpAddCityWindow();
				}
				return true;
			}
		});
	}

	/**
	 * 删除城市
	 */
	private void deleteCity(String cityName) {
		// Removes the city from both the in-memory list and the database, so the grid and a later
		// reload agree.
		cityList.remove(cityName);
		ZtqDBMng.getInstance().getWeatherDB().removeCity(cityName);

	}

	private void jumpAddCityWindow() {

		// Without a position, the result arrives as `TO_CHOOSECITY` and is treated as a new city.
		Intent it = new Intent(this, SelectCityActivity.class);
		startActivityForResult(it, TO_CHOOSECITY);

	}

	private void jumpAddCityWindow(int position) {

		// With a position, the result arrives as `TO_CHANGECITY`, and the slot index travels in
		// the `position` extra.
		Intent it = new Intent(this, SelectCityActivity.class);
		it.putExtra("position", position);
		startActivityForResult(it, TO_CHANGECITY);

	}

	/**
	 * 添加城市，先查询有无城市，再进行数据库操作
	 * @param cityName
	 * @param province
	 */
	private void addCity(String cityName, String province) {
		// The duplicate check runs against the in-memory list before anything is written to the
		// database.
		if (cityList.contains(cityName)) {
			showToast("此城市已存在");
		} else {
			ZtqDBMng.getInstance().getWeatherDB().addCity(cityName, province);
			cityList.add(cityName);
		}
	}

	private void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 初始化城市
	 */
	private void initCitys() {
		cityList = getCityNames();
		// Read once here. It decides which card gets the highlighted background and which city the
		// long-press menu protects.
		currentCity = ZtqDBMng.getInstance().getWeatherDB().getCurrentCityName();
	}

	/**
	 * 选择城市，返回城市名
	 * @param city
	 */
	private void onChoiceCity(String city) {
		Intent it = new Intent();
		it.putExtra("city", city);
		// Returns the chosen name in the `city` extra with `RESULT_OK` and closes this screen.
		setResult(RESULT_OK, it);
		finish();
	}

	private ArrayList<String> getCityNames() {
		ArrayList<String> result = ZtqDBMng.getInstance().getWeatherDB().getCities();
		return result;
	}

	// 刷新数据指令
	private final View.OnClickListener updateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Nothing is requested when the network status check fails; a toast is shown instead.
			if (PcsNetMng.getInstance().isNetWorkStatus()) {
				Thread thread = Thread.currentThread();
				synchronized (thread) {
					// The flag is raised and the grid redrawn before the requests start, so all
					// cards show spinners. `downloadData(false)` then asks for fresh data without
					// the cache.
					isdownload = true;
					startProBar();
					adapter.notifyDataSetChanged();
					downloadData(false);
				}
			} else {
				Toast.makeText(getApplicationContext(), "无网络连接", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// The index equal to the list size can only be the add cell, which exists only below 9
			// cities. Every other index chooses that city and closes the screen.
			if (position != cityList.size()) {
				onChoiceCity(cityList.get(position));
			} else {
				jumpAddCityWindow();
			}
		}
	};

	private BaseAdapter adapter = new BaseAdapter() {

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new item view is inflated on every call, and the recycled `convertView` is not
			// reused.
			convertView = View.inflate(getApplicationContext(), R.layout.item_city_1, null);
			// Builds the add cell by clearing the thumbnail layout and putting a centred plus
			// image in it.
			if (position == cityList.size() && cityList.size() < 9) {
				ImageView iv = new ImageView(getApplicationContext());
				iv.setImageResource(R.drawable.btn_big_add);
				RelativeLayout bound = (RelativeLayout) convertView.findViewById(R.id.thumbnail);
				bound.setPadding(0, 0, 0, 0);
				bound.setGravity(Gravity.CENTER);
				bound.removeAllViews();
				bound.addView(iv);
			} else {
				System.out.println("cityList.size()=" + cityList.size());
				// Any other position is a real city, because `getCount` adds the extra cell only
				// when fewer than 9 cities exist.
				String str = cityList.get(position);
				TextView tv = (TextView) convertView.findViewById(R.id.thumbnail_city);
				tv.setText(str);
				View view = convertView.findViewById(R.id.thumbnail);
				if (str.equals(currentCity)) {
					view.setBackgroundResource(R.drawable.bg_item_city_current);
					tv.setTextColor(Color.WHITE);
				} else {
					view.setBackgroundResource(R.drawable.bg_item_city);
					tv.setTextColor(Color.WHITE);
				}
				// During a refresh, the spinner is shown and the stored weather is not drawn.
				if (isdownload) {
					ProgressBar pro = (ProgressBar) convertView.findViewById(R.id.pro);
					pro.setVisibility(View.VISIBLE);
				} else {
					loadCity(convertView, cityList.get(position));
				}
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return cityList.get(position);
		}

		@Override
		public int getCount() {
			// Caps the grid at 9 cities plus an add cell. For example, 5 cities give 6 cells, and
			// 9 cities give 9 cells with no add cell.
			return cityList.size() < 9 ? cityList.size() + 1 : cityList.size();
		}

	};

	private void loadCity(View convertView, String city) {

		// A city with no entry in `dataMap` gets only a visible spinner. Temperature, icon and
		// time are filled only when a pack exists.
		ZtqPackWeather data = dataMap.get(city);
		ProgressBar pro = (ProgressBar) convertView.findViewById(R.id.pro);
		if (data == null) {
			pro.setVisibility(View.VISIBLE);
		} else {
			pro.setVisibility(View.GONE);
		}
		TextView tv;

		if (pro.getVisibility() == View.GONE) {

			tv = (TextView) convertView.findViewById(R.id.thumbnail_city);
			if (city.equals(currentCity)) {
				tv.setTextColor(Color.WHITE);
			} else {
				tv.setTextColor(Color.WHITE);
			}

			if (data != null) {
				String maxTemp = data.highTemp;
				String minTemp = data.lowTemp;
				if (maxTemp != null) {
					// 显示温度
					if (minTemp != null) {
						tv = (TextView) convertView.findViewById(R.id.thumbnail_temp);
						tv.setTextColor(Color.WHITE);

						// At night the low temperature is listed first, and by day the high. If
						// the second value is an empty string, only the first is shown. For
						// example, by day with high 20 and low 12 the text is "20℃" above "12℃".
						if (data.isNighttime) {
							if (maxTemp.equals("")) {
								tv.setText(minTemp + "℃");
							} else {
								tv.setText(minTemp + "℃" + "\n" + maxTemp + "℃");
							}

						} else {
							if (minTemp.equals("")) {
								tv.setText(maxTemp + "℃");
							} else {
								tv.setText(maxTemp + "℃" + "\n" + minTemp + "℃");
							}
						}

					}
				}
				ImageView iconView = (ImageView) convertView.findViewById(R.id.thumbnail_weatherico);
				iconView.setImageBitmap(WeatherImageUtil.getWeatherIcon(getApplicationContext(), data.icon));

				// ----更新时间-----
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				tv = (TextView) convertView.findViewById(R.id.updateTime);
				// Shows the pack's `upTime` string exactly as stored.
				tv.setText(data.upTime);
			} else {
				tv = (TextView) convertView.findViewById(R.id.updateTime);
				tv.setText("请刷新");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.e("manager", "onActivityResult");
		switch (requestCode) {
		case TO_CHOOSECITY:
			if (null != data) {
				String cityName = data.getStringExtra("city");
				String province = data.getStringExtra("provinceName");
				// Acts only on an OK result that carries both a city and a province. After adding,
				// `onChoiceCity` returns the new city to the caller and finishes this screen.
				if (resultCode == RESULT_OK && null != data && null != cityName && null != province) {
					addCity(cityName, province);
					onChoiceCity(cityName);
				}
			}
			break;

		case TO_CHANGECITY:
			if (null != data) {
				String cityName = data.getStringExtra("city");
				String province = data.getStringExtra("provinceName");
				// The slot comes back from the picker's result, falling back to 0 when the extra
				// is missing, so the picker must echo the position it was given.
				int position = data.getIntExtra("position", 0);
				if (resultCode == RESULT_OK && null != data && null != cityName && null != province) {
					// A city already in the list is rejected, so one city never fills two slots.
					if (!cityList.contains(cityName)) {
						ZtqWeatherDB db = ZtqDBMng.getInstance().getWeatherDB();
						db.changeCity(cityName, position);
						// The list is reloaded from the database after the change so the grid
						// matches the stored order.
						cityList = db.getCities();
						changeCityName = cityName;
						// Fetches fresh data for the replacement city through the shared
						// single-city listener, keyed by `changeCityName` set just above.
						ZtqNetManager.getInstance().reqWeatherInfo(changeCityLisenter, cityName, false);
						adapter.notifyDataSetChanged();
					} else {
						showToast("此城市已存在");
					}
				}
			}
			break;

		default:
			break;
		}
		// The base class gets the result after this screen has handled its own request codes.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
