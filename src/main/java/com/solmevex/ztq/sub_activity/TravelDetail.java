/*
 * Shows travel weather for the city passed in the "city" intent extra. onCreate picks a layout
 * type from the screen width, shows cached data and image if both exist, and asks the network for
 * fresh data. When the text response arrives the listener downloads the first image, and when that
 * lands loadContent builds a ViewPager of pages. mData and bitmap are shared state filled by cache
 * or network and read by the page builders, so loadContent runs only after both are set.
 */
package com.solmevex.ztq.sub_activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.lib.lib_pcs.tools.PcsUtilTools;
import com.solmevex.lib.lib_ztq.consts.ZtqDefaultValue;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackTravel;
import com.solmevex.lib.lib_ztq.tools.BitmapUtil;
import com.solmevex.lib.lib_ztq.tools.ShareUtil;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.lib.lib_ztq.tools.ZtqInit;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.BaseActivity;
import com.solmevex.ztq.widgets.PageControlView;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TravelDetail extends BaseActivity {

	/**
	 * Current travel pack, set from cache or from the network response; every page builder
	 * dereferences it.
	 */
	private ZtqPackTravel mData;
	private ArrayList<View> mViews;
	/**
	 * First image of mData.imgs read from SD storage; shown on the description page.
	 */
	private Bitmap bitmap;
	/**
	 * "A" or "B" depending on screen width, sent with both the cache lookup and the network
	 * request.
	 */
	private String type;
	
	/**
	 * Callbacks are routed by request ID: a text response triggers the image download and a
	 * finished image triggers the page build, so the pages are built only once both exist.
	 */
	ZtqNetListener ztqNetListener = new ZtqNetListener() {

		@Override
		public void norResult(int reqID, CustomParams param) {
			switch (reqID) {
			// travel weather data returned
			case 10054:
				System.out.println("旅游气象返回");
				// Overwrites whatever the cache supplied; downLoadImg reads mData.imgs[0], so this
				// assignment must come first.
				mData = ZtqNetManager.getInstance().getTravelInfo_DZ();
				downLoadImg();
				break;

			default:
				break;
			}
		}

		@Override
		public void fileResult(int reqID, String filePath) {
			switch (reqID) {
			// travel image downloaded
			case 10019:
				// loadContent rebuilds the whole layout, replacing any pages already built from
				// cache.
				bitmap = PcsImageMng.getInstance().getImgSD(filePath);
				loadContent();
				break;

			default:
				break;
			}
		}

		@Override
		public void errResult(int reqID, int errCode) {
			// Only the spinner is stopped, so content already shown from cache stays on screen.
			ZtqToast.showNetErr(reqID);
			stopProBar();

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle("旅游气象");

		//旅游气象适配大图标
		WindowManager wm = (WindowManager) ZtqInit.getInstance().getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// Width in pixels of the default display, e.g. 720 gives "B" and 1080 gives "A".
		int width = wm.getDefaultDisplay().getWidth();
		
		
		//区分手机与平板
		if(width >= 800)
			type = "A";
		else
			type = "B";
		
		addRightButton(R.drawable.btn_collect, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Taps are ignored while the share panel is open.
				if (ShareUtil.isShowing())
					return;
				Intent it = new Intent(getApplicationContext(),
						TravelList.class);
				// CLEAR_TOP together with finish returns to an existing TravelList instead of
				// stacking a new one on this screen.
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(it);
			}
		});

		String city = getIntent().getStringExtra("city");
		// Without a city nothing loads and the spinner never starts.
		if (city != null) {
			startProBar();
			// Cache is read first so content can appear at once; the network refresh follows and
			// replaces it.
			loadCache(city);
			downloadText(city);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 下载文字
	 */
	private void downloadText(String city) {
		ZtqNetManager.getInstance().reqTravelInfo(ztqNetListener, city,type);
	}

	/**
	 * 下载图片
	 */
	private void downLoadImg() {
		// Only the first image is fetched, saved under PATH_IMAGE by its own name, the same path
		// loadCache reads from.
		ZtqNetManager.getInstance().reqImage(ztqNetListener,
				ZtqDefaultValue.PATH_IMAGE + "/" + mData.imgs[0], mData.imgs[0],
				-1L, null, null);
	}

	/**
	 * 加载缓存文件
	 */
	private void loadCache(String city) {
		// True when cached travel data exists for this city and type.
		boolean b = ZtqNetManager.getInstance()
				.reqTravelInfoCache_DZ(city,type);
		if (b) {
			mData = ZtqNetManager.getInstance().getTravelInfo_DZ();
			if (mData != null) {
				bitmap = PcsImageMng.getInstance().getImgSD(
						ZtqDefaultValue.PATH_IMAGE + "/" + mData.imgs[0]);
			}
			// Content is built from cache only when both text and image were cached; otherwise the
			// screen waits for the network.
			if (bitmap != null) {
				loadContent();
			}
		}
	}

	/**
	 * 加载文字内容
	 */
	private void loadContent() {

		// A fresh layout is made on every call, so the second call (cache, then network) swaps out
		// the whole screen.
		RelativeLayout layout = new RelativeLayout(getApplicationContext());

		final ViewPager mPager = new ViewPager(getApplicationContext());
		final PageControlView controlView = new PageControlView(
				getApplicationContext());

		// The pager fills the parent, and the page indicator is overlaid at bottom center with
		// 10dp of bottom padding.
		layout.addView(mPager, -1, -1);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		controlView.setGravity(Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL);
		int pd = Util.dip2px(getApplicationContext(), 10.0F);
		controlView.setPadding(0, 0, 0, pd);
		layout.addView(controlView, params);

		setContentView(layout);
		mViews = new ArrayList<View>();

		// Call order sets page order; loadTravel3 may add nothing, so there are two or three
		// pages.
		loadTravel1();
		loadTravel2();
		loadTravel3();

		// Both the cache path and the image path end here, so the spinner stops once pages exist.
		stopProBar();
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				System.out.println("arg0=" + arg0);
				controlView.generatePageControl(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		mPager.setAdapter(new ViewPagerAdapter(mViews));
		// Initialised with the page count only after all pages were added.
		controlView.init(mViews.size());
	}

	/**
	 * True for local hours 5 through 19, e.g. 4:59 gives false, 19:59 true, 20:00 false.
	 */
	private boolean beDayTime() {
		Calendar mCalendar = Calendar.getInstance();
		int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
		if(hour>=5 && hour<20){
			return true;
		}else{
			return false;
		}

	}

	/**
	 * 旅游气象具体页面
	 */
	@SuppressLint("SimpleDateFormat")
	private final void loadTravel1() {
		// Final because the collect listener below hides a button inside this view.
		final View view = View.inflate(getApplicationContext(),
				R.layout.layout_travel1, null);

		mViews.add(view);
		try {
			// Everything up to the share button sits in one try, so a missing field leaves the
			// page partly filled instead of crashing.
			ImageView iv = (ImageView) view.findViewById(R.id.weather_icon);
			iv.setImageBitmap(ZtqWeatherImage.getWeatherIcon(
					getApplicationContext(), mData.icon));

			final String name = mData.nm;
			TextView tv = (TextView) view.findViewById(R.id.weather_city);
			tv.setText(name);

			String maxT = mData.higt;
			String minT = mData.lowt;
			// The temperature line is skipped if either value is null or the low is the literal
			// text "null".
			if (maxT != null && minT != null && !"null".equals(minT)) {
				TextView tvTemp = (TextView) view.findViewById(R.id.weather_dt);

				// By day, high comes before low, e.g. "30" and "22" give "30~22℃", and an empty
				// side shows the other alone. At night, early data shows low~high; otherwise only
				// the low is shown with a label.
				if (!mData.isNighttime) {
					if (minT.equals("")) {
						tvTemp.setText(maxT + "℃");
					} else if (maxT.equals("") || minT.equals("")) {
						tvTemp.setText(minT + maxT + "℃");
					} else {
						tvTemp.setText(maxT + "~" + minT + "℃");
					}

				} else {
					if (mData.is_early) {
						if (maxT.equals("")) {
							tvTemp.setText(minT + "℃");
						} else if (maxT.equals("") || minT.equals("")) {
							tvTemp.setText(minT + maxT + "℃");
						} else {
							tvTemp.setText(minT + "~" + maxT + "℃");
						}
					} else {
						if (!TextUtils.isEmpty(minT))
							tvTemp.setText("最低温度" + minT + "℃");
					}
				}
			}

			TextView tvDate = (TextView) view.findViewById(R.id.weather_date);
			Calendar localCalendar = Calendar.getInstance();
			String[] str = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
			String week = mData.week;
			String gdt = mData.gdt;
			// With no weekday supplied, it is derived from gdt in MM/dd form; the current year is
			// forced in because the pattern has none. A parse failure jumps to the catch and the
			// rest of the page stays empty.
			if (week == null || "".equals(week)) {
				int year = localCalendar.get(Calendar.YEAR);
				localCalendar.setTime(sdf.parse(gdt));
				localCalendar.set(Calendar.YEAR, year);
				week = PcsUtilTools.getInstance().getWeekCH(localCalendar.getTime());
			}
			tvDate.setText(gdt + " " + week);

			String temp = mData.wd;
			TextView tvWeather = (TextView) view.findViewById(R.id.weather_wd);
			tvWeather.setText(temp);

			View btn = view.findViewById(R.id.btn_share);
			// Shared text holds the city, today, and up to two week entries, followed by a
			// screenshot.
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						ArrayList<ZtqPackTravel> json = mData.arrWeekList;
						// 分享文字
						StringBuffer temp = new StringBuffer();

						temp.append(name + ":");
						String strTemp;
						strTemp = mData.gdt;
						if (!TextUtils.isEmpty(strTemp)) {
							// "05/01" becomes "05月01日".
							temp.append(strTemp.replace("/", "月")
									+ "日");
						}
						strTemp = mData.wd;
						if (!TextUtils.isEmpty(strTemp))
							temp.append("," + strTemp);
						strTemp =mData.lowt
								+ "~" + mData.higt + "℃";
						if (!TextUtils.isEmpty(strTemp)
								&& !strTemp.equalsIgnoreCase("null"))
							temp.append("," + strTemp);
						temp.append(";");
						ZtqPackTravel week = null;
						int count = json.size();
						int i = 0;
						// At most two week entries, fewer if the list is shorter; ";" separates
						// them but does not follow the last.
						for (i = 0; i < 2; i++) {
							if (i > count - 1) {
								break;
							}
							week = json.get(i);
							strTemp = week.gdt;
							if (!TextUtils.isEmpty(strTemp)) {
								temp.append(strTemp);
							}
							strTemp = week.wd;
							if (!TextUtils.isEmpty(strTemp))
								temp.append("," + strTemp);
							strTemp = week.lowt
									+ "~" + week.higt + "℃";
							if (!TextUtils.isEmpty(strTemp)
									&& !strTemp.equalsIgnoreCase("null"))
								temp.append("," + strTemp);
							if (i < 1) {
								temp.append(";");
							}
						}
						// The placeholder in the template is replaced by the built text plus a
						// full stop.
						String shareModel = "-weather-.来自@知天气";
						final String temp1 = shareModel.replace("-weather-.",
								temp + "。");
						synchronized (Thread.currentThread()) {
							// The Handler binds to the current thread's looper, so the screenshot
							// runs after this click has finished.
							Handler handler = new Handler();
							handler.post(new Runnable() {

								@Override
								public void run() {
									Bitmap b = BitmapUtil
											.takeScreenShot(TravelDetail.this);
									if (b == null) {
										Toast.makeText(TravelDetail.this,
												"截屏分享失败，请稍候再试",
												Toast.LENGTH_SHORT).show();
									} else {
										ByteArrayOutputStream baos = new ByteArrayOutputStream();
										// The screenshot is sent as JPEG at quality 70, then the
										// bitmap is recycled once its bytes are copied.
										b.compress(
												Bitmap.CompressFormat.JPEG, 70,
												baos);
										ShareUtil.share(TravelDetail.this,
												temp1, baos.toByteArray());
										b.recycle();
									}
								}
							});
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
			LinearLayout content = (LinearLayout) view
					.findViewById(R.id.week_content);
			// One row per week entry; the temperature order follows isNighttime as on today's
			// line: high~low by day, low~high at night, and plain concatenation when either is
			// empty.
			ArrayList<ZtqPackTravel> json = mData.arrWeekList;
			int count = json.size();
			for (int i = 0; i < count; i++) {
				ZtqPackTravel temp = json.get(i);
				View item = View.inflate(getApplicationContext(),
						R.layout.weekweather_item, null);
				content.addView(item);
				ImageView iv = (ImageView) item.findViewById(R.id.weekitem_img);
				iv.setImageBitmap(ZtqWeatherImage.getWeatherIcon(
						getApplicationContext(), temp.icon));
				TextView tv = (TextView) item.findViewById(R.id.weekitem_date1);
				tv.setText(temp.week);

				String maxT = temp.higt;
				String minT = temp.lowt;

				if (maxT != null && minT != null && !"null".equals(minT)) {
					tv = (TextView) item.findViewById(R.id.weekitem_temp);

					if (!"".equals(maxT) && !"".equals(minT)) {
						if (!mData.isNighttime) {
							tv.setText(maxT + "~" + minT + "℃");
						} else {
							tv.setText(minT + "~" + maxT + "℃");
						}
					} else {
						tv.setText(maxT + minT + "℃");
					}
				}

				tv = (TextView) item.findViewById(R.id.weekitem_date2);
				tv.setText(temp.wd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 收藏与否图标
		final String name = mData.nm;
		View btnCollect = view.findViewById(R.id.btn_collect);
		// The collect button appears only when this city is not yet saved.
		if (!TravelData.beContain(getApplicationContext(), name)) {
			btnCollect.setVisibility(View.VISIBLE);
			btnCollect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Fewer than nine saved entries allows one more, so the list caps at nine.
					if (TravelData.getTravels(getApplicationContext()).size() < 9) {
						TravelData.addTravel(getApplicationContext(), name);
						Toast.makeText(getApplicationContext(), "收藏成功",
								Toast.LENGTH_SHORT).show();
						view.findViewById(R.id.btn_collect).setVisibility(
								View.GONE);
					} else {
						Toast.makeText(getApplicationContext(), "已经达到收藏上限",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else {
			btnCollect.setVisibility(View.GONE);
		}
	}

	/**
	 * 旅游气象具体页面
	 */
	private final void loadTravel2() {
		View view = View.inflate(getApplicationContext(),
				R.layout.layout_describe, null);
		mViews.add(view);
		// Description page with the des text and the downloaded image.
		String guide = mData.des;
		TextView tv = (TextView) view.findViewById(R.id.text_content);
		tv.setText(guide);
		ImageView image = (ImageView) view.findViewById(R.id.image);
		image.setImageBitmap(bitmap);
	}

	/**
	 * 旅游气象具体页面
	 */
	private final void loadTravel3() {
		String guide = mData.guide;
		// The guide page is added only when there is guide text.
		if (TextUtils.isEmpty(guide)) {
			return;
		}

		View view = View.inflate(getApplicationContext(),
				R.layout.layout_describe, null);
		TextView tv = (TextView) view.findViewById(R.id.text_content);
		tv.setText(guide);
		
		mViews.add(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Background and a black cover with alpha 0x60 are reapplied on every resume.
		setBackGround(R.drawable.bg_3);
		setBackGroundCover(Color.parseColor("#60000000"));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
