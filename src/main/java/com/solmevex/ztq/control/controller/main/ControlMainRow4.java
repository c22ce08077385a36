/*
 * Builds the home-screen air-quality panel, which shows quality level, AQI, primary pollutant and
 * health advice, plus a button that opens the air-quality detail screen. createView inflates and
 * binds the views but fills nothing. refreshView loads the pack for the displayed city into
 * mPackAirQualityIndexDown, copies its fields to the views, and shows the panel only when the pack
 * has a non-empty quality. The pack is looked up from PcsDataManager using the request pack's name
 * as the key.
 */
package com.solmevex.ztq.control.controller.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.main.PackAirQualityIndexDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackAirQualityIndexUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.InterMainViewControl;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.air_quality.ActivityAirQualityDetail;

/**
 * 空气质量
 */

@SuppressLint("InflateParams") 
public class ControlMainRow4 implements InterMainViewControl, View.OnClickListener {

	// 空气质量
	private TextView tvQuality;
	// 空气污染指数
	private TextView tvAQI;
	// 首要污染物
	private TextView tvPrimaryPollutant;
	// 健康建议
	private TextView tvHealthAdvice;
	// 查看详情按钮
	private Button btnAirQualityDetail;
	// 首页空气质量布局
	private LinearLayout mainLayout;

	// 空气质量数据
	private PackAirQualityIndexDown mPackAirQualityIndexDown;

	private Context mContext; // 上下文
	private View mView; // 主页面

	@Override
	public View createView(FragmentActivity activity, ImageFetcher imageFetcher) {

		mContext = activity;
		// 获取主页面
		mView = LayoutInflater.from(mContext).inflate(R.layout.item_main_4,
				null);
		// 获取主页面区域
		mainLayout = (LinearLayout) mView.findViewById(R.id.layout_main);
		// 初始化view
		initView(mView);
		// mainLayout and the text views belong to this inflated view; refreshView only hands back
		// the view it receives.
		return mView;
	}

	/**
	 * The steps run in this order because updateView and the visibility check both read the field
	 * that loadData sets.
	 */
	@Override
	public View refreshView(View view) {

		// 加载数据
		loadData();
		// 更新view
		updateView();
		// 根据返回数据，显示空气区域
		if (mPackAirQualityIndexDown != null &&
				!TextUtils.isEmpty(mPackAirQualityIndexDown.quality)) {
			// A pack that has an aqi but an empty quality still leaves the panel hidden.
			mainLayout.setVisibility(View.VISIBLE);
		} else {
			mainLayout.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_air_quality_detail:
			
			// The city is passed through a static setter on the detail activity rather than an
			// Intent extra, so it must be set before startActivity.
			ActivityAirQualityDetail.setCity(
					CityDB.getInstance().getCurrShowCity().id,
					CityDB.getInstance().getCurrShowCity().name);
			Intent airQualityDetailIntent = new Intent(mContext,
					ActivityAirQualityDetail.class);
			mContext.startActivity(airQualityDetailIntent);
			break;

		default:
			break;
		}
	}
	
	private void initView(View v) {

		tvQuality = (TextView)v.findViewById(R.id.tv_quality);
		tvAQI = (TextView)v.findViewById(R.id.tv_aqi);
		tvPrimaryPollutant = (TextView)v.findViewById(R.id.tv_primary_pollutant);
		tvHealthAdvice = (TextView)v.findViewById(R.id.tv_health_advice);
		btnAirQualityDetail = (Button) v.findViewById(R.id.btn_air_quality_detail);
		// The detail button is the only view given this listener, which is why onClick handles
		// just that id.
		btnAirQualityDetail.setOnClickListener(this);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {

		PackAttrCityInfo city = CityDB.getInstance().getCurrShowCity();
		// The lookup runs only when a city with a non-empty id is on display; otherwise the field
		// keeps its earlier value.
		if (city != null && !TextUtils.isEmpty(city.id)) {
			PackAirQualityIndexUp upPack = new PackAirQualityIndexUp();
			upPack.countyID = city.id;
			upPack.type = "1";
			PcsDataManager pdm = PcsDataManager.getInstance();
			// The request pack serves only to produce the key through getName(), after countyID
			// and type have been filled in.
			mPackAirQualityIndexDown =
					(PackAirQualityIndexDown) pdm.getNetPack(upPack.getName());
		}
	}

	/**
	 * 更新显示内容
	 */
	private void updateView() {

		// When the pack is null the text views are left as they were, and refreshView then hides
		// the panel.
		if (mPackAirQualityIndexDown != null) {
			// 空气质量值
			tvQuality.setText(mPackAirQualityIndexDown.quality);
			
			//空气质量指数
			tvAQI.setText(mPackAirQualityIndexDown.aqi);
			//当空气质量为优时，无首要污染物
			tvPrimaryPollutant.setText("优".equals(mPackAirQualityIndexDown.quality) ?
					"无":mPackAirQualityIndexDown.primaryPollutant);
			//空气质量健康建议
			tvHealthAdvice.setText(mPackAirQualityIndexDown.healthAdvice);
		}
	}
}
