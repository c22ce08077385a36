/*
 * Shows the user's saved travel places as a grid of weather tiles, capped at nine, with an extra
 * add tile at the end while fewer than nine are saved. Each resume reads the saved names from
 * TravelData and joins them into one request. Any cached ZtqNetManager list is drawn at once, and
 * the network callback later replaces packTravel and rebuilds the screen. The adapter, the click
 * listeners and deleteCity all read the shared packTravel list, so grid positions match its
 * indexes and the position just past the end is the add tile.
 */
package com.solmevex.ztq.sub_activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackTravel;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.BaseActivity;
import com.solmevex.ztq.util.SpeechUtil;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 
 * 旅游气象-列表页
 * 
 * */
public class TravelList extends BaseActivity {

	/** 当前选中的城市集合 */
	private ArrayList<ZtqPackTravel> packTravel = new ArrayList<ZtqPackTravel>();
	private final long duration = 6 * 3600 * 1000;
	/** 已选的城市的JSONArry */
	private JSONArray jsonList;
	/** 最多城市个数 */
	private final int MAX_COUNT = 9;
	/** 更新时间 */
	private String mUpdateTime;
	/** 自定义网络回调接口 */
	ZtqNetListener ztqNetListener = new ZtqNetListener() {

		@Override
		public void norResult(int reqID, CustomParams param) {
			// The progress bar is stopped before the switch, so it closes for any request id; only
			// id 10005 refreshes the list and other ids are ignored.
			stopProBar();
			switch (reqID) {
			case 10005:

				// The whole list is replaced from the manager, then loadContent rebuilds the view
				// so the grid shows the new entries.
				packTravel = ZtqNetManager.getInstance().getTravelList();
				loadContent();
				break;
			default:
				break;
			}
		}

		@Override
		public void fileResult(int reqID, String filePath) {
		}

		@Override
		public void errResult(int reqID, int err) {
			// An error leaves packTravel unchanged, so cached tiles already on screen stay
			// visible.
			stopProBar();
			ZtqToast.showNetErr(reqID);
		}
	};

	/** 点击列表的响应 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View v, int position,
				long id) {// id既是position,代表第几位
			int count = packTravel.size();
			// Position count is one past the last place and only exists while fewer than nine are
			// saved. For example, with three places position 3 opens TravelChoose and positions 0
			// to 2 open details.
			if (position != count) {
				jumpView(packTravel.get(position).nm);
			} else {
				jumpAddCityWindow();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String action = intent.getAction();
		Resources res = getResources();
		setBackGroundCoverID(R.drawable.bg_city);
		setTitle("旅游气象");
	};

	@Override
	protected void onStart() {
		super.onStart();
		getActionBar1().removeAllActions();
		// 拉取本地数据
		TravelData.getTravels(getApplicationContext());
	}

	/**
	 * 跳转到城市选择窗口添加地点
	 * */
	private final void jumpAddCityWindow() {
		Intent it = new Intent(getApplicationContext(), TravelChoose.class);
		startActivity(it);
	}

	/**
	 * 删除城市
	 * */
	private final void deleteCity(String travelName) {
		// 移除存储的地名
		TravelData.deletedTravel(getApplicationContext(), travelName);
		// 获取新的城市列表
		ArrayList<ZtqPackTravel> dataList = new ArrayList<ZtqPackTravel>();
		// Every entry whose nm equals travelName is dropped, so duplicate names all go at once.
		// Storage is updated first and the in-memory list is rebuilt without a new network
		// request.
		int count = packTravel.size();
		for (int i = 0; i < count; i++) {
			ZtqPackTravel o = packTravel.get(i);
			if (!travelName.equals(o.nm)) {
				dataList.add(o);
			}
		}
		packTravel = dataList;

		// The adapter reads packTravel on each call, so notifying it after the swap redraws the
		// grid; an add tile returns once the count drops below nine.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 默认加载数据,优先加载本地
	 * */
	private void downloadText() {
		StringBuffer travelNames = new StringBuffer();

		ArrayList<String> list = TravelData
				.getTravels(getApplicationContext());
		for (int i = 0; i < list.size(); i++) {
			// Each name gets a trailing separator; for example, places A and B give "A;B;".
			travelNames.append(list.get(i) + ";");
		}

		if (travelNames.length() > 0) {
			startProBar();
			// 拉取本地数据
			boolean cache = ZtqNetManager.getInstance().reqTravelListCache(
					travelNames.toString());
			// A cache hit draws the grid at once, but the network request below is still sent
			// either way and its callback redraws with fresh data.
			if (cache) {
				stopProBar();
				packTravel = ZtqNetManager.getInstance().getTravelList();
				loadContent();
			}

			// 拉取网络数据
			ZtqNetManager.getInstance().reqTravelList(ztqNetListener,
					travelNames.toString());
		} else {
			// With no saved names no request is made and the grid is built from the current
			// packTravel, which is empty on a fresh screen, so only the add tile shows.
			loadContent();
		}

	}

	/**
	 * 加载数据，绑定到控件上
	 * */
	private void loadContent() {
		View layout = View.inflate(getApplicationContext(),
				R.layout.layout_travel, null);
		// The layout is inflated and set again on every call, so each data arrival attaches the
		// listeners to a new GridView while reusing the same mAdapter.
		setContentView(layout);
		// 返回按扭事件
		setLeftButton(R.drawable.btn_back1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		GridView gridview = (GridView) layout
				.findViewById(R.id.grid_citys_weather);
		gridview.setAdapter(mAdapter);
		gridview.setOnItemClickListener(listener);
		gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				int count = packTravel.size();
				// The add tile sits at index count, and any other position is a saved place, so a
				// long press there asks to delete it.
				if (position < MAX_COUNT && position == count) {// 如果底部小于9个地点，且最后一个，则显示加地点
					jumpAddCityWindow();
				} else {// 否则弹出提示删除地点
					// When this activity is embedded in a parent activity the dialog is built on
					// the parent, otherwise on this activity.
					Context context = getParent() == null ? TravelList.this
							: getParent();
					final String cityName = packTravel.get(position).nm;
					new AlertDialog.Builder(context)
							.setTitle("提示")
							.setMessage("请问是否确认删除" + cityName + "?")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											deleteCity(cityName);
										}
									}).setNegativeButton("取消", null).show();
				}

				// Returning true consumes the long press, so the normal item click does not also
				// fire.
				return true;
			}
		});
	}

	/**
	 * 获取列表适配器
	 * */
	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * 选择城市后，绑定数据到GRID上
	 * */
	private BaseAdapter mAdapter = new BaseAdapter() {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(getApplicationContext(),
					R.layout.item_city, null);
			int count = packTravel.size();

			if ((position == count) && (count < MAX_COUNT)) {
				ImageView iv = new ImageView(getApplicationContext());
				iv.setImageBitmap(PcsImageMng.getInstance().getImgDrawable(
						R.drawable.btn_big_add));
				RelativeLayout bound = (RelativeLayout) view
						.findViewById(R.id.thumbnail);
				bound.setGravity(Gravity.CENTER);
				bound.removeAllViews();
				bound.addView(iv);
			} else {
				try {
					ZtqPackTravel element = packTravel.get(position);
					// 地名
					TextView tv = (TextView) view
							.findViewById(R.id.thumbnail_city);
					tv.setText(element.nm);
					// upt is split on spaces and its second part is shown; for example, "x 10:30"
					// shows "10:30 更新". A value with no space throws, the catch below swallows it,
					// and the rest of that tile stays unfilled.
					String[] time = element.upt.split(" ");
					String updateTime = time[1] + " 更新";
					tv = (TextView) view.findViewById(R.id.updateTime);
					if (!TextUtils.isEmpty(updateTime)) {
						// Text containing "天前" is coloured red and any other text dark grey.
						if (updateTime.contains("天前")) {
							tv.setTextColor(getApplicationContext()
									.getResources().getColor(R.color.red));
						} else {
							tv.setTextColor(getApplicationContext()
									.getResources().getColor(
											android.R.color.darker_gray));
						}
						tv.setText(updateTime);
					}

					 String maxTemp = element.higt;
					 String minTemp = element.lowt;
					 if (maxTemp != null && minTemp != null) {
					 tv = (TextView)
					 view.findViewById(R.id.thumbnail_temp);
					 // During the day the high temperature is listed first, otherwise the low one:
					 // 25 and 18 show "25℃\n18℃" by day and "18℃\n25℃" at night.
					 if (SpeechUtil.beDayTimeBySystem()) {
					tv.setText(maxTemp + "℃" + "\n"
					+ minTemp + "℃");
					 } else {
					 tv.setText(minTemp + "℃" + "\n"
					 + maxTemp + "℃");
					 }
					 }
					 ImageView iconView = (ImageView)
					 view.findViewById(R.id.thumbnail_weatherico);
					 iconView.setImageBitmap(ZtqWeatherImage
					 .getWeatherIcon(getApplicationContext(),
					 element.icon));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return view;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return packTravel.get(position);
		}

		@Override
		public int getCount() {
			// One slot is added for the add tile while fewer than nine places exist; at nine the
			// count equals the list size and no add tile appears.
			return packTravel.size() < 9 ? packTravel.size() + 1 : packTravel
					.size();
		}
	};

	/**
	 * 点击item的跳转
	 * */
	private void jumpView(String cityName) {
		Intent it = new Intent();
		it.setClass(getApplicationContext(), TravelDetail.class);
		// TravelDetail receives the place name under the "city" extra.
		it.putExtra("city", cityName);
		startActivity(it);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 拉取数据
		downloadText();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
