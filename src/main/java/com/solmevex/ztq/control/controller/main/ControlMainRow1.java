/*
 * Handles the home row with the photo, share and temperature-trend buttons. The share button
 * queues a share-text download for the current city. A data broadcast receiver registered in
 * createView picks up the matching result and passes its text to ShareHelper. The constructor
 * registers the instance with ActivityMain's lifecycle informer so that onDestroy can unregister
 * that receiver.
 */
package com.solmevex.ztq.control.controller.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareDown;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.InterMainViewControl;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleReceiver;
import com.solmevex.ztq.control.tool.share.ShareHelper;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.main.ActivityMain;
import com.solmevex.ztq.view.activity.photoshow.ActivityPhotoShow;
import com.solmevex.ztq.view.activity.week.ActivityWeekWeather;

/**
 * 首页-【拍一拍】、【分享天气】、【气温趋势】
 */
public class ControlMainRow1 implements InterMainViewControl, View.OnClickListener, InterLifeCycleReceiver {

	private Button main_camera, main_share, button_trend;//拍一拍、分享按钮等
	private ActivityMain activity;//主界页框架
	/**
	 * packUp is kept so the receiver can match the broadcast name against the latest share
	 * request; each share click replaces it.
	 */
	private MyReceiver mReceiver;  private PackShareUp packUp;// 分享

	public ControlMainRow1(Context context) {
		ActivityMain.getLifeCycleInformer().addReceiver(this);
	}

	@Override
	public View createView(final FragmentActivity activity, ImageFetcher imageFetcher) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_main_1, null);
		this.activity = (ActivityMain)activity;
		// The receiver is registered only on the first createView, so repeated calls don't add
		// more receivers.
		if(mReceiver == null) {
			// 实例化广播
			mReceiver = new MyReceiver();
			// 注册广播
			PcsDataBrocastReceiver.registerReceiver(activity, mReceiver);
		}
		initView(view);
		initEvent();

		return view;
	}

	private void initEvent() {

		main_camera.setOnClickListener(this);
		main_share.setOnClickListener(this);
		button_trend.setOnClickListener(this);

	}

	private void initView(View view) {

		main_camera = (Button) view.findViewById(R.id.main_camera);//拍一拍
		main_share = (Button) view.findViewById(R.id.main_share);//分享天气
		button_trend = (Button) view.findViewById(R.id.button_trend);//气温趋势


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.main_camera:
				clickBtnPhoto();//拍一拍
				break;
			case R.id.main_share:
				// 调用分享数据
				shareClick();
				break;
			case R.id.button_trend:
				Intent intent = new Intent(activity, ActivityWeekWeather.class);
				intent.putExtra("where","week");
				activity.startActivity(intent);
				break;
		}
	}

	private void clickBtnPhoto() {
		Intent it = new Intent();
		it.setClass(activity, ActivityPhotoShow.class);
		activity.startActivity(it);
		activity.fileList();
	}

	/**
	 * 分享天气
	 */
	private void shareClick() {
		// With no current city the click does nothing and no dialog appears.
		PackAttrCityInfo city = CityDB.getInstance().getCurrShowCity();
		if(city != null) {
			activity.showProgressDialog();
			packUp = new PackShareUp();
			packUp.county_id = city.id;
			packUp.keyword = "WT_TRID_DAY";
			// The result arrives asynchronously through MyReceiver, which dismisses the dialog.
			PcsDataDownload.addDownload(packUp);
		}
	}

	private void shareContent(PackShareDown packDown) {
		ShareHelper.share(activity, packDown.share_content);
	}

	/**
	 * 分享数据广播
	 */
	private class MyReceiver extends PcsDataBrocastReceiver {
		@Override
		public void onReceive(String nameStr, String errorStr) {
			if(!TextUtils.isEmpty(nameStr)) {
				// Broadcasts for other packs are ignored. On error a toast is shown and nothing is
				// shared; otherwise the cached share pack is read back under the same name.
				if(packUp != null && packUp.getName().equals(nameStr)) {
					activity.dismissProgressDialog();
					if(!TextUtils.isEmpty(errorStr)) {
						Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
						return;
					}
					PackShareDown packDown = (PackShareDown) PcsDataManager.getInstance().getNetPack(packUp.getName());
					if (packDown != null) {
						shareContent(packDown);
					}
				}
			}
		}
	}

	@Override
	public View refreshView(View convertView) {
		// This row has no data to refill, so the view is returned unchanged.
		return convertView;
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
		// Guarded because the receiver exists only after createView has run.
		if(mReceiver != null) {
			PcsDataBrocastReceiver.unregisterReceiver(activity, mReceiver);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
