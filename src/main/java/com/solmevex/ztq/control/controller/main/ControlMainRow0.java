/*
 * Builds and drives the top row of the home list: the current city's cached weather, an
 * advertisement image, the warning list and a card that flips between a front and a back layout.
 * createView inflates the row at 66% of screen height, hands its pull-to-refresh views to
 * ActivityMain's shared controller, fills it from cached packs and schedules the automatic flip.
 * refreshView only refills the data. The flip handler and onClick share changeTime and message 0:
 * the automatic sequence flips twice and stops, and a tap flips once and cancels whatever is
 * pending.
 */
package com.solmevex.ztq.control.controller.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.main.PackAdvertisementDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackAdvertisementUp;
import com.solmevex.lib_ztq_v3.model.net.main.PackTodayDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackTodayUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.InterMainViewControl;
import com.solmevex.ztq.control.tool.ScreenUtil;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.main.ActivityMain;
import com.solmevex.ztq.view.activity.tweet.ActivityTweet;
import com.solmevex.ztq.view.myview.MainWarningInfoListView;
import com.solmevex.ztq.view.myview.ViewRefreshCirclePercent;
import com.solmevex.ztq.view.myview.ViewRefreshCirclePoint;

public class ControlMainRow0 implements InterMainViewControl, View.OnClickListener {

	private FragmentActivity activity;// 主界面活动页、广播
	private RelativeLayout mLayoutDefautl, mLayoutBack;// 内容页（晴雨和描述切换）
	private ImageView iconImageWeather;//主界面天气图片
	private TextView text_weather,mood_describe;//主界面天气，心情描述
	private ImageView img_advertisement;//主界面广告背景
	private MainWarningInfoListView mainWarningInfo;	//预警图片，名称显示列表
	private Button button_shits;//晒心情按钮

	private final Interpolator accelerator = new AccelerateInterpolator();// 加速器
	private final Interpolator decelerator = new DecelerateInterpolator();// 减速器

	/**
	 * Runs once per scheduled message 0. With changeTime at 2000 it flips, switches to 3000 and
	 * schedules one more run; on that run it flips back and stops. Starting from createView, this
	 * gives a flip at 2 s, a flip back at 5 s, and then nothing.
	 */
	private Handler handlerDefaultChange = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			flipit();// 每隔一段时间播一次动画
			if (changeTime == 2000) {
				changeTime = 3000;
				changeWeatherBanner();
			} else {
				handlerDefaultChange.removeMessages(0);// 停止自动翻转
			}
		}
	};
	/**
	 * Only the value 2000 lets the handler schedule a second flip; after the first run it stays
	 * 3000, so a later changeWeatherBanner produces a single flip.
	 */
	private long changeTime = 2000;
	private ImageFetcher imageFetcher;


	@Override
	public View createView(final FragmentActivity activity, ImageFetcher imageFetcher) {
		this.imageFetcher = imageFetcher;
		this.activity = activity;

		View view = LayoutInflater.from(activity).inflate(R.layout.item_main_0, null);
		// 设置布局赋予高度
		AbsListView.LayoutParams mLayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenHeight(activity) * 0.66f));
		// For example, a 1920 px tall screen gives (int)(1920 × 0.66) = 1267 px for this row.
		view.setLayoutParams(mLayoutParams);
		initView(view);
		initData();
		initEvent();

		// 首页顶部天气翻转动画
		changeWeatherBanner();
		return view;
	}

	private void initView(View view) {

		iconImageWeather = (ImageView) view.findViewById(R.id.icon_imageweather);
		mLayoutDefautl = (RelativeLayout) view.findViewById(R.id.layout_default);// 主界面正面
		mLayoutBack = (RelativeLayout) view.findViewById(R.id.layout_back);// 主界面反面
		mLayoutBack.setRotationY(-90);// 反面布局初始旋转到-90，翻转时转到0显示
		text_weather = (TextView) view.findViewById(R.id.text_weather);//天气
		mood_describe = (TextView) view.findViewById(R.id.mood_describe);//心情描述

		mainWarningInfo = (MainWarningInfoListView) view.findViewById(R.id.main_warning_info);

		img_advertisement = (ImageView) view.findViewById(R.id.img_advertisement);//广告
		button_shits = (Button) view.findViewById(R.id.button_shits);//晒心情

		// 主界面刷新的三个控件
		ViewRefreshCirclePercent iconPercent = (ViewRefreshCirclePercent) view.findViewById(R.id.view_circle_precent);
		ViewRefreshCirclePoint iconPoint = (ViewRefreshCirclePoint) view.findViewById(R.id.view_circle_point);
		View viewLoading = view.findViewById(R.id.view_circle_refresh);

		// The shared pull-to-refresh controller drives these views; this row only hands them over.
		ActivityMain.getControlRefreshPulling().setViewPercent(iconPercent);
		ActivityMain.getControlRefreshPulling().setViewPoint(iconPoint);
		ActivityMain.getControlRefreshPulling().setViewRefreshing(viewLoading);

		TextView textRefresh = (TextView)view.findViewById(R.id.text_refresh);
		ActivityMain.getControlRefreshPulling().setViewText(textRefresh);

		// 标明刷新时间
		ActivityMain.getControlRefreshPulling().showRefreshTime();


	}

	private void initData() {

		mainWarningInfo.refresh();

		// 主界面广告图
		PackAdvertisementUp up = new PackAdvertisementUp();
		// Only the cached pack for position 1 is read and nothing is downloaded here, so an absent
		// or empty pack means the default image.
		up.position_id = "1";
		PackAdvertisementDown packDown = (PackAdvertisementDown) PcsDataManager.getInstance().getNetPack(up.getName());

		if(packDown == null || packDown.advertisement.size() == 0) {
			// 广告图无，显示默认的图片
			img_advertisement.setImageBitmap(
					BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_no_picture));

		} else {
			// 广告图有的话，用网络图片显示
			PackAdvertisementDown.Advertisement ad = packDown.advertisement.get(0);
			// Only the first advertisement is shown, with its path appended to the file_url
			// string.
			imageFetcher.loadImage(activity.getString(R.string.file_url) + ad.img_path, img_advertisement, ImageConstant.ImageShowType.SRC);

		}

		// 根据当前主城市显示本地存储的天气数据
		PackTodayUp upToday = new PackTodayUp();
		PackAttrCityInfo city = CityDB.getInstance().getCurrShowCity();
		// Weather fields are written only when both a current city and its cached today pack
		// exist; otherwise the icon and text keep whatever they showed before.
		if(city != null) {
			upToday.county_id = city.id;
			PackTodayDown packTodayDown = (PackTodayDown)PcsDataManager.getInstance().getNetPack(upToday.getName());
			if(packTodayDown != null) {

				// 天气晴雨图标
				if(!TextUtils.isEmpty(packTodayDown.getWeatherIconPath())) {
					BitmapDrawable bmdr =  imageFetcher.getImageCache().getBitmapFromAssets(packTodayDown.getWeatherIconPath());
					iconImageWeather.setImageDrawable(bmdr);
				}
				// 天气和气温
				text_weather.setText(packTodayDown.wt +"\n\r"+ packTodayDown.getTempertrue());

				//天气描述
				mood_describe.setText(packTodayDown.tip);

			}
		}

		// 标明刷新时间
		ActivityMain.getControlRefreshPulling().showRefreshTime();

	}

	private void initEvent() {

		iconImageWeather.setOnClickListener(this);
		mLayoutDefautl.setOnClickListener(this);
		mLayoutBack.setOnClickListener(this);
		button_shits.setOnClickListener(this);
	}

	@Override
	public View refreshView(View convertView) {
		Time t = new Time();
		t.setToNow();
		// Depends on createView having run, since initData writes into the views it found.
		initData();
		return convertView;
	}

	/**
	 * 主界面默认界面（背面，正面）之间切换
	 */
	private void flipit() {
		// The side that is not GONE counts as visible: with the default layout GONE the back is
		// showing, otherwise the default is.
		final RelativeLayout visibleLayout = mLayoutDefautl.getVisibility() == View.GONE ? mLayoutBack : mLayoutDefautl;
		final RelativeLayout invisibleLayout = mLayoutDefautl.getVisibility() == View.GONE ? mLayoutDefautl : mLayoutBack;
		// Two halves of a 180° turn: the visible side turns 0→90° (edge-on) accelerating over 500
		// ms, then the hidden side turns −90→0° decelerating, for about 1 s in all.
		final ObjectAnimator visToInvis = ObjectAnimator.ofFloat(visibleLayout, "rotationY",
				new float[] { 0f, 90f });
		visToInvis.setDuration(500);// 设置时长为0.5s
		visToInvis.setInterpolator(accelerator);// 设置动画变化加速器
		final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(invisibleLayout, "rotationY",
				new float[] { -90f, 0f });
		invisToVis.setDuration(500);
		invisToVis.setInterpolator(decelerator);
		visToInvis.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator anim) {
				// Visibility is swapped only when the first half ends, so the next flipit call
				// sees the new side as the visible one.
				visibleLayout.setVisibility(View.GONE);
				invisToVis.start();
				invisibleLayout.setVisibility(View.VISIBLE);
			}
		});
		visToInvis.start();
	}

	// 主界面天气背景动画
	private void changeWeatherBanner() {
		// Clearing first keeps at most one flip pending.
		handlerDefaultChange.removeMessages(0);
		handlerDefaultChange.sendEmptyMessageDelayed(0, changeTime);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_default:
		case R.id.icon_imageweather:
		case R.id.layout_back:
			flipit();
			handlerDefaultChange.removeMessages(0);// 用户手动翻转后停止自动翻转
			break;
		case R.id.button_shits:
			// 跳转晒心情页面
			Intent intent = new Intent(activity, ActivityTweet.class);
			activity.startActivity(intent);
			break;
		}
	}
}
