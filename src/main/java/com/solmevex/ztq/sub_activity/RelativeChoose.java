/*
 * Shows a two-level picker for choosing a related city. A background thread loads the province
 * list and the full city list from CityManager, then a Handler on the main thread binds them to
 * the list view through load_ui. The adapter always renders whichever list the data field points
 * to, so the screen switches views by reassigning data and calling notifyDataSetChanged. Tapping a
 * province drills down to its cities, typing filters all cities through arrange, and tapping a
 * city records it in RelativeData and opens RelativeDetail. Back handling returns from a sub-list
 * to the province list before it leaves the screen.
 */
package com.solmevex.ztq.sub_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.BaseActivity;
import com.solmevex.ztq.tool.CityInfo;
import com.solmevex.ztq.tool.CityManager;

import java.util.ArrayList;

public class RelativeChoose extends BaseActivity {

	public ListView listView = null;
	private EditText edit;

	/**
	 * Province whose cities are on screen. It is null at the top level and after any text change,
	 * so a picked city's province must then be looked up by name.
	 */
	private CityInfo mCurProvince;

	/**
	 * Top-level list shown when the search box is empty; the back logic treats data equal to this
	 * list as being at the top level.
	 */
	private ArrayList<CityInfo> province = new ArrayList<CityInfo>();

	private ArrayList<CityInfo> data = new ArrayList<CityInfo>();// 请使用空的List

	/**
	 * Every city known to CityManager, which is the list arrange searches.
	 */
	private ArrayList<CityInfo> views = new ArrayList<CityInfo>();

	private Thread loadThread;

	/**
	 * Created on the main thread, so load_ui runs there even though the loader thread sends the
	 * message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProBar();
			load_ui();
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.choserelativecity));
		setContentView(R.layout.layout_choose_city);
		edit = (EditText) findViewById(R.id.ss_alertedittext);

		String action = getIntent().getAction();
		if (!TextUtils.isEmpty(action)) {
			if ("CAN_GO_BACK".equalsIgnoreCase(action)) {
				setLeftButton(R.drawable.btn_back1, new View.OnClickListener() {
					public void onClick(View v) {
						// At the top level this leaves the screen, reopening RelativeList above a
						// cleared stack when the intent extra says it came from there. Otherwise
						// it clears the search and returns to the province list.
						if (data.equals(province)) {
							boolean b = getIntent().getBooleanExtra(
									"isFromRelativeList", false);
							if (b) {
								Intent it = new Intent(
										getApplicationContext(),
										RelativeList.class);
								it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(it);
								finish();
							} else {
								finish();
							}
						} else {
							edit.setText("");
							mCurProvince = null;
							data = province;
							mAdapter.notifyDataSetChanged();
							hideInput();
						}
					}
				});
			}
		}

		startProBar();
		loadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Province entries named 自动定位 are left out. Data is assigned and the message sent
				// only after both lists are filled, so load_ui never binds a half-built list.
				province = new ArrayList<CityInfo>();
				ArrayList<CityInfo> infos = CityManager.getInstance(
						getApplicationContext()).getAllRelative();
				for (CityInfo info : infos) {
					if (!info.getCityName().equals("自动定位")) {
						province.add(info);
					}
				}
				views = CityManager.getInstance(getApplicationContext())
						.getAllCityInfos();
				data = province;
				mHandler.sendEmptyMessage(0);
			}
		});
		loadThread.start();
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideInput() {
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected boolean goBack() {
		if (data.equals(province)) {
			boolean b = getIntent().getBooleanExtra("isFromRelativeList", false);
			if (b) {
				Intent it = new Intent(getApplicationContext(),
						RelativeList.class);
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
				finish();
			} else {
				finish();
			}
		} else {
			mCurProvince = null;
			edit.setText("");
			data = province;
			mAdapter.notifyDataSetChanged();
		}
		return false;
	}

	private class ViewHolder {
		ImageView iv;
		TextView tv;
	}

	/**
	 * Stores the chosen name only once, so repeat picks add no duplicates, then opens
	 * RelativeDetail with the name in the "city" extra.
	 */
	private void jumpView(String travelName) {
		if (!RelativeData.getInstance(getApplicationContext()).contain(
				travelName))// 判断是否已保存
			RelativeData.getInstance(getApplicationContext()).addCity(
					travelName); // 保存该城市
		Intent intent = new Intent(getApplicationContext(), RelativeDetail.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("city", travelName);
		if (getParent() == null) {
			this.finish();
		}
		hideInput();
		startActivity(intent);
		finish();
	}

	final BaseAdapter mAdapter = new BaseAdapter() {
		// The holder is re-read from the recycled row's tag, so each call updates that row's own
		// views.
		ViewHolder holder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(RelativeChoose.this).inflate(
						R.layout.view_province_item, null);
				holder = new ViewHolder();
				holder.tv = (TextView) convertView
						.findViewById(R.id.tv_view_name);
				holder.iv = (ImageView) convertView
						.findViewById(R.id.list_item_imageview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String pro = data.get(position).getPcity();// 区县
			String city = data.get(position).getCityName();// 名称

			String name = data.get(position).getName();
			// Rows with a display name show it, with names containing either of two place names
			// replaced by a fixed "city-county" label. Other rows fall back to the city name.
			if (name != null) {
				if (name.contains("郯城")) {
					name = "临沂-郯城";
				} else if (name.contains("崇武")) {
					name = "泉州-崇武";
				}
				holder.tv.setText(name);// 区县名字
			} else {
				holder.tv.setText(city);// 区县名字
			}

			// Rows whose city name contains "A-Z" are headers and get no icon; the click listener
			// likewise ignores rows named exactly "A-Z".
			if (city.contains("A-Z")) {
				holder.iv.setVisibility(View.INVISIBLE);
			} else {
				holder.iv.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public int getCount() {
			return data.size();
		}
	};

	public void load_ui() {
		listView = (ListView) findViewById(R.id.ss_alertlistview);
		final EditText edit = (EditText) findViewById(R.id.ss_alertedittext);

		try {
			listView.setAdapter(mAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterview, View view,
						int position, long id) {
					CityInfo pro = data.get(position);
					if (!pro.getCityName().equals("A-Z")) {
						// A row found in the province list, except the one matching the diaoyudao
						// string, opens its cities by province ID and scrolls to the top. Anything
						// else is treated as a city.
						if (province.contains(pro)
								&& !pro.getCityName().equals(
										getString(R.string.diaoyudao))) {
							mCurProvince = pro;
							data = CityManager.getInstance(
									getApplicationContext()).getCityByProvinceID(
									pro.getProvinceID());
							mAdapter.notifyDataSetChanged();
							hideInput();
							listView.setSelectionAfterHeaderView();
						} else {
							String city = pro.getCityName();
							if (mCurProvince == null) {
								mCurProvince = CityManager.getInstance(
										getApplicationContext()).getProvince(
										city);
							}

							// Example: city "X" picked under province "P" opens "P-X"; if no
							// province is found, the bare city name is used.
							if (mCurProvince == null) {
								jumpView(city);
							} else {
								jumpView(mCurProvince.getCityName() + "-"
										+ city);
							}
						}
					}
				}
			});
			edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable paramEditable) {
				}

				@Override
				public void beforeTextChanged(CharSequence paramCharSequence,
						int paramInt1, int paramInt2, int paramInt3) {
				}

				@Override
				public void onTextChanged(CharSequence cs, int start,
						int before, int count) {
					// Any edit forgets the drilled province, since results now come from all
					// cities; clearing the box restores the province list. The back logic's
					// edit.setText("") also runs through here.
					mCurProvince = null;
					if (cs.length() != 0) {
						arrange(cs);
					} else {
						data = province;
						mAdapter.notifyDataSetChanged();
						hideInput();
					}
				}
			});

			View btnGoback = findViewById(R.id.btn_goback);
			btnGoback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					edit.setText("");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches a city if the typed text occurs in its pinyin initials or full pinyin (both
	 * case-insensitive) or in its name (case-sensitive). The else-if chain adds each city at most
	 * once.
	 */
	public void arrange(CharSequence string) {
		ArrayList<CityInfo> temp = new ArrayList<CityInfo>();
		int arraylength = views.size();
		for (int i = 0; i < arraylength; i++) {
			CityInfo c = views.get(i);
			if (c.getPinYinHeader().toLowerCase()
					.indexOf(string.toString().toLowerCase()) > -1) {
				// Inserting at index 0 reverses the order: if views holds A, B, C and all match,
				// the list shows C, B, A.
				temp.add(0, c);
			} else if (c.getPinyin().toLowerCase()
					.indexOf(string.toString().toLowerCase()) > -1) {
				temp.add(0, c);
			} else if (c.getCityName().indexOf(string.toString()) > -1) {
				temp.add(0, c);
			}
		}
		data = temp;
		mAdapter.notifyDataSetChanged();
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
		// Mirrors goBack for the hardware back key, and also hides the keyboard before refreshing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (data.equals(province)) {
				boolean b = getIntent().getBooleanExtra("isFromRelativeList",
						false);
				if (b) {
					Intent it = new Intent(getApplicationContext(),
							RelativeList.class);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(it);
					finish();
				} else {
					finish();
				}
			} else {
				mCurProvince = null;
				edit.setText("");
				data = province;
				hideInput();
				mAdapter.notifyDataSetChanged();
			}
		}
		return false;
	}

}
