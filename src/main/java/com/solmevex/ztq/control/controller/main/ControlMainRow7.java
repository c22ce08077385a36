/*
 * Drives the home screen's calendar card. It inflates the card, wires its click handlers, requests
 * a card image keyed by month, and fills in the date, weekday, lunar date and solar-term/festival
 * text. createView must run before refreshView, because it creates the Handler, adapter and views
 * that refreshView uses. refreshView shows the current date and posts a delayed message for the
 * next midnight, when the Handler callback redraws the card. The card image arrives later:
 * reqImage queues a download, and MyReceiver loads the image once a successful "gz_in_image"
 * broadcast arrives.
 */
package com.solmevex.ztq.control.controller.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalImageDown;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalImageUp;
import com.solmevex.lib_ztq_v3.model.net.liveindex.PackLiveIndexDown;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.AdapterLiveIndexGridView;
import com.solmevex.ztq.control.inter.InterMainViewControl;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleReceiver;
import com.solmevex.ztq.control.tool.ChineseDateUtil;
import com.solmevex.ztq.control.tool.DateTool;
import com.solmevex.ztq.control.tool.LunarCalendar;
import com.solmevex.ztq.control.tool._24SolarTerms;
import com.solmevex.ztq.view.activity.calendar.ActivityCalendarSecond;
import com.solmevex.ztq.view.activity.index.ActivityIndexDetail;
import com.solmevex.ztq.view.activity.index.ActivityIndexManage;
import com.solmevex.ztq.view.activity.main.ActivityMain;
import com.solmevex.ztq.view.myview.MyGridView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 首页动态视图为Row7的控制类，即日历显示区域
 * 
 */
@SuppressLint("InflateParams")
public class ControlMainRow7 implements InterMainViewControl, InterLifeCycleReceiver {

	private FragmentActivity mActivity;
	private ImageFetcher mImageFetcher;

	/**
	 * Registered once per instance in createView and unregistered in onDestroy.
	 */
	private MyReceiver mReceiver;// 用于接收配置数据更新的广播
	private Handler mHandler;// 用于时间更新
	private DateTool mDateTool;

	private AdapterLiveIndexGridView mLifeNumberAdapter;

	private View.OnClickListener mOnClickListener;
	private AdapterView.OnItemClickListener mOnItemClickListener;

	private LinearLayout mainLayout;
	private TextView tvMonth;
	private TextView dayTV;
	private TextView weekTV;
	private TextView lunarTV;// 农历
	private TextView festivalTV;// 节日
	private TextView ChineseFestivalTV;
	private ImageView ivCalCardImage;
	private LinearLayout llLifeNumber;
	/** 日历布局 */
	private RelativeLayout calendarLayout;
	
	/**
	 * The context argument is not used. Registering with ActivityMain's lifecycle informer is what
	 * routes onActivityResult and onDestroy to this object.
	 */
	public ControlMainRow7(Context context) {
		ActivityMain.getLifeCycleInformer().addReceiver(this);
	}

    @Override
    public View createView(FragmentActivity activity, ImageFetcher imageFetcher) {
        // The null check means a repeated createView call does not register a second receiver. It
        // does still replace mActivity and the views.
        if (mReceiver == null) {
            // 添加广播接收对象
            mReceiver = new MyReceiver();
            PcsDataBrocastReceiver.registerReceiver(activity, mReceiver);
        }
        // These fields must be set before instantiateObject, because the adapter and the click
        // listeners read mActivity and mImageFetcher.
        mActivity = activity;
        mImageFetcher = imageFetcher;
        View view = LayoutInflater.from(activity).inflate(R.layout.item_main_7, null);
        mainLayout = (LinearLayout) view.findViewById(R.id.layout_main);
        // instantiateObject has to run before initView, which attaches mOnClickListener,
        // mLifeNumberAdapter and mOnItemClickListener; otherwise those would still be null.
        instantiateObject();
        initView(view);
        initData();
        return view;
    }

	@Override
	public View refreshView(View convertView) {
		// 刷新数据
		updateView();
		// 设置下次更新时间为明天0点0分0秒
		Time t = new Time();
		t.setToNow();
		// Time.toMillis normalizes out-of-range fields, so day 31 plus one rolls over to the 1st
		// of the next month at 00:00:00.
		t.monthDay++;
		t.hour = 0;
		t.minute = 0;
		t.second = 0;
		// Handler 以开机时间计时，故按距离该时刻的间隔发送
		mHandler.sendMessageDelayed(new Message(), t.toMillis(true) - System.currentTimeMillis());
		// 生活指数的适配器为空则隐藏指数栏
		if (mLifeNumberAdapter.getCount() <= 0) {
			llLifeNumber.setVisibility(View.GONE);
		} else {
			llLifeNumber.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * 实例化对象
	 */
	private void instantiateObject() {
		// 时间更新用Handler
		mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// The callback only redraws the card. The next midnight message is posted from
				// refreshView, not from here.
				updateView();
				return false;
			}
		});
		// 日历操作工具
		mDateTool = DateTool.getInstance();
		// Grid Adapter
		mLifeNumberAdapter = new AdapterLiveIndexGridView(mActivity, mImageFetcher);
		// 所更多界面点击事件监听
		mOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.more_button:
					Intent intent = new Intent(mActivity, ActivityIndexManage.class);
					// Request code 1004 is matched in onActivityResult, which redraws the card
					// when the result code is 0.
					mActivity.startActivityForResult(intent, 1004);
					break;
				default:
					break;
				}
			}
		};
		// Grid Item 点击事件监听
		mOnItemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mActivity, ActivityIndexDetail.class);
				// The cast assumes each adapter item is a PackIndexRow. Its name, description and
				// link URL are passed to the detail screen as extras.
				PackLiveIndexDown.PackIndexRow pack = (PackLiveIndexDown.PackIndexRow) mLifeNumberAdapter.getItem(position);
				intent.putExtra("title", pack.index_name);
				intent.putExtra("des", pack.des);
				intent.putExtra("url", pack.live_url);
				mActivity.startActivity(intent);
			}
		};
	}

	/**
	 * 界面控件加载
	 * 
	 * @param view
	 */
	private void initView(View view) {
		// 为更多按钮添加事件监听
		Button moreButton = (Button) view.findViewById(R.id.more_button);
		moreButton.setOnClickListener(mOnClickListener);
		// 初始化日历控件
		tvMonth = (TextView) view.findViewById(R.id.tv_month);
		dayTV = (TextView) view.findViewById(R.id.tv_day);
		weekTV = (TextView) view.findViewById(R.id.week_textview);
		lunarTV = (TextView) view.findViewById(R.id.lunar_textview);
		festivalTV = (TextView) view.findViewById(R.id.festival_textview);
		ivCalCardImage = (ImageView) view.findViewById(R.id.iv_calendar_card_icon);
		llLifeNumber = (LinearLayout) view.findViewById(R.id.ll_life_number);
		calendarLayout = (RelativeLayout) view.findViewById(R.id.calendar_layout);
		// mainLayout was looked up in createView before initView, so the whole card is clickable
		// and opens the calendar screen.
		mainLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mActivity, ActivityCalendarSecond.class);
				mActivity.startActivity(intent);
			}
		});
		// GridView
		MyGridView myGridView = (MyGridView) view.findViewById(R.id.gridview);
		// 为GridView设置适配器
		myGridView.setAdapter(mLifeNumberAdapter);
		// GridView添加点击事件监听
		myGridView.setOnItemClickListener(mOnItemClickListener);
	}

	/**
	 * 界面数据初始化
	 */
	private void initData() {
		reqImage();
	}

	/**
	 * 请求日历卡片图
	 */
	private void reqImage() {
		// The month read from ChineseDateUtil for the current time becomes the request id, so the
		// server returns the card image for that month.
		ChineseDateUtil cdu = new ChineseDateUtil(Calendar.getInstance());
		int month = cdu.getMonth();
		PackCalImageUp packUp = new PackCalImageUp();
		packUp.id = String.valueOf(month);
		// 加入请求队列
		PcsDataDownload.addDownload(packUp);
	}

	/**
	 * 刷新数据
	 */
	private void updateView() {
		// 更新日历
		updateCalendarView();
		// 更新生活指数
		updateGridView();
	}

	/**
	 * 更新日历信息
	 */
	private void updateCalendarView() {
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		tvMonth.setText(mDateTool.getMonth(date));
		String day = mDateTool.getDay(date);
		// A single-digit day gets a leading space so both digit counts take the same width, e.g.
		// "5" becomes " 5".
		if (day.length() == 1)
			day = " " + day;
		dayTV.setText(day);
		weekTV.setText(getWeek(date));
		// 显示农历
		LunarCalendar lunar = new LunarCalendar(calendar);
		// Removes every "年" character from LunarCalendar's text.
		lunarTV.setText(lunar.toString().replace("年", ""));
		// 节气和节日
			festivalTV.setText(getSolarTermAndFestival(date));
	}

	/**
	 * 获取星期
	 */
	private String getWeek(Date date) {

		String result = "";
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(date.getTime());
		// Calendar.DAY_OF_WEEK maps to the Chinese weekday name; any other value leaves the result
		// as "".
		switch (cal.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			result = "星期日";
			break;
		case Calendar.MONDAY:
			result = "星期一";
			break;
		case Calendar.TUESDAY:
			result = "星期二";
			break;
		case Calendar.WEDNESDAY:
			result = "星期三";
			break;
		case Calendar.THURSDAY:
			result = "星期四";
			break;
		case Calendar.FRIDAY:
			result = "星期五";
			break;
		case Calendar.SATURDAY:
			result = "星期六";
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * 更新生活指数
	 */
	private void updateGridView() {
		mLifeNumberAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取节日或者纪念日
	 * 
	 * @param date
	 * @return
	 */
	private String getFestivalOrMemorialDay(Date date) {
		String str = mDateTool.getFestival(date);
		// A festival takes precedence over a memorial day. If neither is found, "" is returned, so
		// callers never receive null.
		if (str == null || TextUtils.isEmpty(str)) {
			str = mDateTool.getMemorialDay(date);
			if (str == null || TextUtils.isEmpty(str)) {
				str = "";
			}
		}
		return str;
	}

	/**
	 * 获取节气和节日显示
	 * 
	 * @param date
	 * @return
	 */
	private String getSolarTermAndFestival(Date date) {
		String solarTerm = getSolarTermDay(date); // 节气
		String festival = getFestivalOrMemorialDay(date); // 节日
		// With solar term "T" and festival "F" the text becomes "T/F". With no festival only the
		// term is shown, and both can be empty, giving "".
		if (!festival.equals("")) {
			solarTerm += "/" + festival;
		}
		return solarTerm;
	}

	/**
	 * 得到年中的24节气
	 * 
	 * @param date
	 * @return
	 */
	private String getSolarTermDay(Date date) {
		String solartTerm = "";
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(date.getTime());
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		Long[] solarTermList = ChineseDateUtil.getSolarTermInYear(year);

		// Walks consecutive pairs of the year's term instants and picks term i for the first pair
		// where compareTo holds against entry i but not against entry i+1.
		for (int i = 0; i < solarTermList.length - 1; i++) {

			Calendar cal1 = Calendar.getInstance();
			cal1.setTimeInMillis(solarTermList[i]);

			Calendar cal2 = Calendar.getInstance();
			cal2.setTimeInMillis(solarTermList[i + 1]);

			if (mDateTool.compareTo(cal, cal1) && !mDateTool.compareTo(cal, cal2)) {
				solartTerm = ChineseDateUtil.solarTerm[i];
				break;
			} else if ((mDateTool.compareTo(cal, cal2) && i == 22)
					|| (!mDateTool.compareTo(cal, cal1) && i == 0)) {
				solartTerm = ChineseDateUtil.solarTerm[23];
				break;
			}
		}
		return solartTerm;
	}

	/**
	 * 获取农历节日和二十四节气
	 * 
	 * @param calendar
	 * @return
	 */
	private String getLunarFestivalAndWeather(Calendar calendar) {
		LunarCalendar lc = new LunarCalendar(calendar);
		String festival = LunarCalendar.getLunarFestival(lc.getLunarDate());

		if (festival == null || TextUtils.isEmpty(festival)) {
			festival = "";
		}

		// "除夕" is kept only when the following day's lunar date is "正月初一". This check advances the
		// caller's Calendar by one day.
		if (festival.equals("除夕")) {
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
			LunarCalendar lc2 = new LunarCalendar(calendar);

			if (!lc2.getLunarDate().equals("正月初一")) {
				festival = "";
			}

			// Moves the Calendar back, because it was changed in place and belongs to the caller.
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
		}

		try {
			// 获取二十四节气
			String solarTerm;
			Date selectDate = calendar.getTime();
			// Dates inside a fixed range, parsed with LunarCalendar.chineseDateFormat, get their
			// solar term from LunarCalendar.getSolarTerms. All other dates use
			// _24SolarTerms.isSolarTerms.
			if (selectDate.getTime() >= LunarCalendar.chineseDateFormat.parse("2015年2月4日")
					.getTime()

					&& selectDate.getTime() <= LunarCalendar.chineseDateFormat
							.parse("2021年1月20日").getTime()) {

				solarTerm = LunarCalendar.getSolarTerms(calendar.getTime());

			} else {

				solarTerm = _24SolarTerms.isSolarTerms(calendar.getTime());

			}

			// The festival and term are joined with "、", e.g. "F" and "T" give "F、T". A term alone
			// replaces the empty festival.
			if (solarTerm != null && !TextUtils.isEmpty(solarTerm)) {
				if (TextUtils.isEmpty(festival)) {
					festival = solarTerm;
				} else {
					festival += "、" + solarTerm;
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return festival;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy() {
		if (mReceiver != null) {
			PcsDataBrocastReceiver.unregisterReceiver(mActivity, mReceiver);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is the value of Activity.RESULT_CANCELED, so returning from the index
		// manage screen that way still redraws the card.
		if (resultCode == 0) {
			switch (requestCode) {
			case 1004:
				updateView();
				break;
			}
		}
	}

	private class MyReceiver extends PcsDataBrocastReceiver {

		@Override
		public void onReceive(String nameStr, String errorStr) {
			// Only successful broadcasts are handled, meaning a non-empty name and an empty error.
			// Other pack names are ignored.
			if (!TextUtils.isEmpty(nameStr) && TextUtils.isEmpty(errorStr)) {
				if ("gz_in_image".equals(nameStr)) {
					PackCalImageDown packDown = (PackCalImageDown) PcsDataManager
							.getInstance().getNetPack("gz_in_image");
					if (packDown != null && !packDown.image.equals("")) {
						// 获取下载地址
						if (mImageFetcher != null) {
							// The full image URL is the file_url string resource followed by the
							// relative path from the downloaded pack.
							String url = mActivity.getResources().getString(
									R.string.file_url)
									+ packDown.image;
							mImageFetcher.loadImage(url, ivCalCardImage,
									ImageConstant.ImageShowType.SRC);// 加载图片
						}
					}
				}
			}
		}
	}
}
