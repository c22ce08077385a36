/*
 * Shows the full details of one warning record passed as the data extra: publish time, message,
 * icon and level label. Its buttons open the prevention text in the dialog screen, share a
 * screenshot with the message, or close the screen when it was reached from a typhoon list. All
 * content is laid out once, in onCreate.
 */
package com.solmevex.ztq.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevex.lib.lib_ztq.pack.ZtqWarnRecord;
import com.solmevex.lib.lib_ztq.tools.BitmapUtil;
import com.solmevex.lib.lib_ztq.tools.ShareUtil;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.ztq.R;

import java.io.ByteArrayOutputStream;

/**
 * 
 * 预警详情界面
 */

public class WarnSbuAcitity extends Activity implements View.OnClickListener {

	private ZtqWarnRecord mData;

	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.warn_msg);
		// 设置标题
		setTitle(getString(R.string.warn_info));
		// 取得前一个界面传过来的数据
		mData = (ZtqWarnRecord) getIntent().getSerializableExtra("data");
		// If the extra is missing, mData is null; loadContent then fails on its first field access
		// and its catch leaves the layout unfilled.
		loadContent();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 设置预警图标，预警级别和预警颜色
	 */
	public void initWarnState(String icoKey, String title) {

		LinearLayout warn_style_layout = (LinearLayout) findViewById(R.id.warn_statu_layout);

		if (icoKey != null) {
			try {

				if (!icoKey.equals("")) {

					warn_style_layout.setVisibility(View.VISIBLE);
					// 预警图标
					initWarnIcon(icoKey);
					// 设置预警级别和lable的颜色
					initWarnLabel(title, icoKey);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 设置预警图标
	 */
	private void initWarnIcon(String key) {
		ImageView img_warn_style = (ImageView) findViewById(R.id.img_warn_style);
		img_warn_style.setImageBitmap(getIco(key));
	}

	/**
	 * 设置预警级别采取下面传入的 title级别名称
	 */
	private void initWarnLabel(String text, String icoKey) {
		TextView warn_levelcolor = (TextView) findViewById(R.id.warn_levelcolor);
		warn_levelcolor.setText(text);
	}

	/**
	 * 获取预警Icon
	 * 
	 * @param key
	 * @return
	 */
	private Bitmap getIco(String key) {
		return ZtqWeatherImage.getWarnIcon(getApplicationContext(), key);
	}

	/**
	 * 获得预警级别对应的颜色
	 * 
	 * @param key
	 * @return
	 */
	private int getColor(String key) {
		String color = key.substring(3);
		// 注意这里是颜色的标识：Y（黄色） R（红色） O（橙色）B（蓝色）
		return color.equals("B") ? Color.BLUE
				: color.equals("O") ? Color.parseColor("#FFA500") : color
						.equals("Y") ? Color.YELLOW : color.equals("R") ? Color
						.RED : Color.BLACK;
	}

	/**
	 * 加载界面
	 */
	private void loadContent() {
		try {
			// 消息内容
			final String msg = mData.info;
			try {
				// 发布时间
				String time = mData.publish;
				// The time view is made visible only for a non-empty publish time.
				if (!TextUtils.isEmpty(time)) {
					TextView timeTv = (TextView) findViewById(R.id.time);
					timeTv.setVisibility(View.VISIBLE);
					timeTv.setText(time);
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// 标题
			String title = mData.descr;
			// Keeps the text after the last full-width colon as the label. If that text contains
			// the typhoon string, the typhoon button is shown.
			if (title.contains("：")) {
				int index = title.lastIndexOf("：");
				title = title.substring(index + 1);
			}
			if (title.contains(getString(R.string.typoon))) {
				View btnTypoon = findViewById(R.id.typoon);
				btnTypoon.setVisibility(View.VISIBLE);
				btnTypoon.setOnClickListener(this);
			}
			// icon
			String icoKey = mData.icon;
			TextView text = (TextView) findViewById(R.id.warn_msg_content);
			text.setText(msg);
			try {

				initWarnState(icoKey, title);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 点击详细方案到防灾减灾界面
			View btnToDenfen = findViewById(R.id.btn_denfen);
			btnToDenfen.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it1 = new Intent(getApplicationContext(),
							WarnMsgActivity.class);

					it1.putExtra("data", mData);
					// The WARN_DENFEN action makes the dialog show prevention text instead of the
					// message. This screen is finished first, so going back from the dialog does
					// not return here.
					it1.setAction(WarnMsgActivity.WARN_DENFEN);

					finish();
					startActivity(it1);
				}
			});

			// 截图
			View btnShare = findViewById(R.id.btn_share);

			btnShare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// 截图分享
					Bitmap b = BitmapUtil.takeFullScreenShot(WarnSbuAcitity.this);

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Compresses to JPEG at quality 70. The bytes are written into the stream, so
					// the bitmap can be recycled once the share call returns.
					b.compress(Bitmap.CompressFormat.JPEG, 70, baos);
					// 分享
					ShareUtil.share(WarnSbuAcitity.this, msg + "来自@知天气",
							baos.toByteArray());

					// 回收图片资源
					b.recycle();
				}
			});

			// 点击返回上一个台风列表
			View btnToTypoon = findViewById(R.id.typoon);

			// This listener replaces the activity-level one set when the title matched, so a tap
			// on the typhoon button finishes this screen rather than reaching onClick.
			btnToTypoon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 从台风列表过来的界面只需finish。
					finish();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {

		// Only the typhoon ID is matched, and it only logs.
		switch (v.getId()) {

		case R.id.typoon:
			System.out.println("----->跳转到台风模块<----");
			break;
		default:
			break;
		}
	}
}
