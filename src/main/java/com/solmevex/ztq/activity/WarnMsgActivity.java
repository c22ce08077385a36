/*
 * Shows one warning record as a dialog-style screen. It displays either the record's message text
 * or, when opened with the WARN_DENFEN action, the matching disaster-prevention text. Each start
 * binds the close button and reads the record from the data extra. The icon and level label are
 * set only when the record has a non-empty icon key, and that key also picks the prevention text
 * by its position in the level array.
 */
package com.solmevex.ztq.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevex.lib.lib_ztq.pack.ZtqWarnRecord;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.ztq.R;

import java.util.HashMap;

/**
 * 预警详细页面（dialog）
 * 
 * 
 */
public class WarnMsgActivity extends Activity {

	// 点击防灾减灾
	public static final String WARN_DENFEN = "WARN_DENFEN";

	// @formatter:off
	// 颜色级别 级别 1.蓝 蓝 2. 橙 橙 3.黄 黄 4.红 红
	final String level[] = { "bb_O", "bb_R", "by_B", "by_O", "by_R", "by_Y",
			"df_O", "df_R", "df_Y", "dljb_O", "dljb_R", "dljb_Y", "dw_O",
			"dw_R", "dw_Y", "gh_O", "gh_R", "gw_O", "gw_R", "jw_B", "jw_O",
			"jw_R", "jw_Y", "ld_O", "ld_R", "ld_Y", "m_O", "m_Y", "sd_B",
			"sd_O", "sd_Y", "tf_B", "tf_O", "tf_R", "tf_Y", "xz_O", "xz_R",
			"xz_Y" };
	// @formatter:on

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_warn_msg);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs in onStart, after onCreate has set the layout, so the views can be looked up; it
		// repeats whenever the screen becomes visible again.
		bindCloseButton();

		tryGetInfo();
	}

	private void bindCloseButton() {
		View bt_close = findViewById(R.id.bt_close);
		bt_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 取得前一个界面传过来的参数
	private void tryGetInfo() {
		closeLoading();
		// Any exception while reading or showing the record is printed and leaves the dialog with
		// whatever was already set.
		try {
			ZtqWarnRecord mData = (ZtqWarnRecord) getIntent()
					.getSerializableExtra("data");

			if (mData != null) {
				closeLoading();
				String msg1 = mData.info;

				System.out.println("==>>解除msg=" + msg1);

				// 去掉括号及其后的内容
				int start = msg1.indexOf("(");
				int end = msg1.indexOf(")");
				// Cuts at the first half-width parenthesis only if a closing one follows it, so
				// "Rain warning (lifted)" becomes "Rain warning ".
				if (start != -1 && end > start) {
					msg1 = msg1.substring(0, start);
				}

				String msg = msg1;
				String title = mData.descr;
				// Keeps only the text after the last full-width colon, so "City：Rain" becomes
				// "Rain".
				if (title.contains("：")) {
					int index = title.lastIndexOf("：");
					title = title.substring(index + 1);
				}
				String icoKey = mData.icon;

				TextView text = (TextView) findViewById(R.id.warn_msg_content);

				// 存储action，以便区别界面
				String action = getIntent().getAction();
				// Any other action, or none, shows the record's message itself.
				if (!TextUtils.isEmpty(action)
						&& action.equals(WARN_DENFEN)) {
					text.setText(getString(getDefenseMsg(icoKey)));
				} else {
					text.setText(msg);
				}

				try {
					initWarnState(icoKey, title);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 隐藏loading
	 */
	private void closeLoading() {
		findViewById(R.id.loading_bar).setVisibility(View.GONE);
	}

	/**
	 * 设置预警图标，预警级别和预警颜色
	 */
	public void initWarnState(String icoKey, String title) {
		LinearLayout warn_style_layout = (LinearLayout) findViewById(R.id.warn_statu_layout);
		// With a null or empty key the status row is not made visible and no icon or label is set.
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
		// 去掉全角括号及其后的内容
		try {
			// Same trimming as for the message but with full-width parentheses, so "Blue（trial）"
			// becomes "Blue".
			int start = text.indexOf("（");
			int end = text.indexOf("）");
			if (start != -1 && end > start) {
				text = text.substring(0, start);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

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
	 * 防灾减灾的文本
	 * 
	 * @param icon
	 * @return
	 */
	private int getDefenseMsg(String icon) {
		// A key's position in level selects the string resource named defense_ plus that position
		// as two digits.
		// Reordering level therefore changes which text each key gets.
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		for (int i = 0; i < level.length; i++) {

			map.put(level[i], i);
		}

		int i;
		if (map.get(icon) == null) {

			// Keys outside the array fall back to defense_38, one past the last index 37.
			i = R.string.defense_38;
		} else {
			i = 0;
			try {
				// For example, "bb_O" (index 0) gives defense_00, and "xz_Y" (index 37, the
				// last) gives defense_37.
				i = getResources().getIdentifier("defense_" + (map.get(icon) < 10 ? "0" : "") + map.get(icon),
						"string", getPackageName());
				// getIdentifier returns 0 when no string of that name exists, which also falls
				// back to defense_38.
				if (i == 0) {
					i = R.string.defense_38;
				}
			} catch (Exception e) {
			}
		}

		return i;

	}

}
