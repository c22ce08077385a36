/*
 * Shows the user's saved relative cities as a draggable list, each with weather, temperature and
 * icon. onStart reloads the city names from RelativeData, rebuilds the action bar, then
 * downloadList fills the weather map from cache, builds the list, and sends one network request
 * per city. ztqNetListener stores each reply and rebuilds the list once the reply count reaches
 * the city count. Drag reorders mCitys in memory, deletions go through RelativeData, and onStop
 * commits RelativeData. Tapping a row opens RelativeDetail and the add button opens
 * RelativeChoose; both finish this activity.
 */
package com.solmevex.ztq.sub_activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRelative;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.BaseActivity;
import com.solmevex.ztq.util.SpeechUtil;
import com.solmevex.ztq.widgets.DragListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 列出城市
 */
public class RelativeList extends BaseActivity {

	/**
	 * Cap on cities: updateView adds the add button only while fewer than 10 cities are held, so
	 * with 10 cities no add button appears.
	 */
	private final int MAX_COUNT = 10;
	/**
	 * Full city strings from RelativeData in display order; adapter positions and counts index
	 * this list, and the drop listener reorders it.
	 */
	private ArrayList<String> mCitys = new ArrayList<String>();
	/** 城市名对应的天气数据 */
	private HashMap<String, ZtqPackRelative> map = new HashMap<String, ZtqPackRelative>();
	/**
	 * Replies received since the last downloadList; reset to 0 there and again once it reaches
	 * mCitys.size().
	 */
	private int download_count = 0;
	private String action;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		action = getIntent().getAction();
		// The back button set here is replaced in onStart, because updateView clears all actions
		// and sets its own back button whatever the action.
		if (!TextUtils.isEmpty(action) && "CAN_GO_BACK".equalsIgnoreCase(action)) {
			setLeftButton(R.drawable.btn_back1, new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();// 有返回，退出当前活动
				}
			});
		}
		setTitle("亲情城市");
	}

	/**
	 * 下载列表
	 */
	private void downloadList() {
		// 先显示本地缓存，再联网获取最新情况
		download_count = 0;
		startProBar();
		// Cache pass: getRelativeCache is called first and getRelativeInfo is read from the shared
		// manager right after, so the two calls must stay paired in this order. Entries are keyed
		// by the pack's nm, not by the requested string.
		for (int i = 0; i < mCitys.size(); i++) {
			ZtqNetManager.getInstance().getRelativeCache(mCitys.get(i));
			ZtqPackRelative mData = ZtqNetManager.getInstance()
					.getRelativeInfo();
			if (mData != null) {
				String name = mData.nm;
				map.put(name, mData);
			}
		}
		stopProBar();
		// Builds the list now so cached weather shows before any network reply arrives.
		loadContent();
		// Network pass: one request per city, each answered through ztqNetListener.
		for (int i = 0; i < mCitys.size(); i++) {
			ZtqNetManager.getInstance().reqRelativeInfo(ztqNetListener,
					mCitys.get(i));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloaded on every start so additions or deletions made in other screens appear; this
		// replaces any order the drop listener set.
		mCitys = RelativeData.getInstance(this.getApplicationContext())
				.getAllCity();
		updateView();
		downloadList();
	}

	private void updateView() {
		mAdapter.notifyDataSetChanged();
		// All actions are cleared before re-adding, so repeated calls from onStart and deleteCity
		// don't stack buttons.
		getActionBar1().removeAllActions();
		setLeftButton(R.drawable.btn_back1, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();// 有返回，退出当前活动
			}
		});
		if (mCitys.size() < MAX_COUNT) {
			addRightButton(R.drawable.btn_big, new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					jumpAddCityWindow();
				}
			});
		}
	}

	// 跳转到增加城市的活动
	private final void jumpAddCityWindow() {
		Intent it = new Intent(getApplicationContext(), RelativeChoose.class);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The flag is sent only when at least one city exists, so an empty list opens the chooser
		// without it.
		if (mCitys.size() > 0) {
			it.putExtra("isFromRelativeList", true);
		}
		// This activity finishes before the chooser starts; returning here rebuilds the list from
		// RelativeData in onStart.
		finish();
		startActivity(it);
	}

	// 删除城市
	private final void deleteCity(String travelName) {
		RelativeData.getInstance(this.getApplicationContext()).deleteCity(
				travelName);// 删除本地保存的城市
		// Only refreshes the adapter and action bar with the current mCitys. The row delete button
		// reloads mCitys from RelativeData after calling this.
		updateView();
	}

	/**
	 * Deletions made through RelativeData during this screen are committed when the activity
	 * stops.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// 保存列表所有数据
		RelativeData.getInstance(this.getApplicationContext()).commit();
	}

	/** 刷新拖拽后的ListView的槽 */
	private DragListView.DropListener mDropListener = new DragListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// Example: [A,B,C] with from=0, to=2: removing A gives [B,C], and inserting at 2 gives
			// [B,C,A].
			String id = mCitys.get(from);
			mCitys.remove(from);
			mCitys.add(to, id);
			mAdapter.notifyDataSetChanged();
		}
	};

	/** 显示内容 */
	private void loadContent() {
		Context context = this;
		// When this activity is embedded in a parent activity, the parent is used as the context
		// for the list and for dialogs.
		if (getParent() != null) {
			context = getParent();
		}
		// A new list view replaces the content each time this runs, so the adapter and every
		// listener are attached again.
		DragListView listView = new DragListView(context);
		setContentView(listView);
		// 设置adapter
		listView.setAdapter(mAdapter);
		// 设置拖拽监听
		listView.setHandlerResId(R.id.handler);
		// 解决android拖拽图片时闪烁
		listView.setScrollingCacheEnabled(false);
		listView.setFadingEdgeLength(0);
		listView.setDropListener(mDropListener);
		// 设置点击时的响应，跳转到详情界面
		listView.setOnItemClickListener(listener);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// The position comes from the long-pressed row; a failure while building the
					// dialog is caught and printed.
					final String cityName = mCitys.get(position);
					Context context = RelativeList.this;
					if (getParent() != null) {
						context = getParent();
					}
					new AlertDialog.Builder(context).setTitle("提示")
							.setMessage("请问是否确认删除" + cityName + "?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface paramDialogInterface,
										int paramInt) {
									deleteCity(cityName);
									// Deleting the last city sends the user straight to the
									// chooser.
									if (mCitys.size() < 1) {
										jumpAddCityWindow();
										return;
									}
								}
							}).setNegativeButton("取消", null).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returning true consumes the long press, so the item click does not also fire.
				return true;
			}
		});
	}

	// 获取适配器
	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long arg3) {
			jumpView(position);
		}
	};

	// 跳转到详情界面
	private void jumpView(int currPosition) {
		Intent it = new Intent();
		it.setClass(getApplicationContext(), RelativeDetail.class);
		Bundle mBundle = new Bundle();
		mBundle.putInt("currPosition", currPosition);
		// The whole ordered list plus the tapped index are passed so the detail screen knows every
		// city and where to start.
		mBundle.putStringArrayList("citys", mCitys);
		// 把Bundle的值打包到Intent中
		it.putExtras(mBundle);
		it.putExtra("isFromRelativeList", true);
		finish();// 退出当前活动
		startActivity(it);
	}

	ZtqNetListener ztqNetListener = new ZtqNetListener() {
		// 正常数据处理
		@Override
		public void norResult(int reqId, ZtqNetListener.CustomParams param) {
			switch (reqId) {
			// Only this request id is handled; replies with any other id are ignored.
			case 10004: { // 亲情城市信息查询
				ZtqPackRelative mData = ZtqNetManager.getInstance()
						.getRelativeInfo();
				String name = mData.nm;
				map.put(name, mData);
				download_count++;
				// Example: with 3 cities the list is rebuilt after the third reply, and the
				// counter starts again at 0.
				if (download_count >= mCitys.size()) {
					download_count = 0;
					stopProBar();
					loadContent();
				}
				break;
			}
			}
		}

		@Override
		public void fileResult(int reqId, String url) {

		}

		// 错误信息处理
		@Override
		public void errResult(int reqId, int erroCode) {
			// Any failed request stops the progress bar and shows a toast for that request id.
			stopProBar();
			ZtqToast.showNetErr(reqId);
		}

	};

	// 自定义适配器内容
	private BaseAdapter mAdapter = new BaseAdapter() {

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated once and reused; the holder saved as the tag avoids repeated
			// findViewById calls.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.list_item_relative, null);
				holder = new ViewHolder();
				holder.city = (TextView) convertView
						.findViewById(R.id.txt_city);
				holder.weahter = (TextView) convertView
						.findViewById(R.id.txt_weather);
				holder.temp = (TextView) convertView.findViewById(R.id.txt_temp);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.txt_icon);
				holder.btDelete = convertView.findViewById(R.id.btn_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reattached on every bind because a reused row may now sit at another position.
			holder.btDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Context context = RelativeList.this;
					if (getParent() != null) {
						context = getParent();
					}
					new AlertDialog.Builder(context).setTitle("提示")
							.setMessage("请问是否确认删除" + mCitys.get(position) + "?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface paramDialogInterface,
										int paramInt) {
									deleteCity(mCitys.get(position));
									// deleteCity does not change mCitys, so it is reloaded here
									// before checking whether any city is left.
									mCitys = RelativeData.getInstance(
											RelativeList.this
													.getApplicationContext())
											.getAllCity();
									if (mCitys.isEmpty()) {
										jumpAddCityWindow();
									}
								}
							}).setNegativeButton("取消", null).show();
				}
			});

			String city = mCitys.get(position);
			// Keeps the text after the last '-': "A-B-C" shows "C". With no '-', lastIndexOf gives
			// -1, so substring(0) shows the whole string.
			city = city.substring(city.lastIndexOf("-") + 1);
			holder.city.setText(city);

			// Cleared first so a reused row never keeps another city's weather when this city has
			// no data yet.
			holder.weahter.setText("");
			holder.temp.setText("");
			holder.icon.setImageBitmap(null);
			// 获取数据
			ZtqPackRelative data = map.get(mCitys.get(position));
			if (data != null) {
				// 天气状况
				String str = data.wd;
				System.out.println("str=" + str);
				if (str != null) {
					holder.weahter.setText(str);
				} else {
					holder.weahter.setText("待同步中");
				}
				// 温度
				String maxTemp = data.higt;
				String minTemp = data.lowt;
				if (null != maxTemp && null != minTemp) {
					// By day the high comes first ("30~22℃"), otherwise the low comes first
					// ("22~30℃").
					if (SpeechUtil.beDayTimeBySystem()) {
						holder.temp.setText(maxTemp + "~" + minTemp + "℃");
					} else {
						holder.temp.setText(minTemp + "~" + maxTemp + "℃");
					}
				}
				holder.icon.setImageBitmap(ZtqWeatherImage.getWeatherIcon(
						getApplicationContext(), data.icon));
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return mCitys.size();
		}
	};

	class ViewHolder {
		TextView city;
		TextView weahter;
		TextView temp;
		ImageView icon;
		View btDelete;
	}

	@Override
	protected void onResume() {
		super.onResume();
		setBackGround(R.drawable.bg_3);
		setBackGroundCover(Color.parseColor("#60000000"));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 退出
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();// 退出当前活动
		}
		// Returns false after finishing, so the key is not consumed here.
		return false;
	}

}
