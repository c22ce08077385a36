/*
 * Lets the user pick a city and returns it to the caller as an activity result. A worker thread
 * fills the province list and a province-ID-to-cities map, then sends message 0, whose handler
 * builds the grouped adapter, wires the flat search list and starts a location lookup that may
 * send message 1 to label the first group with the found city. Typing in the search box swaps the
 * grouped list for a flat list of matches. A click in either list, or on the first group once a
 * location is known, ends in onChoiceCity, which packs city, province and the caller's position
 * into the result.
 */
package com.solmevex.ztq.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.lib.lib_ztq.tools.LocationMrg;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.ztq.R;
import com.solmevex.ztq.tool.CityInfo;
import com.solmevex.ztq.tool.CityManager;
import com.solmevex.ztq.widgets.mExpandableListView;
import com.solmevex.ztq.widgets.mListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 选择城市界面
 * 
 *
 */
public class SelectCityActivity extends BaseActivity {

	private EditText edit;
	private ListView listview;
	/**
	 * Rows of the flat search list; load_ui sets it to every city, and each arrange call replaces
	 * it with that call's matches.
	 */
	private ArrayList<CityInfo> data;
	private String cityChoice = null;
	private String mCurProvice;
	/**
	 * Index passed in by the caller under "position", -1 when absent, and handed back unchanged in
	 * the result.
	 */
	private int position;
	//标识是否是从启动页面进入
	private boolean from_home;
	/**
	 * Provinces in group order; group positions in the expandable list index into this list.
	 */
	private ArrayList<CityInfo> province = new ArrayList<CityInfo>();
	private  ArrayList<CityInfo> citys;
	/**
	 * Cities of each province keyed by province ID; filled on the worker thread before message 0
	 * is sent.
	 */
	private HashMap<String, ArrayList<CityInfo>> datasMap = new HashMap<String, ArrayList<CityInfo>>();
	private mExpandableListView exList;
	private mListAdapter adapter;
	/**
	 * Set by the location callback only when CityManager knows the city; read when the first group
	 * is clicked.
	 */
	private String locationCity;
	private  String locationProvince;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_selectcity);
		setTitle("选择城市");
		// True when launched from the start page; then leaving without a choice asks before
		// exiting instead of simply finishing.
		from_home = getIntent().getBooleanExtra("home_to_add",false);
		position = getIntent().getIntExtra("position",-1);
		getWindow().setBackgroundDrawableResource(R.drawable.bg_city);
		// Province and city lists load on a worker thread. The grouped-list adapter is attached
		// when message 0 fires once loading ends.
		loadData();
		exList = (mExpandableListView) findViewById(R.id.cityListView);
		exList.setHeaderView( getLayoutInflater().inflate(R.layout.layout_citygroupitem,
				exList, false));
		edit = (EditText) findViewById(R.id.ss_alertedittext);
		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// The flat list is found only in load_ui after loading ends, so edits made before
				// then change nothing.
				if (listview == null) {
					return;
				}
				if (cs.length() != 0) {
					exList.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					arrange(cs);
				} else {
					exList.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		 exList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Group position picks the province, whose ID selects its city list; child
				// position picks the city within that list.
				CityInfo data =  datasMap.get(province.get(groupPosition).getProvinceID()).get(childPosition);
				cityChoice = data .getCityName();
				// The province is looked up from CityManager by city name rather than taken from
				// the clicked group.
				mCurProvice = CityManager.getInstance(getApplication()).getProvinceName(cityChoice);
				onChoiceCity(cityChoice,mCurProvice);
				return false;
			}
		});
		 exList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				  // The adapter keeps an open/closed flag per group: 0 expands and selects the
				  // group, 1 collapses it. Returning true stops the list's own expand handling, so
				  // only this flag drives it.
				  if (adapter.getGroupClickStatus(groupPosition) == 0) {
		                adapter.setGroupClickStatus(groupPosition, 1);
		                parent.expandGroup(groupPosition);
		                parent.setSelectedGroup(groupPosition);
		            } else if (adapter.getGroupClickStatus(groupPosition) == 1) {
		                adapter.setGroupClickStatus(groupPosition, 0);
		                parent.collapseGroup(groupPosition);
		            }
				  // Once a location is found, the first group carries the current-position label,
				  // so clicking it picks the located city.
				  if(groupPosition == 0 && adapter.isHasloaction()){
					onChoiceCity(locationCity, locationProvince);
				  }
				return true;
			}
		});
	}
	@Override
	protected void setLeftButton(int resid, View.OnClickListener listener) {
		super.setLeftButton(R.drawable.btn_back1, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getVisibility gives VISIBLE (0), INVISIBLE (4) or GONE (8), so any value above 0
				// means the grouped list is hidden and the button first restores it.
				if (exList.getVisibility() > 0) {
					exList.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				} else {
					if(from_home){
						exitApp();
					}else{
						finish();
					}
				
				}
			}
		});
	}
	/**
	 * Runs from message 0 on the main thread: takes the full city list as search data, attaches
	 * the flat adapter and click handling, and installs the back button.
	 */
	private void load_ui() {
		data = CityManager.getInstance(getApplication())
				.getallCtityFjInfos();
		listview = (ListView) findViewById(R.id.ss_alertgridview);
		
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int postion, long id) {
				// postion indexes the current data, which after a search is the filtered list.
				cityChoice = data.get(postion).getCityName();
				mCurProvice = CityManager.getInstance(getApplication()).getProvinceName(cityChoice);
				onChoiceCity(cityChoice,mCurProvice);
			}
		});
		
		// The overridden setLeftButton ignores both arguments and installs its own listener, which
		// behaves the same as this one.
		setLeftButton(R.drawable.btn_back1, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (exList.getVisibility() > 0) {
					exList.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				} else {
					if(from_home){
						exitApp();
					}else{
						finish();
					}
				
				}
			}
		});
	}

	/**
	 * Serves the flat search list from the current data field, so replacing data and notifying
	 * redraws it; rows reuse a view holder kept in the view's tag.
	 */
	final BaseAdapter mAdapter = new BaseAdapter() {


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.layout_citychilditem, null);
				holder = new ViewHolder();
				holder.tv = (TextView) convertView.findViewById(R.id.name);
				// 5dp converted to pixels for this screen's density, used as side padding.
				int w = Util.dip2px(SelectCityActivity.this.getApplication(),5.0f);
				holder.tv.setPadding(w, 0, w, 0);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String name = data.get(position).getName();
			holder.tv.setText(name);
			return convertView;
		}

		@Override
		public long getItemId(int i) {
			return i;

		}

		@Override
		public Object getItem(int index) {
			return data.get(index);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		class ViewHolder {
			TextView tv;
		}
	};
	/**
	 * Asks LocationMrg for the device location. The callback tries the sub-locality with every
	 * occurrence of the given character removed, then the locality, and keeps the first name
	 * CityManager knows.
	 */
	private void locaCity(){
		LocationMrg loc = LocationMrg.getInstance();
		LocationMrg.CallBack locCallBack = new LocationMrg.CallBack() {
			
			@Override
			public void callBack(LocationMrg.LoacationInfo info) {
				try{
					String city = info.sublocality.replace("县","");
					if(CityManager.getInstance(SelectCityActivity.this).isContainsCity(city)){
						locationCity = city;
						locationProvince = info.province;
						System.out.println(locationCity);
						// Message 1 moves the label update onto the main thread through the
						// handler.
						mHandler.sendEmptyMessage(1);
					} else{
						city = info.locality;
						if(CityManager.getInstance(SelectCityActivity.this).isContainsCity(city)){
							locationCity = city;
							locationProvince = info.province;
							mHandler.sendEmptyMessage(1);
							System.out.println("locality"+locationCity);
						}
					}
				}catch(Exception e){
					// Any exception, such as a null name field in info, is printed and no location
					// is offered.
					e.printStackTrace();
					System.out.println("出错");
				}
			}
		};
		loc.tryGetLoactionInfo(this, locCallBack);
	}
	
	/**
	 * Created with the activity, so it runs on the main thread; work from the loader thread and
	 * the location callback reaches the lists through it.
	 */
	private  Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			// Sent once loading ends; the grouped adapter needs province and datasMap complete,
			// and load_ui and locaCity run only after that.
			case 0:
				adapter = new mListAdapter(SelectCityActivity.this, exList, province ,datasMap);
				exList.setAdapter(adapter);
				exList.setSelectedGroup(0);
				load_ui();
				locaCity();
				break;
			case 1:
				// adapter exists by now, since message 1 is sent only from the location lookup
				// that case 0 starts.
				adapter.setlocation("当前位置:"+locationCity);
				break;
			}
		}
	};

	/**
	 * Copies every province into province, fetches each province's cities by ID into datasMap, and
	 * loads all cities for searching into citys before sending message 0.
	 */
	private void loadData() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				ArrayList<CityInfo> infos = CityManager.getInstance(getApplication()).getAllProvince();
	
				
				for (Iterator<CityInfo> iterator = infos.iterator(); iterator
						.hasNext();) {
					CityInfo cityInfo = iterator.next();
					province.add(cityInfo);
				}
				
				for (int i = 0; i < province.size(); i++) {
					
					System.out.println(province.get(i).getProvinceID());
					ArrayList<CityInfo> infoList = CityManager.getInstance(getApplication()).getCityByProvinceID(province.get(i).getProvinceID());
					datasMap.put(province.get(i).getProvinceID(), infoList);
				}
				citys = CityManager.getInstance(getApplication()).getAllCityInfos();
				mHandler.sendEmptyMessage(0);
				
			}
		}).start();
	}
	/**
	 * Matches on pinyin initials or full pinyin ignoring case, or on a substring of the city name
	 * as typed. Each match is inserted at the front, so results come out in reverse citys order:
	 * matches A, B, C show as C, B, A.
	 */
	public void arrange(CharSequence string) {
		ArrayList<CityInfo> temp = new ArrayList<CityInfo>();
		int arraylength = citys.size();
		for (int i = 0; i < arraylength; i++) {
			CityInfo c = citys.get(i);
			System.out.println(c);
			if (c.getPinYinHeader().toLowerCase()
					.indexOf(string.toString().toLowerCase()) > -1
					|| c.getPinyin().toLowerCase()
							.indexOf(string.toString().toLowerCase()) > -1
					|| c.getCityName().indexOf(string.toString()) > -1) {
				temp.add(0, c);
			}
		}
		data = temp;
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Falls back to CityManager's province for the city when none is given, then returns city,
	 * provinceName and the caller's position with RESULT_OK and closes.
	 */
	private void onChoiceCity(String city,String provinceName) {
		if(TextUtils.isEmpty(provinceName)){
			provinceName = CityManager.getInstance(getApplication()).getProvinceName(city);
		}
		// This one city name is reported as its own province.
		if(city.equals("钓鱼岛")){
			provinceName = "钓鱼岛";
		}
		Intent it = new Intent();
		it.putExtra("city", city);
		System.out.println("provinceName>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+provinceName);
		it.putExtra("provinceName",provinceName);
		it.putExtra("position", position);
		setResult(Activity.RESULT_OK, it);
		finish();
	}
	/**
	 * Shown when a start-page launch would close with no city; confirming returns result code 101
	 * with finish set to true, and cancelling only dismisses the dialog.
	 */
	private void exitApp(){
		new AlertDialog.Builder(this).setTitle("提示").setMessage("未选择城市，确定退出程序?")
		.setPositiveButton("确定退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent it = new Intent();
				it.putExtra("finish", true);
				setResult(101, it);
				finish();
				
			}
		}).setNegativeButton("继续选择", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves search mode by restoring the grouped list; otherwise it leaves the
		// screen the same way as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exList.getVisibility() == View.GONE) {
				exList.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			} else {
				if(from_home){
					exitApp();
				}else{
					finish();
				}
			}
		}
		return false;
	}
}
