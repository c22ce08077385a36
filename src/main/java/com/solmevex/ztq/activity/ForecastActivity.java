/*
 * Displays a forecast push popup filled from the PushInfo passed in the intent under the pushInfo
 * key. Closing is left to ForecastDetailClickListener on the close button.
 */
package com.solmevex.ztq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.ztq.R;

import unnamed.PushInfo;
import unnamed.BitmapLoader;
import unnamed.ForecastDetailClickListener;

/**
 * 通用推送弹窗 - 预报类
 * 
 */
public class ForecastActivity extends Activity {

	/**
	 * 推送信息
	 */
	private PushInfo pushInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_push_detail);

		// 获取intent传递的数据
		Intent i = getIntent();
		// The cast expects the sender to have put a PushInfo under this key; every field below is
		// read straight from it.
		pushInfo = (PushInfo) i.getSerializableExtra("pushInfo");

		// 初始化控件
		TextView tv_text = (TextView) findViewById(R.id.tv_text);
		TextView tv_min_max = (TextView) findViewById(R.id.tv_min_max);
		TextView tv_tomorrow = (TextView) findViewById(R.id.tv_tomorrow);
		TextView tv_tomorrow_weather = (TextView) findViewById(R.id.weather_wd);
		ImageView iv_push_off = (ImageView) findViewById(R.id.iv_push_off);
		ImageButton ib_push_close = (ImageButton) findViewById(R.id.ib_push_close);
		// 插入数据
		tv_text.setText(pushInfo.forecastText);
		tv_min_max.setText(pushInfo.temperatureText);

		// Date and weather text are joined with no separator, and the next line puts the word for
		// tomorrow in front of tomorrowText.
		tv_tomorrow
				.setText(pushInfo.dateText + pushInfo.weatherText);
		tv_tomorrow_weather.setText("明天" + pushInfo.tomorrowText);

		String bit_url = pushInfo.imageUrl;
		String type = pushInfo.type;
		// The icon is loaded only for a non-empty image url, passing the push type too; with an
		// empty url the layout's own image stays.
		if (!bit_url.equals("")) {
			iv_push_off.setImageBitmap(BitmapLoader.loadIcon(getApplicationContext(),
					bit_url, type));
		}

		// 关闭窗口监听事件
		ib_push_close.setOnClickListener(new ForecastDetailClickListener(this));
	}

}
