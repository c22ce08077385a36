/*
 * Shows the weather for the city currently selected in CityDB. It has three parts: a horizontal
 * strip of daily forecasts built from the WeekDay list in the launching Intent, a live-conditions
 * panel filled from a network pack, and a paged comment list with a send box. Requests are queued
 * with PcsDataDownload. Answers arrive in dataReceiver, which matches the pack name against the
 * three request objects and reads the parsed pack from PcsDataManager. The paging state in page,
 * canLoadMore and commentsResponse is shared by the scroll listener, loadNextPage and the
 * receiver, while the share button captures the header and scroll area as one image.
 */
package com.solmevex.ztq.view.activity.tem_city;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageCache.ImageLoaderConfig;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.city.CityItem;
import com.solmevex.lib_ztq_v3.model.net.comment.PackCommentListDown;
import com.solmevex.lib_ztq_v3.model.net.comment.PackCommentListDown.PackCommentListRow;
import com.solmevex.lib_ztq_v3.model.net.comment.PackCommentListUp;
import com.solmevex.lib_ztq_v3.model.net.comment.PackCommentPublishDown;
import com.solmevex.lib_ztq_v3.model.net.comment.PackCommentPublishUp;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeatherLiveDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeatherLiveUp;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeekWeatherDown.WeekDay;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.CityArgsAdapter;
import com.solmevex.ztq.control.adapter.CommentListAdapter;
import com.solmevex.ztq.control.tool.ScreenshotHelper;
import com.solmevex.ztq.control.tool.share.ShareHelper;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.activity.set.login.ActivityLogin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 温度页面-我的城市
 *
 */
public class ActivityMyCity extends BaseActivity {
	private TextView temText, pressureText, rainText, humidityText, temLowText, updateTime, forecastTimeText, temHighLowText, visibilityText, airQualityText, windText, localCityText;
	/**
	 * 用于加载评论列表图片
	 */
	private ImageFetcher imageLoader;

	private View cityArgsList;

	/**
	 * Daily forecast read from the Intent extra "list"; index 1 supplies the high and low
	 * temperatures and the share text.
	 */
	private List<WeekDay> cityWeatherList;
	/**
	 * One entry per forecast day except the last, given to cityAdapter for the horizontal strip.
	 */
	private List<CityItem> cityItems;
	LinearLayoutManager cityLayoutManager;

	private ScrollView scrollView;
	private RecyclerView recyclerView;
	private CityArgsAdapter cityAdapter;
	private LinearLayout argsLayout, bottomLayout;
	private RelativeLayout headLayout;

	// 报价列表
	private ListView priceListView;
	// 评论列表适配器
	private CommentListAdapter commentAdapter;
	// 分享按钮
	private ImageButton shareButton;

	private CommentListAdapter cityPriceAdapter;

	private Button sendButton;
	private EditText commentInput;

	/**
	 * commentAdapter holds this same list, so rows appended here by the receiver appear after
	 * notifyDataSetChanged, and clearing it empties the shown list.
	 */
	private List<PackCommentListRow> comments = new ArrayList<PackCommentListRow>();
	/**
	 * One request object reused for the weather call; its name is what the receiver compares with
	 * each pack name.
	 */
	PackWeatherLiveUp weatherRequest = new PackWeatherLiveUp();
	/**
	 * Last comment page received; its row count tells the scroll listener whether another page may
	 * exist.
	 */
	private PackCommentListDown commentsResponse; // 历史报价实体
	/**
	 * Built anew by requestComments and then changed in place by loadNextPage, so both first and
	 * later pages share one pack name.
	 */
	private PackCommentListUp commentsRequest;
	private PackCommentPublishUp commentRequest = new PackCommentPublishUp();

	/**
	 * Kept as a string and parsed to 30 when compared with a page's row count; a page of exactly
	 * 30 rows counts as possibly having more.
	 */
	private static final String PAGE_SIZE = "30"; // 默认30条
	/**
	 * Cleared when a next-page request is sent and set again when a comment page arrives, so one
	 * drag at the bottom sends one request.
	 */
	private boolean canLoadMore = true; // 是否可以加载更多，标识，防止网络没有返回就又发起请求
	/**
	 * One-based page number, reset to 1 by requestComments and incremented by loadNextPage.
	 */
	private int page = 1;
	/**
	 * Built in initViews from the city and its parent, then used in shareText.
	 */
	private String localCityName;
	private PackAttrCityInfo cityInfo;

	private String weatherText;
	/**
	 * Static, so setCityName can fill it before the screen opens; it labels the air quality field,
	 * and null or empty shows 暂无.
	 */
	private static String cityName;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before any request is queued, so every response can reach dataReceiver;
		// onDestroy unregisters it.
		PcsDataBrocastReceiver.register(this, dataReceiver);
		setContentView(R.layout.activity_tem_mycity);
		initViews();
		// initData needs recyclerView and the temperature views found in initViews, so the order
		// matters.
		initData();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dataReceiver != null) {
			PcsDataBrocastReceiver.unregister(this, dataReceiver);
		}
	}

	/**
	 * Besides wiring listeners, starts the first weather request; the progress dialog shown here
	 * is dismissed when the weather pack arrives.
	 */
	private void initListeners() {
		showProgressDialog();
		loadWeather();

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取消输入框焦点
				commentInput.clearFocus();
				// The header and the scroll content are captured separately, merged into one
				// image, decorated, then shared together with shareText.
				Bitmap bitmap1 = ScreenshotHelper.getInstance().getViewBitmap(headLayout);
				Bitmap bitmap2 = ScreenshotHelper.getInstance().getViewBitmap(scrollView);
				Bitmap bitmap3 = ScreenshotHelper.getInstance().mergeBitmaps(bitmap1, bitmap2);
				final Bitmap bitmap4 = ScreenshotHelper.getInstance().decorateBitmap(ActivityMyCity.this, bitmap3);
				ShareHelper.share(ActivityMyCity.this, shareText, bitmap4);
				// 恢复滚动位置
				scrollView.scrollTo(0, savedScrollY);
			}
		});

		// 发送按钮点击事件
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A logged-out user is sent to ActivityLogin with request code 0, and
				// onActivityResult sends the typed text once login succeeds.
				if (LoginInformation.getInstance().hasLogin()) {
					// 用户已登录
					if (!TextUtils.isEmpty(commentInput.getText().toString())) {
						// Dismissed by the receiver when the publish response arrives.
						showProgressDialog();
						// 输入不为空，发送评论，否则弹出提示
						sendComment();
					} else {
						Toast.makeText(ActivityMyCity.this, "您还未填写评论内容", Toast.LENGTH_SHORT).show();
					}
				} else {
					// 用户未登录，启动登录界面
					startActivityForResult(new Intent(ActivityMyCity.this, ActivityLogin.class), 0);
				}
			}
		});

		// Watches for an upward drag while the scroll view is at its bottom and then asks for the
		// next comment page; returning false lets the ScrollView keep scrolling normally.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				View view = scrollView.getChildAt(0);
				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						if (firstMove) {
							firstMove = false;
							// ACTION_DOWN is not handled, so the first MOVE of a gesture records
							// the reference Y; ACTION_UP re-arms firstMove.
							touchDownY = event.getY();
						}
						// At the bottom when scrollY equals the child height minus the viewport
						// height, e.g. 2400 - 1600 = 800.
						if (scrollView.getScrollY() == view.getHeight() - scrollView.getHeight()) {
							// Finger has moved up or stayed put since the reference, e.g. 900 -
							// 850 = 50, which is at least 0.
							if (touchDownY - event.getY() >= 0) {
								// 上滑到底了,加载更多
								if (commentsResponse != null
										&& commentsResponse.list.size() == Integer.parseInt(PAGE_SIZE)
										&& canLoadMore) {
									// Cleared before the request so later MOVE events in the same
									// drag do not queue a duplicate page.
									canLoadMore = false;
									showProgressDialog();
									loadNextPage();
								}
							}
						}
						break;
					case MotionEvent.ACTION_UP:
						firstMove = true;
						// Remembered so the share handler can scroll back to this offset after
						// capturing.
						savedScrollY = scrollView.getScrollY();
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Hides the keyboard, fills the reused publish request and queues it; the outcome is handled
	 * in dataReceiver.
	 */
	private void sendComment() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// hideSoftInputFromWindow needs a window token, so both the focused view and its token are
		// checked first.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		// cityInfo was set by loadWeather; type "1" matches the comment list requests.
		commentRequest.cityId = cityInfo.id;
		commentRequest.userId = LoginInformation.getInstance().getUserId();
		commentRequest.content = commentInput.getText().toString();
		commentRequest.type = "1";
		PcsDataDownload.addDownload(commentRequest);
	}

	/**
	 * Reuses the request built by requestComments and only advances its page, e.g. from 1 to 2;
	 * the receiver appends the new rows to comments.
	 */
	private void loadNextPage() {
		page++;
		commentsRequest.cityId = cityInfo.id;
		commentsRequest.page = String.valueOf(page);
		commentsRequest.type = "1";
		PcsDataDownload.addDownload(commentsRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request and result code; it only sends when the user is now logged in and
		// the input still holds text, so backing out of login does nothing.
		if (LoginInformation.getInstance().hasLogin() && !TextUtils.isEmpty(commentInput.getText().toString())) {
			showProgressDialog();
			sendComment();
		}
	}

	private String shareText = "";
	private boolean firstMove = true;
	private float touchDownY = 0.0f;
	private int savedScrollY = 0;

	private void initData() {
		setTitleText("我的城市");
		// Unchecked cast; the list needs at least two entries because index 1 is read below.
		cityWeatherList = (List<WeekDay>) getIntent().getSerializableExtra("list");
		cityItems = new ArrayList<CityItem>();
		// Stops before the last element, so a 7-day list yields 6 items.
		for (int i = 0; i < cityWeatherList.size() - 1; i++) {
			CityItem cityItem = new CityItem();
			cityItem.date = cityWeatherList.get(i).gdt;
			cityItem.icon = cityWeatherList.get(i).getDaytimeIconPath();
			// When day and night differ the text becomes "day转night", e.g. 晴 and 多云 give 晴转多云;
			// otherwise only the day text is used.
			if (!cityWeatherList.get(i).wd_daytime.toString().equals(cityWeatherList.get(i).wd_night.toString())) {
				cityItem.weather = cityWeatherList.get(i).wd_daytime + "转" + cityWeatherList.get(i).wd_night;
			} else {
				cityItem.weather = cityWeatherList.get(i).wd_daytime;
			}
			// The share text uses the weather of index 1, the same day as the temperatures below.
			if (i <= 1) {
				// Assigned for i = 0 and then again for i = 1, so the value from index 1 is the
				// one kept.
				weatherText = cityItem.weather;
			}
			cityItem.wind = cityWeatherList.get(i).wind;
			cityItem.week = cityWeatherList.get(i).week;
			cityItems.add(cityItem);

		}
		cityAdapter = new CityArgsAdapter(this, cityItems);
		recyclerView.setAdapter(cityAdapter);
		temHighLowText.setText(cityWeatherList.get(1).higt + "℃");
		temLowText.setText(cityWeatherList.get(1).lowt + "℃");
		// Combines localCityName from initViews, weatherText, and the high and low temperatures of
		// index 1.
		shareText = "我的城市：" + localCityName + "，今天" + weatherText + "，" + cityWeatherList.get(1).higt
				+ "到" + cityWeatherList.get(1).lowt
				+ "℃。@知天气。下载地址：http://www.weather-app.example:8099/download/";
	}

	/**
	 * Sets up the image fetcher that CommentListAdapter uses for comment pictures, with
	 * img_no_picture shown while each picture loads.
	 */
	private void initImageLoader() {
		ImageLoaderConfig config = new ImageLoaderConfig(this);
		imageLoader = new ImageFetcher(this);
		imageLoader.addImageCache(getSupportFragmentManager(), config);
		imageLoader.setLoadingImage(R.drawable.img_no_picture);
	}

	private void initViews() {
		// Must run before the comment adapter is built, since the adapter takes imageLoader.
		initImageLoader();
		// The right-hand title button from BaseActivity serves as the share button.
		shareButton = getRightButton();
		cityArgsList = findViewById(R.id.hListView);
		shareButton.setBackgroundResource(R.drawable.btn_main_share);
		priceListView = (ListView) findViewById(R.id.lv_price_city);
		commentAdapter = new CommentListAdapter(comments, imageLoader);
		priceListView.setAdapter(commentAdapter);
		sendButton = (Button) findViewById(R.id.bt_price_chat_city);
		commentInput = (EditText) findViewById(R.id.et_price_chat_city);

		humidityText = (TextView) findViewById(R.id.tv_humidity);
		rainText = (TextView) findViewById(R.id.tv_rain);
		visibilityText = (TextView) findViewById(R.id.tv_visibility);
		airQualityText = (TextView) findViewById(R.id.tv_airquality);
		windText = (TextView) findViewById(R.id.tv_wind);
		updateTime = (TextView) findViewById(R.id.tv_uptime);
		forecastTimeText = (TextView) findViewById(R.id.tv_uptime_line);

		temHighLowText = (TextView) findViewById(R.id.tv_tem_hig_low);
		temLowText = (TextView) findViewById(R.id.tv_tem_low);
		temText = (TextView) findViewById(R.id.tv_tem);

		pressureText = (TextView) findViewById(R.id.tv_qiya);
		scrollView = (ScrollView) findViewById(R.id.scrollview_city);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

		recyclerView.setHasFixedSize(true);

		localCityText = (TextView) findViewById(R.id.tv_city_local);
		// The shown city and its parent come from CityDB; the label text built below also becomes
		// localCityName.
		PackAttrCityInfo spotItem1 = CityDB.getInstance().getCurrShowCity();
		// A name with no "-" leaves the whole name as segment 0.
		String[] spot1 = spotItem1.show_name.split("-");
		PackAttrCityInfo spotItem = CityDB.getInstance().getProvinceById(spotItem1.parent_id);
		// The first "-" segment of the shown name is compared with the parent's name (in the v3
		// city list a city's parent is its province). If they match, only the parent name is shown.
		// Otherwise it shows "parent.segment", for example "福建.福州".
		if (spot1[0].equals(spotItem.name)) {
			localCityText.setText(spotItem.name);
			localCityName = spotItem.name;
		} else {
			localCityText.setText(spotItem.name + "." + spot1[0]);
			localCityName = spotItem.name + "." + spot1[0];
		}

		// Horizontal and not reversed, so the daily strip scrolls sideways in list order.
		cityLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(cityLayoutManager);

		argsLayout = (LinearLayout) findViewById(R.id.lay_city_args);

		bottomLayout = (LinearLayout) findViewById(R.id.lay_city_bottom);

		headLayout = (RelativeLayout) findViewById(R.id.head_layout);
	}

	private void loadWeather() {

		// cityInfo is read later by sendComment and loadNextPage; when it is null, neither request
		// is queued here.
		cityInfo = CityDB.getInstance().getCurrShowCity();

		if (cityInfo != null) {
			weatherRequest.county_id = cityInfo.id;
			PcsDataDownload.addDownload(weatherRequest);
			requestComments();
		}
	}

	/**
	 * Stores the air quality label in the static field so a later instance can show it.
	 */
	public static void setCityName(String cityName) {
		ActivityMyCity.cityName = cityName;
	}

	private void requestComments() {
		// 请求报价评论，从第一页开始
		page = 1;
		// A fresh request object starts at page "1"; the receiver and loadNextPage then work with
		// this same object.
		commentsRequest = new PackCommentListUp();
		commentsRequest.cityId = cityInfo.id;
		commentsRequest.type = "1";
		commentsRequest.page = "1";
		PcsDataDownload.addDownload(commentsRequest);
	}

	/**
	 * Dispatches on the pack name of each finished download. Each branch dismisses the progress
	 * dialog and reads the parsed pack by name, and a null pack leaves the screen unchanged.
	 */
	private PcsDataBrocastReceiver dataReceiver = new PcsDataBrocastReceiver() {

		@Override
		public void onDataReceived(String packName, String dataName) {

			if (TextUtils.isEmpty(packName)) {
				return;
			}
			if (weatherRequest.getName().equals(packName)) {
				dismissProgressDialog();
				PackWeatherLiveDown cuszdyzdyDtsj = (PackWeatherLiveDown) PcsDataManager
						.getInstance()
						.getNetPack(weatherRequest.getName());
				if (cuszdyzdyDtsj != null) {
					Time nowTime = new Time();

					// Time months are zero-based, so month 4 is shown as 5月.
					nowTime.set(cuszdyzdyDtsj.upt);
					forecastTimeText.setText("预报发布时间：" + (nowTime.month + 1) + "月" + nowTime.monthDay + "日 " + nowTime.hour + "时");
					if (TextUtils.isEmpty(cuszdyzdyDtsj.humidity)) {
						humidityText.setText("暂无 :");
					} else {
						humidityText.setText(cuszdyzdyDtsj.humidity + "% :");
					}

					if (TextUtils.isEmpty(cuszdyzdyDtsj.ct)) {
						temText.setText("N/A");
					} else {
						temText.setText(cuszdyzdyDtsj.ct + "℃");
					}
					if (TextUtils.isEmpty(cuszdyzdyDtsj.air_pressure)) {
						pressureText.setText(": 暂无");
					} else {
						pressureText.setText(": " + cuszdyzdyDtsj.air_pressure + "hPa");
					}
					// A city name in the response replaces the label from initViews, but
					// localCityName and shareText keep the earlier value.
					if (!TextUtils.isEmpty(cuszdyzdyDtsj.city_name)) {
						localCityText.setText(cuszdyzdyDtsj.city_name);
					}

					if (TextUtils.isEmpty(cuszdyzdyDtsj.rainfall)) {
						rainText.setText(": 暂无");
					} else {
						rainText.setText(": " + cuszdyzdyDtsj.rainfall + "mm");
					}
					// The live update time shown is the device clock at the moment the response is
					// handled, not a value from the pack.
					Date date = new Date(System.currentTimeMillis());
					SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
					String weatherTime = formatter.format(date);
					updateTime.setText("实况更新时间：" + weatherTime);
					if (TextUtils.isEmpty(cuszdyzdyDtsj.wind_dir)) {

						windText.setText(": 暂无");
					} else {
						windText.setText(": " + cuszdyzdyDtsj.wind_dir + cuszdyzdyDtsj.wind_power);
					}

					if (TextUtils.isEmpty(cuszdyzdyDtsj.visibility)) {
						visibilityText.setText("暂无 :");
					} else {
						visibilityText.setText(cuszdyzdyDtsj.visibility + "m :");
					}

					// Filled from the static cityName, not from the weather pack.
					if (TextUtils.isEmpty(cityName)) {
						airQualityText.setText("暂无 :");
					} else {
						airQualityText.setText(cityName + " :");
					}

					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) argsLayout.getLayoutParams();
					// Sizes the parameter block to the display height minus the header, the bottom
					// bar and half the action bar, e.g. 1920 - 300 - 150 - 168/2 = 1386 px.
					lp.height = getWindowManager().getDefaultDisplay().getHeight() - headLayout.getHeight() - bottomLayout.getHeight() - getActionBarHeight(ActivityMyCity.this) / 2;
					argsLayout.setLayoutParams(lp);
				}

			} else if (commentsRequest.getName().equals(packName)) {
				dismissProgressDialog();
				// Kept so the scroll listener can check whether this page was full.
				commentsResponse = (PackCommentListDown) PcsDataManager.getInstance().getNetPack(packName);
				if (commentsResponse != null) {
					canLoadMore = true;
					comments.addAll(commentsResponse.list);
					int size = Integer.parseInt(PAGE_SIZE);
					// Fewer than 30 rows means the last page, e.g. 12 rows hides the load-more
					// row, while exactly 30 shows it.
					if (commentsResponse.list.size() < size) {
						// 没有更多了，隐藏加载更多
						commentAdapter.setShowLoadMore(false);
					} else {
						// 还有更多，显示加载更多
						commentAdapter.setShowLoadMore(true);
					}
					commentAdapter.notifyDataSetChanged();
				}

			} else if (packName.equals(commentRequest.getName())) {
				dismissProgressDialog();
				PackCommentPublishDown commentPublishResponse = (PackCommentPublishDown) PcsDataManager
						.getInstance().getNetPack(packName);
				if (commentPublishResponse != null) {
					// A result of "1" marks success; any other result shows the server's message.
					if (commentPublishResponse.result.equals("1")) {
						// 发送评论成功
						// 恢复button及文本框
						showProgressDialog();
						// The list is cleared and reloaded from page 1 so the new comment appears,
						// and the dialog shown above is dismissed when that page arrives.
						Toast.makeText(ActivityMyCity.this, "评论成功",
								Toast.LENGTH_SHORT).show();
						commentInput.setText("");
						// 清空评论列表
						comments.clear();
						requestComments();

					} else {
						Toast.makeText(ActivityMyCity.this,
								commentPublishResponse.message, Toast.LENGTH_SHORT)
								.show();
					}

				}

			}
		}
	};

	/**
	 * Resolves actionBarSize from the activity theme and converts it to pixels for the current
	 * display; returns 0 when the attribute does not resolve.
	 */
	public static int getActionBarHeight(Activity activity) {
		TypedValue tv = new TypedValue();
		int actionBarHeight = 0;
		if (activity.getTheme().resolveAttribute(
				android.R.attr.actionBarSize, tv, true))
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					activity.getResources().getDisplayMetrics());
		return actionBarHeight;
	}

}
