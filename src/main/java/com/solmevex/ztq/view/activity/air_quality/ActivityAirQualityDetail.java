package com.solmevex.ztq.view.activity.air_quality;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.airquality.PackAirInfoDown;
import com.solmevex.lib_ztq_v3.model.net.airquality.PackAirInfoUp;
import com.solmevex.lib_ztq_v3.model.net.airquality.PackAirStationDown;
import com.solmevex.lib_ztq_v3.model.net.airquality.PackAirStationUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.controller.air_que.AdapterAirStation;
import com.solmevex.ztq.view.activity.FragmentActivityZtq;

/**
 * 一个城市的空气质量详情：AQI、等级、六项污染物与更新时间，以及城市的监测站点。
 * 城市由 setCity 在打开前给出。
 */
public class ActivityAirQualityDetail extends FragmentActivityZtq {

	private static String mCityId = "";
	private static String mCityName = "";

	private final PackAirInfoUp mPackInfoUp = new PackAirInfoUp();
	private final PackAirStationUp mPackStationUp = new PackAirStationUp();
	private AdapterAirStation mAdapterStation;

	/**
	 * 设置要显示的城市
	 */
	public static void setCity(String cityId, String cityName) {
		mCityId = cityId;
		mCityName = cityName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_quality_detail);
		setTitleText(mCityName + getString(R.string.air_quality));
		mAdapterStation = new AdapterAirStation(this);
		mAdapterStation.setData(mCityName, null);
		((ListView) findViewById(R.id.list_station)).setAdapter(mAdapterStation);

		PcsDataBrocastReceiver.registerReceiver(this, mReceiver);
		mPackInfoUp.area = mCityId;
		mPackStationUp.area_id = mCityId;
		showProgressDialog();
		PcsDataDownload.addDownload(mPackInfoUp);
		PcsDataDownload.addDownload(mPackStationUp);
	}

	@Override
	protected void onDestroy() {
		PcsDataBrocastReceiver.unregisterReceiver(this, mReceiver);
		super.onDestroy();
	}

	private void showInfo(PackAirInfoDown pack) {
		setText(R.id.text_aqi, pack.aqi);
		setText(R.id.text_quality, pack.quality);
		setText(R.id.text_pm2_5, "PM2.5  " + pack.pm2_5);
		setText(R.id.text_pm10, "PM10  " + pack.pm10);
		setText(R.id.text_no2, "NO2  " + pack.no2);
		setText(R.id.text_so2, "SO2  " + pack.so2);
		setText(R.id.text_co, "CO  " + pack.co);
		setText(R.id.text_o3, "O3  " + pack.o3);
		setText(R.id.text_time, pack.updateTime);
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	private final PcsDataBrocastReceiver mReceiver = new PcsDataBrocastReceiver() {
		@Override
		public void onReceive(String nameStr, String errorStr) {
			if (mPackInfoUp.getName().equals(nameStr)) {
				dismissProgressDialog();
				PackAirInfoDown pack = (PackAirInfoDown) PcsDataManager.getInstance().getNetPack(nameStr);
				if (TextUtils.isEmpty(errorStr) && pack != null) {
					showInfo(pack);
				} else {
					showToast(getString(R.string.net_error));
				}
			} else if (mPackStationUp.getName().equals(nameStr) && TextUtils.isEmpty(errorStr)) {
				mAdapterStation.setData(mCityName,
						(PackAirStationDown) PcsDataManager.getInstance().getNetPack(nameStr));
				mAdapterStation.notifyDataSetChanged();
			}
		}
	};
}
