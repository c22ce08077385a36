/*
 * Lets the user browse provinces, drill into a province's scenic spots, or search all spots, then
 * open a spot's details. onCreate loads provinces and spots on a background thread; mHandler then
 * stops the progress bar and load_ui wires the list, search box and clear button. The adapter
 * always reads the field data, so each mode switch reassigns data and calls notifyDataSetChanged.
 * The back button, the back key and onResume all return to the province list, and back finishes
 * only when that list is already showing.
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
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.BaseActivity;
import com.solmevex.ztq.tool.CityInfo;
import com.solmevex.ztq.tool.CityManager;

import java.util.ArrayList;

/**
 * 旅游城市选择类
 */
public class TravelChoose extends BaseActivity {
	public ListView listView = null;
	private EditText edit;
	private String mCurrentPro;// 当前省份
	/**
	 * The adapter reads this reference on every call; it may point to province, one province's
	 * spots, or search results.
	 */
	private ArrayList<CityInfo> data = new ArrayList<CityInfo>();// 显示城市
	/**
	 * Assigned the same list object as province by the load thread, so its removal also changes
	 * province.
	 */
	private ArrayList<CityInfo> travelList;// 包含景点的城市
	private ArrayList<CityInfo> views = new ArrayList<CityInfo>();// 景区的城市
	private ArrayList<CityInfo> province = new ArrayList<CityInfo>();// 保存所有的省份和国内城市
	private Thread loadThread;
	private final int MAX_COUNT = 10;
	/**
	 * Created while the activity is constructed on the main thread, so the handler runs there and
	 * load_ui can touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProBar();
			load_ui();
		}
	};

	/**
	 * Empty body; the left button is set in onCreate instead.
	 */
	@Override
	protected void addGoBackButton() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择景点");
		getWindow().getDecorView().requestFocus();
		setContentView(R.layout.layout_choose_city);
		Intent intent = getIntent();
		String action = intent.getAction();
		edit = (EditText) findViewById(R.id.ss_alertedittext);
		// CAN_GO_BACK comes from TravelActivity; the inline listener below applies the same back
		// logic as backListener.
		if (!TextUtils.isEmpty(action) && "CAN_GO_BACK".equalsIgnoreCase(action)) {
			setLeftButton(R.drawable.btn_back1, backListener);
		} else {
			setLeftButton(R.drawable.btn_back1, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ArrayList.equals compares elements, so this is true when the province list
					// (or an equal list) is showing.
					if (data.equals(province)) {
						finish();
					} else {
						data = province;
						mAdapter.notifyDataSetChanged();
						edit.setText("");
						hideInput();
					}
				}
			});
		}
		// 收藏
		addRightButton(R.drawable.btn_collect, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getApplicationContext(), TravelList.class);
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
			}
		});
		startProBar();// 开始显示加载进度条
		// Loading runs off the main thread; province stays an empty list until it ends, so the
		// list shows nothing until then.
		loadThread = new Thread(new Runnable() {

			@Override
			public void run() {
				province = CityManager.getInstance(
						TravelChoose.this.getApplicationContext())
						.getAllTravel();
				// 建立搜索数据来源
				views = CityManager.getInstance(
						TravelChoose.this.getApplicationContext())
						.getAllViewsInfo();
				travelList = province;
				// 移除国际城市
				CityInfo city = travelList.get(travelList.size()-1);
				if (city.getCityName().equals("国际城市")) {
					travelList.remove(city);
				}
				// 显示所有省份信息
				data = travelList;
				// Sends the UI work back to the main thread through mHandler.
				mHandler.sendEmptyMessage(0);
			}
		});
		loadThread.start();
	}

	private void hideInput() {
		// 隐藏输入法
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; the token comes from whichever view has
		// focus.
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
	}

	// 跳转到详情界面
	private void jumpView(String travelName) {
		Intent intent = new Intent(getApplicationContext(), TravelDetail.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("city", travelName);
		System.out.println("dangqianshengfen=" + mCurrentPro);
		// mCurrentPro is set by the item click that led here.
		intent.putExtra("ProvinceName", mCurrentPro);
		startActivity(intent);
	}

	public void load_ui() {
		listView = (ListView) findViewById(R.id.ss_alertlistview);
		try {
			// 设置适配器
			listView.setAdapter(mAdapter);
			// 添加ListView被点击的监听事件
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The province name is resolved on every click, so a tapped spot carries the
					// province it belongs to.
					CityInfo pro = data.get(arg2);
					mCurrentPro = CityManager.getInstance(
							TravelChoose.this.getApplicationContext())
							.getProvinceName(pro);
					System.out.println("当前省份=" + mCurrentPro);
					// 当前是点击的省份
					if (travelList.contains(pro)) {
						data = CityManager
								.getInstance(
										TravelChoose.this.getApplicationContext())
								.getViewsByProcinceID(pro.getProvinceID());
						mAdapter.notifyDataSetChanged();
						hideInput();
						listView.setSelectionAfterHeaderView();
					} else {
						String city = (String) ((TextView) (arg1
								.findViewById(R.id.tv_view_name)))
								.getText();
						jumpView(city);
					}
				}
			});
			// 给输入框添加文字改变的监听事件
			edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// 如果输入框里面的字符不为空则重新排列数据源
					if (s.length() != 0) {
						arrange(s);
					} else {
						data = travelList;
						mAdapter.notifyDataSetChanged();
						hideInput();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			// 给清空按钮添加响应事件
			View btnGoback = findViewById(R.id.btn_goback);
			btnGoback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the text fires onTextChanged with an empty string, which restores
					// the province list.
					edit.setText("");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按输入筛选数据源
	 * 
	 * @param s 输入的文字
	 */
	public void arrange(CharSequence s) {
		// 数据源
		ArrayList<CityInfo> temp = new ArrayList<CityInfo>();
		// Matches each spot by pinyin initials or full pinyin (case-insensitive), or by a
		// substring of its name.
		int arraylength = views.size();
		for (int i = 0; i < arraylength; i++) {
			CityInfo c = views.get(i);
			if (c.getPinYinHeader().toLowerCase().indexOf(s.toString().toLowerCase()) > -1
					|| c.getPinyin().toLowerCase()
							.indexOf(s.toString().toLowerCase()) > -1
					|| c.getCityName().indexOf(s.toString()) > -1) {
				// Inserting at index 0 puts matches in reverse of their order in views.
				temp.add(0, c);
			}
		}
		data = temp;
		mAdapter.notifyDataSetChanged();
	}

	// 适配器
	final BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/** 优化ListView，缓存设计 */
		class ViewHolder {
			TextView tv;
		}

		// A single holder field shared across calls; getView reassigns it before each use.
		ViewHolder holder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(
						TravelChoose.this).inflate(
						R.layout.view_province_item, null);
				holder = new ViewHolder();
				holder.tv = (TextView) convertView
						.findViewById(R.id.tv_view_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			System.out.println("旅游景点data="+String.valueOf(data));
			// Row text is the CityInfo's toString().
			holder.tv.setText(data.get(position).toString());
			return convertView;
		}
	};

	/** 返回按钮响应监听 */
	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (data.equals(province)) {
				finish();
			} else {
				data = province;
				mAdapter.notifyDataSetChanged();
				edit.setText("");
				hideInput();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		setBackGround(R.drawable.bg_3);
		setBackGroundCover(Color.parseColor("#60000000"));
		// Each resume clears the search and returns to the province list.
		edit.setText("");
		data = province;
		mAdapter.notifyDataSetChanged();
		hideInput();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 退出
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (data.equals(province)) {
				finish();
			} else {
				edit.setText("");
				data = province;
				mAdapter.notifyDataSetChanged();
				hideInput();
			}
		}
		// Returns false, so the key is not consumed here.
		return false;
	}
}
