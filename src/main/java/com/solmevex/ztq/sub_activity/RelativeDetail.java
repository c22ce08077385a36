/*
 * Shows the weather of each saved relative city as a swipeable page. onCreate reads the city list
 * from RelativeData and the starting city from the intent. downloadData then fills map from cached
 * packs, builds the pager and requests fresh data for every city. The listener stores each reply
 * and, once every request has answered or failed, rebuilds the adapter. MyPageAdapter builds pages
 * lazily through initView and loadTravel1 and keeps them in mViews, while onPageSelected maps the
 * pager index back to a city index and keeps currPosition and the page dots in sync.
 */
package com.solmevex.ztq.sub_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.tools.PcsUtilTools;
import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqCityInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRelative;
import com.solmevex.lib.lib_ztq.tools.BitmapUtil;
import com.solmevex.lib.lib_ztq.tools.ShareUtil;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.BaseActivity;
import com.solmevex.ztq.util.SpeechUtil;
import com.solmevex.ztq.widgets.PageControlView;

import java.io.ByteArrayOutputStream;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 亲情列表详细界面
 */
public class RelativeDetail extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager mFlipper;

	private ArrayList<String> mCitys = new ArrayList<String>();
	private int currPosition;
	private int length;
	private PageControlView controlView;
	private View view;
	private final long duration = 3600 * 6 * 1000;
	/**
	 * Pages keyed by city index (pager position modulo city count) and held softly, so the system
	 * can reclaim them under memory pressure; a cleared reference makes instantiateItem inflate
	 * the page again.
	 */
	private HashMap<Integer, SoftReference<ViewGroup>> mViews = new HashMap<Integer, SoftReference<ViewGroup>>();

	/**
	 * Weather packs keyed by their nm field. Pages look them up with the city string from mCitys,
	 * so a page shows data only when nm equals that string.
	 */
	private HashMap<String, ZtqPackRelative> map = new HashMap<String, ZtqPackRelative>();
	/**
	 * Counts finished network requests, successes and failures alike. The adapter rebuild fires
	 * once it reaches the city count, and because the test is >=, any later callback rebuilds
	 * again.
	 */
	private int download_count = 0;
	private JSONObject mObj;
	private ArrayList<Integer> list = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("亲情城市");
		setContentView(R.layout.act_relative_detail);

		mFlipper = (ViewPager) findViewById(R.id.viewpagerLayout);
		mFlipper.setOnPageChangeListener(this);
		controlView = (PageControlView) findViewById(R.id.pageControl);

		mViews.clear();

		currPosition = getIntent().getExtras().getInt("currPosition");
		String city = getIntent().getStringExtra("city");
		mCitys = RelativeData.getInstance(getApplicationContext()).getAllCity();

		// When a city is given, its last index in the list overrides the intent position. If the
		// city is not in the list, currPosition becomes -1 and no start item is set.
		if (mCitys != null && !TextUtils.isEmpty(city)) {
			length = mCitys.size();
			currPosition = mCitys.lastIndexOf(city);
		}

		controlView.init(mCitys.size());
		downloadData();
	}

	private void downloadData() {
		startProBar();
		for (int i = 0; i < mCitys.size(); i++) {
			// The cache call and getRelativeInfo are used as a pair for each city, and the pack
			// read back is stored under its own nm.
			ZtqNetManager.getInstance().getRelativeCache(
					mCitys.get(i));
			ZtqPackRelative mData = ZtqNetManager.getInstance()
					.getRelativeInfo();
			if (mData != null) {
				String name = mData.nm;
				map.put(name, mData);
				// The progress bar stops as soon as any city has cached data; otherwise it keeps
				// running until the network callbacks stop it.
				stopProBar();
			}
		}
		mFlipper.setAdapter(new MyPageAdapter());
		// Start item: one city uses item 0, two cities use currPosition directly, and more cities
		// are offset by ten rounds so the looping pager can also scroll backwards. For example, 3
		// cities with currPosition 1 give item 31, and 31 % 3 = 1.
		if (currPosition != -1) {
			controlView.generatePageControl(currPosition);
			if (mCitys.size() == 1) {
				mFlipper.setCurrentItem(0, false);
			} else if (mCitys.size() == 2) {
				mFlipper.setCurrentItem(currPosition, false);
			} else {
				// 让图片中间开始，及向前向后均可翻动。
				mFlipper.setCurrentItem(currPosition + mCitys.size() * 10,
						false);
			}
		}

		// Network requests are sent after the cached pages are shown, and each reply arrives in
		// ztqNetListener.
		for (int i = 0; i < mCitys.size(); i++) {
			ZtqNetManager
					.getInstance()
					.reqRelativeInfo(ztqNetListener,
							mCitys.get(i));
		}
	}

	ZtqNetListener ztqNetListener = new ZtqNetListener() {

		@Override
		public void norResult(int reqID, CustomParams param) {
			switch (reqID) {
			case 10004: {
				// The reply is read from the manager's current pack rather than from param.
				ZtqPackRelative mData = ZtqNetManager.getInstance()
						.getRelativeInfo();
				String name = mData.nm;
				map.put(name, mData);

				download_count++;

				// A fresh adapter and an emptied mViews make every page inflate again with the
				// downloaded data, and the start item is then set again for the new adapter.
				if (download_count >= mCitys.size()) {
					stopProBar();
					mViews.clear();
					mFlipper.setAdapter(new MyPageAdapter());
					mFlipper.getAdapter().notifyDataSetChanged();
					if (currPosition != -1) {
						controlView.generatePageControl(currPosition);
						if (mCitys.size() == 1) {
							mFlipper.setCurrentItem(0, false);
						} else if (mCitys.size() == 2) {
							mFlipper.setCurrentItem(currPosition, false);
						} else {
							// 让图片中间开始，及向前向后均可翻动。
							mFlipper.setCurrentItem(currPosition + mCitys.size()
									* 10, false);
						}
					}

				}
			}
				break;
			}
		}

		@Override
		public void errResult(int reqID, int errCode) {
			stopProBar();
			ZtqToast.showNetErr(reqID);
			download_count++;
			if (download_count >= mCitys.size()) {
				mViews.clear();
				mFlipper.setAdapter(new MyPageAdapter());
				if (currPosition != -1) {
					controlView.generatePageControl(currPosition);
					if (mCitys.size() == 1) {
						mFlipper.setCurrentItem(0, false);
					} else if (mCitys.size() == 2) {
						mFlipper.setCurrentItem(currPosition, false);
					} else {
						mFlipper.setCurrentItem(currPosition + mCitys.size()
								* 10, false);
					}
				}
			}
		}

		@Override
		public void fileResult(int reqID, String filePath) {
		}
	};

	class MyPageAdapter extends PagerAdapter {

		/**
		 * With more than two cities, Integer.MAX_VALUE pages are reported so the pager loops
		 * endlessly; one or two cities are shown as plain pages.
		 */
		@Override
		public int getCount() {
			// 循环使然。
			return mCitys.size() > 2 ? Integer.MAX_VALUE : mCitys.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View view = null;
			// Reduces the pager index to a city index; for example, item 31 with 3 cities is city
			// 1.
			position %= mCitys.size();
			// A reused page is returned without addView because it was attached when first
			// inflated; only a newly inflated page is added.
			if (mViews.containsKey(position) && mViews.get(position) != null
					&& mViews.get(position).get() != null) {
				System.out.println("inflate缓存--->" + position);
				view = mViews.get(position).get();
			} else {
				System.out.println("inflate--->" + position);
				view = initView(position);
				mViews.put(position, new SoftReference<ViewGroup>(
						(ViewGroup) view));
				((ViewPager) container).addView(view);
			}

			return view;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setBackGround(R.drawable.bg_3);
		// Parsed as ARGB: alpha 0x60 over black gives a translucent dark cover.
		setBackGroundCover(Color.parseColor("#60000000"));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected boolean goBack() {
		getIntent().getBooleanExtra("isFromRelativeList", false);

		// Returns to RelativeList with CLEAR_TOP, so an existing instance comes forward with the
		// activities above it cleared, and this activity finishes.
		Intent it = new Intent(getApplicationContext(), RelativeList.class);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(it);
		return super.goBack();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private View initView(int position) {
		// Inflates a fresh page into the view field. loadTravel1 returns early and leaves the
		// layout unfilled when map has no pack for this city yet.
		view = View
				.inflate(getApplicationContext(), R.layout.layout_travel1, null);
		controlView.generatePageControl(currPosition);
		String s = mCitys.get(position);
		loadTravel1(view, map.get(mCitys.get(position)));
		return view;
	}

	private boolean beDayTime() {
		boolean isDayTime = SpeechUtil.beDayTimeBySystem();
		return isDayTime;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Maps the looping index back to a city index before updating the dots and currPosition,
		// so the next rebuild starts on this city.
		if (position >= mCitys.size()) {
			// 循环使然。
			position = position % mCitys.size();
		}
		if (position < 0) {
			position = -position;
		}
		if (controlView != null) {
			controlView.generatePageControl(position);
			System.out.println("当前位置=" + position);
			currPosition = position;
		}
	}

	/**
	 * 加载亲情城市天气数据
	 */
	private final void loadTravel1(View view, final ZtqPackRelative mData) {
		if (mData == null) {
			return;
		}
		// Any exception in this block, such as a null province lookup at the print below, skips
		// the remaining fields and the share listener. The week list and the collect button have
		// their own try blocks, so they still load.
		try {
			ImageView iv = (ImageView) view.findViewById(R.id.weather_icon);
			iv.setImageBitmap(ZtqWeatherImage
					.getWeatherIcon(getApplicationContext(),mData.icon));
			final String name = mData.nm;

			// The displayed name is the text after the last hyphen of nm; for example, 'A-B' gives
			// 'B', and a name without a hyphen is kept whole. This name also keys the province
			// lookup.
			final String position = name.substring(name.lastIndexOf("-") + 1);
			final ZtqCityInfo proviceinfo = ZtqDBMng.getInstance().getCityDB()
					.getProvince(position);
			System.out.println("亲情ID" + proviceinfo.getProvinceID());
			TextView tv1 = (TextView) view.findViewById(R.id.weather_city);
			tv1.setText(position);
			String maxTemp = mData.higt;
			String minTemp = mData.lowt;

			// 温度
			if (maxTemp != null && minTemp != null && !"null".equals(minTemp)) {

				// Reached only when both values are non-null and the low is not the text null. By
				// day the high comes first, so high 30 and low 22 show 30~22℃; when one side is
				// empty, only the other is shown.
				tv1 = (TextView) view.findViewById(R.id.weather_dt);
				if (!mData.isNighttime) {
					if (minTemp.equals("")) {
						tv1.setText(maxTemp + "℃");
					} else if (!maxTemp.equals("") && !minTemp.equals("")) {
						tv1.setText(maxTemp + "~" + minTemp + "℃");
					} else {
						tv1.setText(minTemp + maxTemp + "℃");
					}
				} else {
					// At night a pack that is not early shows only the low, prefixed with the
					// words for lowest temperature; an early pack shows low~high.
					if (!mData.is_early) {
						if (!TextUtils.isEmpty(minTemp)) {
							tv1.setText("最低温度" + minTemp + "℃");
						}
					} else {
						if (maxTemp.equals("")) {
							tv1.setText(minTemp + "℃");
						} else if (!maxTemp.equals("") && !minTemp.equals("")) {
							tv1.setText(minTemp + "~" + maxTemp + "℃");
						} else {
							tv1.setText(minTemp + maxTemp + "℃");
						}
					}
				}
			}

			// 日期
			tv1 = (TextView) view.findViewById(R.id.weather_date);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			String week = mData.week;
			System.out.println("week=" + week);
			String date = mData.gdt;
			// Without a weekday from the server it is computed from gdt read as MM/dd in the
			// current year. A parse failure skips the rest of this block, including the share button.
			if (week == null || "".equals(week)) {
				week = PcsUtilTools.getInstance().getWeekCH(sdf.parse(
						Calendar.getInstance().get(Calendar.YEAR) + "/" + date));
				System.out.println("week=" + week);
			}
			tv1.setText(date + " " + week);

			// 天气
			String weather = mData.wd;
			tv1 = (TextView) view.findViewById(R.id.weather_wd);
			tv1.setText(weather);

			final View share = view.findViewById(R.id.btn_share);
			share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					try {
						ArrayList<ZtqPackRelative> list = mData.arrWeekList;
						StringBuffer temp = new StringBuffer();
						String strTemp = "";
						String strTemp1 = "";
						// The share text holds the name, then gdt with its slashes turned into
						// month and day characters, the weather and low~high, separated by commas.
						// For example, gdt 5/12 becomes 5月12日.
						temp.append(position + ":");
						strTemp = mData.gdt;
						if (!TextUtils.isEmpty(strTemp)) {
							temp.append(strTemp.replace("/", "月") + "日");
						}
						strTemp = mData.wd;
						if (!TextUtils.isEmpty(strTemp)) {
							temp.append("," + strTemp);
						}
						strTemp = mData.lowt + "~" + mData.higt + "℃";
						if (!TextUtils.isEmpty(strTemp)
								&& !strTemp.equalsIgnoreCase("null")) {
							temp.append("," + strTemp);
						}

						int count = list.size();
						ZtqPackRelative week = null;
						// For provinces other than ID 10120, up to two week entries follow,
						// separated by ';', and a single entry leaves a trailing ';'. For 10120
						// only the first entry is added.
						if (!proviceinfo.getProvinceID().equals("10120")) {
							temp.append(";");
							for (int i = 0; i < 2 && i <= count - 1; i++) {
								week = list.get(i);
								strTemp1 = week.gdt;
								if (!TextUtils.isEmpty(strTemp1)) {
									temp.append(strTemp1);
								}
								strTemp1 = week.wd;
								if (!TextUtils.isEmpty(strTemp1)) {
									temp.append("," + strTemp1);
								}
								strTemp1 = week.lowt + "~" + week.higt + "℃";
								if (!TextUtils.isEmpty(strTemp1)
										&& !strTemp1.equalsIgnoreCase("null")) {
									temp.append("," + strTemp1);
								}
								if (i < 1) {
									temp.append(";");
								}
							}
						} else {
							if (list.size() > 0) {
								temp.append(";");
								week = list.get(0);
								strTemp1 = week.gdt;
								if (!TextUtils.isEmpty(strTemp1)) {
									temp.append(strTemp1);
								}
								strTemp1 = week.wd;
								if (!TextUtils.isEmpty(strTemp1)) {
									temp.append("," + strTemp1);
								}
								strTemp1 = week.lowt + "~" + week.higt + "℃";
								if (!TextUtils.isEmpty(strTemp1)
										&& !strTemp1.equalsIgnoreCase("null")) {
									temp.append("," + strTemp1);
								}
							}
						}
						String shareModel = "-weather-.来自@知天气";
						// The placeholder and its dot are replaced by the built text plus a
						// Chinese full stop, and the fixed suffix is kept.
						shareModel = shareModel.replace("-weather-.", temp + "。");
						synchronized (Thread.currentThread()) {
							final String temp1 = shareModel;
							// The Handler binds to the thread running onClick, the UI thread, so
							// the screenshot is taken there 800 ms after the tap. It is
							// JPEG-compressed at quality 70 and shared with the text, and the
							// bitmap is then recycled.
							final Handler mHandle = new Handler();
							mHandle.postDelayed(new Runnable() {
								@Override
								public void run() {
									Bitmap b = BitmapUtil
											.takeScreenShot(RelativeDetail.this);
									ByteArrayOutputStream baos = new ByteArrayOutputStream();

									b.compress(Bitmap.CompressFormat.JPEG, 70,
											baos);
									ShareUtil.share(RelativeDetail.this, temp1,
											baos.toByteArray());
									b.recycle();
								}
							}, 800);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			LinearLayout week_content = ((LinearLayout) view
					.findViewById(R.id.week_content));
			ArrayList<ZtqPackRelative> json = mData.arrWeekList;
			int count = json.size();

			ZtqPackRelative data;
			for (int i = 0; i < count; i++) {
				data = json.get(i);
				View item = View.inflate(getApplicationContext(),
						R.layout.weekweather_item, null);
				week_content.addView(item);
				ImageView iv = (ImageView) item.findViewById(R.id.weekitem_img);

				iv.setImageBitmap(ZtqWeatherImage.getWeatherIcon(
						getApplicationContext(), data.icon));
				TextView title = (TextView) item
						.findViewById(R.id.weekitem_date1);
				title.setText(data.week);

				String maxTemp = data.higt;
				String minTemp = data.lowt;
				if (maxTemp != null && minTemp != null
						&& !"null".equals(minTemp)) {

					// Week rows order high and low by the parent pack's isNighttime flag, not by
					// the row's own. If either value is empty, the two are joined, so 30 and empty
					// give 30℃.
					title = (TextView) item.findViewById(R.id.weekitem_temp);
					if (!"".equals(maxTemp) && !"".equals(minTemp)) {
						if (!mData.isNighttime) {
							title.setText(maxTemp + "~" + minTemp + "℃");
						} else {
							title.setText(minTemp + "~" + maxTemp + "℃");
						}

					} else {
						title.setText(maxTemp + minTemp + "℃");
					}

				}
				title = (TextView) item.findViewById(R.id.weekitem_date2);
				title.setText(data.wd);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			final String name = mData.nm;
			final View collect = view.findViewById(R.id.btn_collect);
			// The collect button shows only for a city not yet saved in RelativeData. Tapping it
			// saves nm and hides the button on this page.
			if (!RelativeData.getInstance(getApplicationContext())
					.contain(name)) {
				collect.setVisibility(view.VISIBLE);
				collect.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RelativeData.getInstance(getApplicationContext())
								.addCity(name);
						Toast.makeText(getApplicationContext(), "收藏成功",
								Toast.LENGTH_SHORT).show();
						// Here view is loadTravel1's page parameter, not the activity field, so
						// the button found belongs to this page.
						View collect = view.findViewById(R.id.btn_collect);
						collect.setVisibility(View.GONE);
					}
				});
			} else {
				collect.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
