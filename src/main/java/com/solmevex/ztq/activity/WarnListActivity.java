/*
 * Shows the warnings for one city as a scrolling list. Each resume rebuilds an empty scroll
 * layout, starts the progress bar and requests the warnings for the current province and the city
 * passed in the intent. The network listener then either fills the list or shows an error toast,
 * and stops the bar in both cases. Tapping a row opens the detail screen for that record.
 */
package com.solmevex.ztq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.db.ZtqWeatherDB;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWarn;
import com.solmevex.lib.lib_ztq.pack.ZtqWarnRecord;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.SortView;

import java.util.ArrayList;

/**
 * 城市的预警信息列表
 * 
 */
public class WarnListActivity extends BaseActivity {
	// 显示消息的布局view
	private LinearLayout mRootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#22000000")));
	}

	@Override
	protected void onResume() {
		super.onResume();
		startProBar();
		// 初始化界面
		initUI();
		// 设置标题
		setTitle(getString(R.string.city_warn));
		// 设置背景图
		setBackGround(ZtqWeatherImage.getCurrentWeatherBg());
		// The city comes from the launching intent's city extra, while the province comes from the
		// weather database's current province.
		String city = getIntent().getStringExtra("city");
		
		// 取得省份
		ZtqWeatherDB db = ZtqDBMng.getInstance().getWeatherDB();

		// 请求城市预警
		ZtqNetManager.getInstance().reqWarnOneCity(ztqNetListener,  db.getCurrentProvince(), city);
	}

	/**
	 * 网络请求接口
	 */
	ZtqNetListener ztqNetListener = new ZtqNetListener() {

		@Override
		public void norResult(int reqID, ZtqNetListener.CustomParams param) {
			// Only request ID 10003 is handled; results for other IDs are ignored.
			switch (reqID) {

			// 城市预警请求
			case 10003:
				// 返回的城市预警数据
				ZtqPackWarn warnPack = ZtqNetManager.getInstance()
						.getWarnOneCity();
				// The progress bar is stopped after the list is built, even when the pack has no
				// title and nothing is shown.
				loadCityWarnUI(warnPack.title, warnPack.arrWarnList);
				stopProBar();
				break;
			}
		}

		@Override
		public void errResult(int reqID, int errCode) {
			switch (reqID) {
			case 10003:
				stopProBar();
				Toast.makeText(WarnListActivity.this,
						getString(R.string.load_data_error),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

		@Override
		public void fileResult(int reqID, String filePath) {
		}
	};

	/**
	 * Called on every resume, so the previous list is dropped and replaced by a new empty
	 * container before the next response fills it.
	 */
	private void initUI() {
		ScrollView sv = new ScrollView(getApplicationContext());

		mRootView = new LinearLayout(getApplicationContext());

		mRootView.setOrientation(LinearLayout.VERTICAL);
		sv.addView(mRootView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		setContentView(sv);
	}

	private void loadCityWarnUI(String title, final ArrayList<ZtqWarnRecord> datas) {
		// A null title leaves the container empty, with no section header or rows.
		if (title == null) {
			return;
		}

		SortView sort = new SortView(getApplicationContext(), mRootView);
		sort.open();
		sort.setHandler(title, R.drawable.icon_warn3);
		ImageView iv = (ImageView) sort.getHandlerView().findViewById(
				R.id.btn_handler);
		// Callers can hide the handler icon by passing isShowIcon as false. The image is cleared
		// either way, and the handler view is disabled.
		boolean isShowIcon = getIntent().getBooleanExtra("isShowIcon", true);
		if (isShowIcon == false) {
			iv.setVisibility(View.INVISIBLE);
		}
		iv.setImageResource(0);
		sort.getHandlerView().setEnabled(false);

		// With no records, a single placeholder row saying the city has no warnings is shown, with
		// no click action.
		if (datas == null || datas.size() == 0) {
			View item = View.inflate(getApplicationContext(),
					R.layout.layout_warnitem, null);
			item.setTag(0);
			item.setOnClickListener(null);
			TextView labelTextView = (TextView) item
					.findViewById(R.id.list_item_warn_label);
			labelTextView.setText("该城市暂无预警信息");
			sort.addContentItem(item);
		} else {
			int size = datas.size();
			// One listener serves every row because each row's tag holds its index, so tapping the
			// row tagged 2 opens the third record in the detail screen.
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					ZtqWarnRecord element = datas.get(position);
					Intent it = new Intent(getApplicationContext(), WarnSbuAcitity.class);
					it.putExtra("data", element);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(it);
				}
			};
			for (int i = 0; i < size; i++) {
				View item = android.view.View.inflate(getApplicationContext(), R.layout.list_item_warn1, null);
				item.setTag(i);
				item.setOnClickListener(listener);
				// If filling a row throws, the row is still added, possibly with partly set text.
				try {
					ZtqWarnRecord element = datas.get(i);
					String upt = element.upTime;
					String desc = element.descr;
					String iconName = element.icon;

					TextView labelTextView = (TextView) item.findViewById(R.id.list_item_warn_label);
					TextView uptTextView = (TextView) item.findViewById(R.id.list_item_warn_upt);
					ImageView iconImageView = (ImageView) item.findViewById(R.id.list_item_warn_img);
					labelTextView.setText(desc);
					uptTextView.setText(upt);
					// The icon stays hidden unless the record names one; in that case the warning
					// bitmap for that name is loaded and shown.
					iconImageView.setVisibility(View.GONE);
					if (TextUtils.isEmpty(iconName)) {

					} else {
						Bitmap ico = ZtqWeatherImage.getWarnIcon(getApplicationContext(), iconName);
						iconImageView.setImageBitmap(ico);
						iconImageView.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
				}
				sort.addContentItem(item);
			}
		}
	}
}
