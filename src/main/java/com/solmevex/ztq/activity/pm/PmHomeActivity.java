/*
 * Shows one city's air-quality summary. onCreate reads the "city" extra and, only when it is
 * present, requests the air index from the shared ZtqNetManager with ztqNetListener as the
 * callback. On success the listener reads the parsed pack back from the manager into
 * packAirIndexInfo, and loadData fills the text views, attaches the grid adapter and adds a share
 * button. The grid adapter reads that same pack, so it is attached only once the pack has arrived.
 * Tapping the rank text opens the ranking screen.
 */
package com.solmevex.ztq.activity.pm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAirIndexInfo;
import com.solmevex.lib.lib_ztq.tools.ShareUtil;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.BaseActivity;

public class PmHomeActivity extends BaseActivity implements View.OnClickListener {
	
	private GridView pm_gridView;
	private TextView pm_value, pm_pub, pm_lv, pm_rank, pm_aff, pm_sugg;
	private MyAdapter adapter;
	
	/**
	 * titleName and key are parallel arrays: index i gives both the grid label and the pack field
	 * shown under it, so they must keep the same length and order. getCount uses titleName's
	 * length.
	 */
	private String[] titleName = { "PM2.5", "PM10", "CO", "NO2", "O3_1h", "O3_8h", "SO2" };
	private String[] key = { "pm2_5", "pm10", "co", "no2", "o3", "o3_8h", "so2" };
	private String curCity;
	/**
	 * Stays null until the network callback stores a result; loadData, the share handler and the
	 * adapter all dereference it, so none of them may run before then.
	 */
	private ZtqPackAirIndexInfo packAirIndexInfo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The progress dialog shown here is closed by either listener branch for this screen's
		// request.
		startProDialog();
		setContentView(R.layout.pm_home);
		
		pm_value = (TextView) findViewById(R.id.pm_value);
		pm_pub = (TextView) findViewById(R.id.pm_pub);
		pm_lv = (TextView) findViewById(R.id.pm_lv);
		pm_rank = (TextView) findViewById(R.id.pm_rank);
		pm_aff = (TextView) findViewById(R.id.pm_aff);
		pm_sugg = (TextView) findViewById(R.id.pm_sugg);
		pm_gridView = (GridView) findViewById(R.id.pm_grid);
		pm_rank.setOnClickListener(this);
		adapter = new MyAdapter();
		Intent intent = getIntent();
		curCity = intent.getStringExtra("city");
		// Without a city extra no request is sent and the views keep their layout defaults.
		if(curCity != null) {
			setTitle(curCity);
			initData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A failure while choosing the weather background is only logged, and the current
		// background stays in place.
		try {
			setBackGround(ZtqWeatherImage.getCurrentWeatherBg());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		// The call is asynchronous; the answer comes back through ztqNetListener, keyed by request
		// ID.
		ZtqNetManager.getInstance().reqAirIndexInfo(ztqNetListener, curCity);
	}

	private void loadData() {
		//更新界面
		pm_value.setText(packAirIndexInfo.aqi);
		pm_pub.setText("数据更新时间：" + packAirIndexInfo.updateTime);
		pm_lv.setText(packAirIndexInfo.quality);
		//根据等级判断背景颜色
		pm_lv.setBackgroundColor(Color.parseColor(Util.checkPmCol(packAirIndexInfo.quality)));
		pm_sugg.setText(packAirIndexInfo.health_advice);
		pm_aff.setText(packAirIndexInfo.impact);
		pm_rank.setText("空气质量优于" + packAirIndexInfo.ranking + "个城市");
		// The adapter is set here rather than in onCreate so getView never reads the pack while it
		// is still null.
		pm_gridView.setAdapter(adapter);
		
		// 加载分享按钮和功能
		addRightButton(R.drawable.btn_icon_share,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The share text is built when the button is tapped, from curCity and the
						// pack held at that moment.
						ShareUtil.share(
								PmHomeActivity.this,
								curCity + "空气质量指数"
										+ packAirIndexInfo.aqi
										+ "，" + packAirIndexInfo.quality + "，"
										+ packAirIndexInfo.health_advice
										+ "来自@示例账号", null);
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.pm_rank:
			Intent it = new Intent(PmHomeActivity.this, PmRankActivity.class);
			startActivity(it);
			break;

		default:
			break;
		}
	}

	ZtqNetListener ztqNetListener = new ZtqNetListener() {
		
		@Override
		public void norResult(int requestID, CustomParams params) {
			// Only this screen's request ID is handled; results for any other ID are ignored.
			switch (requestID) {
			case 10045:
				stopProDialog();
				// The result is not taken from params; it is read back from the manager
				// singleton's last parsed air-index info.
				packAirIndexInfo = ZtqNetManager.getInstance().getAirIndexInfo();
				loadData();
				break;

			default:
				break;
			}
		}

		@Override
		public void fileResult(int requestID, String filePath) {
			
		}

		@Override
		public void errResult(int requestID, int errorCode) {
			// For this screen's request the dialog is closed and a no-network toast is shown
			// whatever the error code is; other IDs get the generic error toast for their code.
			switch (requestID) {
			case 10045:
				stopProDialog();
				Toast.makeText(getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				break;

			default:
				ZtqToast.showNetErr(errorCode);
				break;
			}
		}
	};
	
	
	class MyAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return titleName.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are safe to reuse because all seven keys match a branch below, so both
			// texts are rewritten on every call.
			if(convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.pm_grid_item, null);
			}
			
			TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
			TextView item_value = (TextView) convertView.findViewById(R.id.item_value);
			item_name.setText(titleName[position]);
			
			// The field is chosen by key string, not by position. For example, position 4 has
			// label "O3_1h" and key "o3", so it shows the pack's o3 field.
			if("pm2_5".equals(key[position])) {
				item_value.setText(packAirIndexInfo.pm2_5);
			} else if("pm10".equals(key[position])) {
				item_value.setText(packAirIndexInfo.pm10);
			} else if("co".equals(key[position])) {
				item_value.setText(packAirIndexInfo.co);
			} else if("no2".equals(key[position])) {
				item_value.setText(packAirIndexInfo.no2);
			} else if("o3".equals(key[position])) {
				item_value.setText(packAirIndexInfo.o3);
			} else if("o3_8h".equals(key[position])) {
				item_value.setText(packAirIndexInfo.o3_8h);
			} else if("so2".equals(key[position])) {
				item_value.setText(packAirIndexInfo.so2);
			}
			return convertView;
		}
	}
	
}
