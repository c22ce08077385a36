/*
 * Lets the user pick a city from a grouped expandable list or from a searchable flat list, and
 * returns the choice with its province and the caller's position through setResult. onCreate
 * starts a background thread running CityLoaderThread and wires the views without waiting for it.
 * Helper classes outside this class read and write its private fields and call its private methods
 * through the many static get, set and access methods, so this state is shared with the loader
 * thread and the listeners. The back key first returns from the search list to the grouped list,
 * then either asks before quitting (when the home_to_add extra was true) or finishes.
 */
package com.solmevex.ztq.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.widgets.mExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CityHandler;
import unnamed.ExitConfirmListener;
import unnamed.ContinueSelectListener;
import unnamed.CityListAdapter;
import unnamed.CitySearchWatcher;
import unnamed.CityChildClickListener;
import unnamed.CityGroupClickListener;
import unnamed.CityRightButtonListener;
import unnamed.CityItemClickListener;
import unnamed.CityTitleBarListener;
import unnamed.CityLoaderThread;
import unnamed.CityLocationListener;
import unnamed.CityInfo;
import unnamed.CityDbManager;
import unnamed.CityExpandableAdapter;
import unnamed.LocationService;

/**
 * 选择城市
 * 
 */
public class SelectCityActivity_bak extends BaseActivity {

	/**
	 * Set either by startLocationUpdates or through the static setter.
	 */
	private LocationService locationService;
	private String selectedProvince;
	/**
	 * From the home_to_add intent extra; decides whether back from the grouped list asks before
	 * quitting.
	 */
	private boolean fromHomeAdd;
	private String districtName = null;
	/**
	 * Both containers are handed to CityExpandableAdapter in onCreate, so anything added through
	 * getGroups and getChildrenMap feeds that adapter; they are raw types, so elements are not
	 * type checked.
	 */
	private ArrayList groups = new ArrayList();// 一级标题容器
	private HashMap childrenMap = new HashMap();// 二级标题的容器。
	private String cityName;
	private String cityLocation;
	private Handler handler = new CityHandler(this);
	/**
	 * Current contents of the search list, replaced by initCityListView and filterCities and read
	 * by others through getCityList.
	 */
	private ArrayList cityList;
	/**
	 * Source list that filterCities searches; assigned only through setAllCities, so it must be
	 * set before any filtering.
	 */
	private ArrayList allCities;

	private EditText searchInput;

	private ListView cityListView;

	private mExpandableListView expandableList;
	private CityExpandableAdapter cityExpandableAdapter;
	/**
	 * From the position intent extra, -1 if absent, and sent back unchanged in the result.
	 */
	private int position;

	/**
	 * 城市列表适配器
	 */
	public final BaseAdapter cityAdapter = new CityListAdapter(this);

	/**
	 * Static accessors expose private fields and methods to the helper classes, which cannot reach
	 * private members themselves.
	 */
	public static void accessInitCityListView(SelectCityActivity_bak activity) {
		activity.initCityListView();
	}

	public static void setLocationService(SelectCityActivity_bak activity,
			LocationService locationService) {
		activity.locationService = locationService;
	}

	public static void setCityName(SelectCityActivity_bak activity, String cityName) {
		activity.cityName = cityName;
	}

	public static void accessFinishWithCity(SelectCityActivity_bak activity,
			String cityName, String province) {
		activity.finishWithCity(cityName, province);
	}

	public static void setAllCities(SelectCityActivity_bak activity, ArrayList allCities) {
		activity.allCities = allCities;
	}

	public static void accessStartLocationUpdates(SelectCityActivity_bak activity) {
		activity.startLocationUpdates();
	}

	public static void setSelectedProvince(SelectCityActivity_bak activity,
			String selectedProvince) {
		activity.selectedProvince = selectedProvince;
	}

	public static ArrayList getCityList(SelectCityActivity_bak activity) {
		return activity.cityList;
	}

	public static void setDistrictName(SelectCityActivity_bak activity, String districtName) {
		activity.districtName = districtName;
	}

	public static CityExpandableAdapter getCityExpandableAdapter(SelectCityActivity_bak activity) {
		return activity.cityExpandableAdapter;
	}

	public static void setCityLocation(SelectCityActivity_bak activity, String cityLocation) {
		activity.cityLocation = cityLocation;
	}

	public static String getCityName(SelectCityActivity_bak activity) {
		return activity.cityName;
	}

	public static LocationService getLocationService(SelectCityActivity_bak activity) {
		return activity.locationService;
	}

	public static mExpandableListView getExpandableList(SelectCityActivity_bak activity) {
		return activity.expandableList;
	}

	public static ListView getCityListView(SelectCityActivity_bak activity) {
		return activity.cityListView;
	}

	public static HashMap getChildrenMap(SelectCityActivity_bak activity) {
		return activity.childrenMap;
	}

	public static ArrayList getGroups(SelectCityActivity_bak activity) {
		return activity.groups;
	}

	public static String getDistrictName(SelectCityActivity_bak activity) {
		return activity.districtName;
	}

	public static String getCityLocation(SelectCityActivity_bak activity) {
		return activity.cityLocation;
	}

	public static String getSelectedProvince(SelectCityActivity_bak activity) {
		return activity.selectedProvince;
	}

	public static boolean isFromHomeAdd(SelectCityActivity_bak activity) {
		return activity.fromHomeAdd;
	}

	public static void accessShowExitConfirm(SelectCityActivity_bak activity) {
		activity.showExitConfirm();
	}

	public static Handler getHandler(SelectCityActivity_bak activity) {
		return activity.handler;
	}

	/**
	 * 标题栏按钮固定为切换按钮
	 */
	@Override
	protected void addActionButton(int iconId, View.OnClickListener clickListener) {
		// Ignores both arguments and always installs the change icon with CityRightButtonListener,
		// so a listener passed by callers, such as the one in initCityListView, is replaced.
		super.addActionButton(R.drawable.ztq_title_bar_change_btn,
				new CityRightButtonListener(this));
	}

	/**
	 * 初始化搜索结果列表
	 */
	private void initCityListView() {
		// Starts with the full list from CityDbManager, shown in the week_date ListView through
		// cityAdapter.
		cityList = CityDbManager.getInstance(getApplication()).getCities();
		cityListView = (ListView) findViewById(R.id.week_date);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		addActionButton(R.drawable.ztq_title_bar_change_btn, new CityTitleBarListener(this));
	}

	/**
	 * 过滤数据
	 * 
	 * @param filterStr
	 */
	public void filterCities(CharSequence filterStr) {
		// Matches by substring, ignoring case on pinyin and pinyin initials but not on the name;
		// an empty filter matches every city since indexOf of an empty string is 0.
		ArrayList filterList = new ArrayList();
		int size = allCities.size();
		for (int i = 0; i < size; i++) {
			CityInfo cityInfo = (CityInfo) allCities.get(i);
			System.out.println(cityInfo);
			// 匹配城市名
			if (cityInfo.getPinyin().toLowerCase()
					.indexOf(filterStr.toString().toLowerCase()) > -1
					|| cityInfo.getPinyinInitials().toLowerCase()
							.indexOf(filterStr.toString().toLowerCase()) > -1
					|| cityInfo.getName().indexOf(filterStr.toString()) > -1) {
				// Inserting at index 0 reverses the order: with allCities [A, B, C] all matching,
				// cityList becomes [C, B, A].
				filterList.add(0, cityInfo);
			}
		}
		// The list is replaced rather than edited, then cityAdapter is notified to redraw.
		cityList = filterList;
		cityAdapter.notifyDataSetChanged();
	}

	/**
	 * 在后台加载数据
	 */
	private void loadCityDataInBackground() {
		// A plain thread runs CityLoaderThread, so onCreate goes on building views without
		// waiting.
		Thread loaderThread = new Thread(new CityLoaderThread(this));
		loaderThread.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);

		setTitle("选择城市");
		fromHomeAdd = this.getIntent().getBooleanExtra("home_to_add", false);

		position = this.getIntent().getIntExtra("position", -1);

		getWindow().setBackgroundDrawableResource(R.drawable.ztq_bgall);

		// 在后台加载城市数据
		loadCityDataInBackground();

		// 城市分组列表
		expandableList = (mExpandableListView) findViewById(R.id.expandableList);

		// The header is inflated against the list without attaching it, then handed to
		// setHeaderView.
		expandableList.setHeaderView(this.getLayoutInflater().inflate(
				R.layout.adapterheader, expandableList, false));

		// The adapter gets the same groups and childrenMap objects the accessors expose, which may
		// still be empty because loading has only just started.
		cityExpandableAdapter = new CityExpandableAdapter(this, expandableList,
				groups, childrenMap);

		expandableList.setAdapter(cityExpandableAdapter);
		expandableList.setSelectedGroup(0);

		searchInput = (EditText) findViewById(R.id.searchInput);
		searchInput.addTextChangedListener(new CitySearchWatcher(this));

		// 处理二级菜单点击事件
		expandableList.setOnChildClickListener(new CityChildClickListener(this));

		// 分组点击事件
		expandableList.setOnGroupClickListener(new CityGroupClickListener(this));
	}

	/**
	 * 开始采集位置信息
	 */
	private void startLocationUpdates() {
		// Stores the service instance so others can reach it through getLocationService, then
		// registers a CityLocationListener built with this activity.
		locationService = LocationService.getInstance(this);
		CityLocationListener listener = new CityLocationListener(this, null);
		locationService.requestLocationUpdates("lbs", 5000L, 10.0F,
				listener);
	}

	/**
	 * 返回选择的城市
	 * 
	 * @param cityName
	 */
	private void finishWithCity(String cityName, String province) {

		// 未传省名时按城市名查询
		if (TextUtils.isEmpty(province)) {
			// Province falls back to a lookup by city name in CityDbManager when the caller gives
			// none.
			province = CityDbManager.getInstance(getApplication()).getProvinceName(
					cityName);
		}
		// This one city name always sets the province to the same string, whatever was passed or
		// looked up.
		if (cityName.equals("钓鱼岛"))
			province = "钓鱼岛";

		// The result carries city, provinceName and the incoming position under these keys, with
		// RESULT_OK.
		Intent intent = new Intent();

		intent.putExtra("city", cityName);
		System.out.println("provinceName>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
				+ province);

		intent.putExtra("provinceName", province);

		intent.putExtra("position", position);

		setResult(Activity.RESULT_OK, intent);

		finish();
	}

	/**
	 * 显示退出确认对话框
	 */
	private void showExitConfirm() {
		// The positive button uses ExitConfirmListener and the negative uses
		// ContinueSelectListener, both built with this activity.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("未选择城市，确定退出程序?")
				.setPositiveButton("确定退出", new ExitConfirmListener(this))
				.setNegativeButton("继续选择", new ContinueSelectListener(this))
				.create();
		dialog.show();
	}

	/**
	 * 处理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the search list is showing (grouped list hidden) swaps the two lists back;
		// otherwise it either asks for confirmation or finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (expandableList.getVisibility() == View.GONE) {
				expandableList.setVisibility(View.VISIBLE);
				cityListView.setVisibility(View.GONE);
			} else {
				if (fromHomeAdd)
					showExitConfirm();
				else {
					finish();
				}
			}

		}
		// Returns false for every key, handled back presses included, so the event is reported as
		// not consumed.
		return false;
	}

}
