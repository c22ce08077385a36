/*
 * Runs the app's main screen: a FragmentTabHost with four tabs (home weather, province plug-in,
 * apps, settings), plus a custom ActionBar and a window background that change whenever the tab
 * changes. The tab listener records the tab in currentIndex and calls setActionBar, which swaps
 * the bar's actions, the title click behaviour and the background. The setbg and setbg_setting
 * flags keep the same background from being decoded twice in a row. City data comes from the
 * weather DB; results from the city selection and city management screens go through
 * onActivityResult into changeCity and checkProvincePlug. checkProvincePlug uses a shared network
 * listener to offer downloads or updates of province plug-ins. onCreate must run initActionBar and
 * findTabView before initTab, because the tab listener uses mActionBar, tvTitle and mTabHost; a
 * package-install receiver sets a flag that onResume acts on.
 */
package com.solmevex.ztq.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;
import com.solmevex.lib.lib_pcs.net.main.PcsNetReqList;
import com.solmevex.lib.lib_pcs.ui.PcsActMng;
import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackProvincePlugInfo;
import com.solmevex.lib.lib_ztq.tools.ActivityInfoUtil;
import com.solmevex.lib.lib_ztq.tools.BitmapUtil;
import com.solmevex.lib.lib_ztq.tools.ShareUtil;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;
import com.solmevex.ztq.mainfragment.Fragment_App;
import com.solmevex.ztq.mainfragment.Fragment_Home;
import com.solmevex.ztq.mainfragment.Fragment_Plug;
import com.solmevex.ztq.mainfragment.Fragment_QX_List;
import com.solmevex.ztq.mainfragment.Fragment_Qx;
import com.solmevex.ztq.mainfragment.Fragment_Setting;
import com.solmevex.ztq.tool.ProvinceDownload;
import com.solmevex.ztq.tool.ToolUtils;
import com.solmevex.ztq.tool.VersionManager;
import com.solmevex.ztq.view.ActionBar;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the fragment callbacks so Fragment_Home and Fragment_Plug can push background
 * bitmaps, titles and plug-in action-bar state up to this activity.
 */
public class MainActivity2 extends FragmentActivity implements
		Fragment_Home.OncurrentBgListener, Fragment_Home.OnTitleListener,
		Fragment_Home.OncurrentWeatherListener,
		Fragment_Plug.OnSetActionBarListener {
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them.
	 */
	private static final int TO_CITYMANAGER = 1;
	private static final int TO_ADDCITY = 2;

	/**
	 * Name of the selected city, read from the weather DB in initCitys; while it is null,
	 * onWindowFocusChanged keeps checking the DB and opens the add-city screen.
	 */
	private String currentCity;
	private TabWidget tabWidget;
	private LinearLayout backgroud;

	/** 加载一个添加城市的界面跳转的按钮 */
	private ActionBar.ButtonAction addCityAction;
	/** 加载一个刷新天气的按钮 */
	private ActionBar.ButtonAction mRefreshAction;

	/**
	 * Action shown on the qx tab when qx_sel is false; its click hands the current qx_sel to the
	 * plug fragment and then inverts it.
	 */
	private ActionBar.ButtonAction selPlugAcyion;
	/**
	 * Action shown on the qx tab when qx_sel is true; it asks the plug fragment to refresh.
	 */
	private ActionBar.ButtonAction refreshPlugAcyion;

	private ActionBar mActionBar;

	private TextView tvTitle;

	private ArrayList<String> cityList;
	private FragmentTabHost mTabHost;
	/**
	 * Index of the active tab, 0 to 3, set from the tab id; setActionBar switches on it, so it
	 * must be updated before that call, and the back key uses it to choose between exiting and
	 * returning home.
	 */
	private int currentIndex;

	private LinearLayout mTabIndicator_home;
	private LinearLayout mTabIndicator_qx;
	private LinearLayout mTabIndicator_app;
	private LinearLayout mTabIndicator_setting;

	/**
	 * Registered at the end of onCreate and unregistered in onDestroy.
	 */
	private MainReceiver receiver;

	/**
	 * Current window background bitmap and its drawable; changeBg, setcurrentBg and setWeatherBg
	 * each detach and recycle the old pair before installing a new one.
	 */
	private Bitmap bg;
	private BitmapDrawable bgdb;

	private Fragment_Qx qxFragment;
	private Fragment_QX_List qxFragment_list;
	private Fragment_App appFragment;
	private Fragment_Setting settingFragment;

	/** Fragment管理类 */
	private FragmentManager mFm = getSupportFragmentManager();

	private FragmentTransaction mFt;

	/**
	 * Province plug-in list from the last province-list response, kept so checkUpdatePlug can
	 * reuse it instead of sending another request.
	 */
	private ArrayList<ZtqPackProvincePlugInfo> proInfo;

	/**
	 * Background flags used by setActionBar: setbg true means the qx/app background still has to
	 * be decoded, setbg_setting true means the settings background does. Example: home sets both
	 * true; home to qx decodes bg_3 and clears setbg; qx to app decodes nothing; app to setting
	 * decodes bg_setting and sets setbg again, so going back to app decodes bg_3.
	 */
	private boolean setbg;

	/**
	 * Count of back presses inside the two-second window that tryExit opens.
	 */
	private int exitCount = 0;

	private boolean setbg_setting;
	/**
	 * Text from the last successful station-message response; if a later request fails,
	 * startSending shares this text, or the about text if it is still null.
	 */
	private String content = null;
	/**
	 * Chooses the qx tab's action: true shows refreshPlugAcyion, false shows selPlugAcyion. It is
	 * set on tab change (!checkPlug), toggled by selPlugAcyion and overwritten by
	 * setActionBar(String, boolean).
	 */
	private boolean qx_sel = true;
	/**
	 * Set by MainReceiver when one of the listed province packages is installed; the next onResume
	 * returns to tab 0, restores the city title and clears it.
	 */
	private boolean reset = false;
	/**
	 * Installed province names that back the ProvinceWindow list and the fallback qx title;
	 * onCreate fills it with getAllProvinceNames and onResume with refreshProvinceNames.
	 */
	private ArrayList<String> provinces;
	private String nowProvince;
	/**
	 * Marks this as the current activity for PcsActMng and reloads currentProvince and provinces,
	 * so plug-ins installed while the user was away show up in the province popup.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		PcsActMng.setCurrAct(this);
		currentProvince = ZtqDBMng.getInstance().getWeatherDB()
				.getCurrentProvince();
		provinces = ActivityInfoUtil.getInstance(MainActivity2.this)
				.refreshProvinceNames();
		// The receiver only raises a flag; the tab and title reset waits until the activity is
		// resumed.
		if (reset) {
			if (mTabHost != null)
				mTabHost.setCurrentTab(0);
			mActionBar.setTitle(currentCity);
			reset = false;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("city", currentCity);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Asks for the index image info; only reqID 10053 with a non-null, non-empty URL leads to
	 * tryLoadTheme, and file and error results are ignored.
	 */
	private void checkLoadBg() {
		ZtqNetManager.getInstance().reqIndexImgInfo(new ZtqNetListener() {

			@Override
			public void norResult(int reqID, CustomParams customParams) {
				switch (reqID) {
				case 10053:
					String indexImgUrl = ZtqNetManager.getInstance()
							.getIndexImgInfo();
					if (null != indexImgUrl && !"".equals(indexImgUrl)) {
						tryLoadTheme(indexImgUrl);
					}

					break;

				default:
					break;
				}

			}

			@Override
			public void fileResult(int reqID, String filePath) {

			}

			@Override
			public void errResult(int reqID, int errCode) {

			}
		});
	}

	/**
	 * Downloads the image only when the URL differs from the one stored under
	 * setting_table/load_bg. The URL is stored only in fileResult, so a download that fails is
	 * tried again on the next check.
	 */
	private void tryLoadTheme(final String url) {

		String value = Util.GetValue(getApplicationContext(), "setting_table",
				"load_bg");
		System.out.println("+++++++++++++++++++url=" + url + "====" + value);
		if (!value.equals(url)) {
			ZtqNetManager.getInstance().reqImage(new ZtqNetListener() {

				@Override
				public void norResult(int reqID, CustomParams param) {

				}

				@Override
				public void fileResult(int reqID, String filePath) {
					System.out.println("url============" + url);
					Util.SetValue(getApplicationContext(), "setting_table",
							"load_bg", url);
				}

				@Override
				public void errResult(int reqID, int errCode) {

				}
			}, Environment.getExternalStorageDirectory()
					+ getString(R.string.img_cache) + url, url, -1L, null, null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initCitys must run before the currentCity test, and initActionBar and
		// findTabView before the listener and initTab that use their views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);
		initCitys();
		ToolUtils.startServiceUpdate(getApplicationContext(), false);

		checkUpdate();
		checkLoadBg();
		// 检查省气象插件
		if (!"钓鱼岛".equals(currentCity)) {
			checkProvincePlug();
		}
		// 初始化ActionBar
		initActionBar(savedInstanceState);
		// 查找TabView
		findTabView();

		// Overwrites provinces with the full installed list, which the qx title fallback and
		// ProvinceWindow read.
		provinces = ActivityInfoUtil.getInstance(getApplicationContext())
				.getAllProvinceNames();

		TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				if (mFm != null) {
					// FragmentTabHost commits the tab switch as a transaction, so pending
					// transactions are executed first to let findFragmentByTag find the newly
					// attached fragment.
					mFm.executePendingTransactions();

					if (tabId.equals("home")) {
						// 切换到天气
						currentIndex = 0;
						setActionBar(currentCity);
						Fragment_Home homeFragment = (Fragment_Home) mFm
								.findFragmentByTag("home");
						if (homeFragment != null) {
							homeFragment.reSetPager();
						}
					} else if (tabId.equals("qx")) {
						// 切换到气象
						currentIndex = 1;

						// With no installed plug-in, qx_sel becomes true and the title is the game
						// string; otherwise the plug fragment is pointed at currentProvince and
						// the title names a province.
						qx_sel = !checkPlug();
						if (qx_sel) {
							setActionBar(getApplication().getString(R.string.game));
						} else {

							Fragment_Plug plugFragment = (Fragment_Plug) mFm
									.findFragmentByTag("qx");
							if (plugFragment != null) {
								plugFragment.setQxSel(true, currentProvince);
							}
							// 拉取已安装的省信息
							if (currentProvince == null) {
								currentProvince = ZtqDBMng.getInstance()
										.getWeatherDB().getCurrentProvince();
							}
							ArrayList<String> has_provinces = ActivityInfoUtil
									.getInstance(getApplicationContext())
									.refreshProvinceNames();

							// Title choice: the current province if it is one of the four handled
							// provinces and is installed, otherwise the listed fallback province
							// if installed, otherwise the first entry of provinces. Example:
							// current province not installed but the fallback is, so the
							// fallback's title is shown.
							if (currentProvince != null
									&& isCooperationProvince(currentProvince)
									&& has_provinces.contains(currentProvince)) {
								setActionBar(currentProvince + "气象");
							} else if (has_provinces.contains("福建")) {
								setActionBar("福建气象");
							} else {
								setActionBar(provinces.get(0) + "气象");
							}
						}
					} else if (tabId.equals("app")) {
						currentIndex = 2;
						setActionBar(getApplication().getString(R.string.app));
					} else if (tabId.equals("setting")) {
						currentIndex = 3;
						setActionBar(getApplication().getString(R.string.setting));
					}
				}
			}
		};

		// Installed before initTab, so the first tab selection made while tabs are added already
		// reaches this listener and sets up the home bar.
		mTabHost.setOnTabChangedListener(tabChangeListener);
		// 初始化TabView,设置图片，内容和样式
		initTab();
		mTabHost.setCurrentTab(0);

		// Package broadcasts carry a package: data URI, so the filter needs the "package" scheme
		// to match ACTION_PACKAGE_ADDED.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);// 添加
		filter.addDataScheme("package");
		// Initial background; setActionBar replaces it later when the tab changes.
		changeBg(R.drawable.bg);

		receiver = new MainReceiver();
		registerReceiver(receiver, filter);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && currentCity == null) {
			String city = ZtqDBMng.getInstance().getWeatherDB()
					.getCurrentCityName();
			if (city == null)
				jumpAddCityWindow();
		}
	}

	/**
	 * 初始化城市信息
	 */
	private void initCitys() {
		cityList = getCityNames();
		currentCity = ZtqDBMng.getInstance().getWeatherDB().getCurrentCityName();
	}

	private ArrayList<String> getCityNames() {
		ArrayList<String> result = ZtqDBMng.getInstance().getWeatherDB()
				.getCities();
		return result;
	}

	/**
	 * Duplicate names are ignored, so the DB and cityList only get a city that cityList does not
	 * already hold.
	 */
	private void addCity(String cityName, String province) {
		if (!cityList.contains(cityName)) {
			ZtqDBMng.getInstance().getWeatherDB().addCity(cityName, province);
			cityList.add(cityName);
		}
	}

	/**
	 * Updates the title view directly, stores the city as current in the DB and tells the home
	 * fragment to reload weather; the fragment tagged "home" must exist. The elapsed milliseconds
	 * are logged, then the update service is restarted with true.
	 */
	private void changeCity(String cityName) {

		long startTime = System.currentTimeMillis();
		currentCity = cityName;
		TextView tv = (TextView) findViewById(R.id.actionbar).findViewById(
				R.id.actionbar_title);
		tv.setText(currentCity);
		ZtqDBMng.getInstance().getWeatherDB().setCurrentCity(cityName);
		Fragment_Home homeFragment = (Fragment_Home) mFm
				.findFragmentByTag("home");
		homeFragment.getWeatherinfo();
		long endTime = System.currentTimeMillis();
		Log.e("luanch time", "加载时间---->" + (endTime - startTime));
		ToolUtils.startServiceUpdate(getApplicationContext(), true);
	}

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with registerReceiver in onCreate.
		super.onDestroy();
		System.out.println("注销广播");
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	/**
	 * Sends the home_to_add flag; the TO_ADDCITY branch in onActivityResult handles the result,
	 * and result code 101 closes this activity.
	 */
	private void jumpAddCityWindow() {
		Intent it = new Intent(this, SelectCityActivity.class);
		it.putExtra("home_to_add", true);
		startActivityForResult(it, TO_ADDCITY);

	}

	/***
	 * 初始化顶部的ActionBar及按钮的动作
	 * 
	 */
	private void initActionBar(Bundle savedInstanceState) {
		System.out.println("==================+++++++++currentCity");
		mActionBar = (ActionBar) findViewById(R.id.actionbar);

		addCityAction = new ActionBar.ButtonAction(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toCityManager();
			}
		}, R.drawable.title_city, getApplication().getString(
				R.string.add_city));

		mActionBar.setHomeAction(addCityAction);

		mRefreshAction = new ActionBar.ButtonAction(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a network, every pending request in PcsNetReqList is cancelled before the
				// home fragment refreshes with the clicked view; without one, a toast is shown and
				// the button's animation is cleared.
				if (PcsNetMng.getInstance().isNetWorkStatus()) {
					// 取消所有请求
					PcsNetReqList.getInstance().cancelAllreq();
					// 刷新
					Fragment_Home homeFragment = (Fragment_Home) mFm
							.findFragmentByTag("home");
					homeFragment.RefreshWeatherInfo(v);

				} else {
					Toast.makeText(MainActivity2.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					v.clearAnimation();
				}
			}
		}, R.drawable.title_update, getApplication().getString(
				R.string.Refresh));
		tvTitle = (TextView) findViewById(R.id.actionbar_title);
		// Forces currentIndex to 1, hands the current qx_sel to the plug fragment and then inverts
		// it. setActionBar then shows the opposite action; for example qx_sel false becomes true,
		// so the refresh action replaces this one.
		selPlugAcyion = new ActionBar.ButtonAction(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentIndex = 1;
				Fragment_Plug fragment_plug = (Fragment_Plug) mFm
						.findFragmentByTag("qx");
				;
				fragment_plug.setQxSel(qx_sel,currentProvince);
				qx_sel = !qx_sel;
				setActionBar(getApplication().getString(R.string.game));
			}
		}, R.drawable.ico_apply, "");

		refreshPlugAcyion = new ActionBar.ButtonAction(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Fragment_Plug fragment_plug = (Fragment_Plug) mFm
						.findFragmentByTag("qx");
				;
				fragment_plug.refresh();
			}
		}, R.drawable.title_update, "");

		System.out.println("savedInstanceState" + savedInstanceState);
		if (savedInstanceState != null) {
			System.out.println("==================currentCity");
			tvTitle.setText(currentCity);
		}
	}

	private void toCityManager() {
		Intent it = new Intent(getApplicationContext(),
				ManagerCityActivity.class);
		startActivityForResult(it, TO_CITYMANAGER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("home", "onActivityResult");
		// TO_CITYMANAGER switches city only for RESULT_OK with a non-null "city" extra. TO_ADDCITY
		// finishes on result code 101, and otherwise adds and switches city only when both the
		// city and province extras are present.
		switch (requestCode) {
		case TO_CITYMANAGER:
			if (resultCode == RESULT_OK && data != null) {
				String city = data.getStringExtra("city");
				if (city != null) {
					changeCity(city);
					if (!"钓鱼岛".equals(city)) {
						checkProvincePlug();
					}
				}
			}
			break;
		case TO_ADDCITY:
			if (data != null) {
				String cityName = data.getStringExtra("city");
				String province = data.getStringExtra("provinceName");
				if (resultCode == 101) {
					System.out.println("home_finish");
					finish();
				} else {
					if (resultCode == RESULT_OK && data != null
							&& cityName != null && province != null) {
						addCity(cityName, province);
						changeCity(cityName);
						checkProvincePlug();
						mActionBar.setTitle(cityName);
					}
				}
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Tells the shared listener what a province-list response is for: true means an update check
	 * through updatePlug, false means an install offer.
	 */
	private boolean isUpadtePlug = false;

	// 检查省气象插件，未安装时拉取省列表
	private void checkProvincePlug() {
		// The flag is reset so the response is treated as an install offer; the list is requested
		// only when the DB's current province is not among the installed names.
		isUpadtePlug = false;
		// 获取当前城市所属省
		if (!ActivityInfoUtil.getInstance(getApplicationContext())
				.getAllProvinceNames()
				.contains(ZtqDBMng.getInstance().getWeatherDB().getCurrentProvince())) {
			// 下载新省
			ZtqNetManager.getInstance().reqProvinceList(ztqNetListener);
		}

	}

	/**
	 * One listener shared by the station-message and province-list requests, dispatching on reqID.
	 */
	ZtqNetListener ztqNetListener = new ZtqNetListener() {

		@Override
		public void norResult(int reqID, CustomParams param) {
			switch (reqID) {
			case 10032:
				// Stores the message so a later failed request can still share it through
				// startSending.
				content = ZtqNetManager.getInstance().getStationMsgInfo().value;
				Util.sendShare4Text(MainActivity2.this, content);

				break;
			case 10034:
				// Caches the list. For an install offer, pack.name has the province suffix
				// character removed before it is compared with the DB province, so for example a
				// listed name with the suffix matches the bare name stored in the DB.
				proInfo = ZtqNetManager.getInstance().getProvinceList();
				if (!isUpadtePlug) {
					String province = ZtqDBMng.getInstance().getWeatherDB()
							.getCurrentProvince();
					ProvinceDownload download = new ProvinceDownload();
					for (int i = 0; i < proInfo.size(); i++) {
						ZtqPackProvincePlugInfo pack = proInfo.get(i);
						if (province != null
								&& province.equals(pack.name.replace("省", ""))) {
							download.showProvinceDetail(MainActivity2.this,
									pack, getString(R.string.download));
						}
					}
				} else {
					updatePlug();
					isUpadtePlug = false;
				}

				break;
			}

		}

		@Override
		public void fileResult(int reqID, String filePath) {
		}

		@Override
		public void errResult(int reqID, int errCode) {
			// A failed station-message request still shares text through startSending; any other
			// failure shows a network error toast.
			switch (reqID) {
			case 10032:

				startSending(content);
				break;
			default:
				ZtqToast.showNetErr(errCode);
				break;
			}

		}

	};

	/**
	 * 更改顶部的ActionBar
	 */
	public void setActionBar(String title) {

		Fragment_Home homeFragment = (Fragment_Home) mFm
				.findFragmentByTag("home");
		switch (currentIndex) {
		case 0:
			mActionBar.removeAllActions();
			// Removes the city home action on the home tab; the title itself becomes the link to
			// city management.
			mActionBar.setHomeAction(null);
			mActionBar.addAction(mRefreshAction);
			mActionBar.setTitle(currentCity);
			tvTitle.setBackgroundResource(R.drawable.btn_press_bg);

			tvTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toCityManager();
				}
			});
			setbg = true;
			setbg_setting = true;

			break;
		case 1:
			if (homeFragment != null) {
				homeFragment.clearRefreshView();
			}

			mActionBar.removeAllActions();

			// Clears any earlier click handler and background; the title opens ProvinceWindow
			// below the bar only when provinces is non-empty.
			tvTitle.setBackgroundDrawable(null);
			tvTitle.setOnClickListener(null);
			if (provinces != null && provinces.size() != 0) {
				tvTitle.setBackgroundResource(R.drawable.btn_press_bg);
				tvTitle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ProvinceWindow window = new ProvinceWindow(
								MainActivity2.this);
						window.showAsDropDown(mActionBar);
					}
				});

			}
			if (!qx_sel) {
				mActionBar.addAction(selPlugAcyion);
			} else {
				mActionBar.addAction(refreshPlugAcyion);
			}

			if (setbg) {
				setbg = false;
				setbg_setting = true;
				changeBg(R.drawable.bg_3);
			}
			break;
		case 2:
			if (homeFragment != null) {
				homeFragment.clearRefreshView();
			}
			mActionBar.removeAllActions();
			tvTitle.setOnClickListener(null);
			tvTitle.setBackgroundDrawable(null);
			if (setbg) {
				setbg = false;
				setbg_setting = true;
				changeBg(R.drawable.bg_3);
			}
			break;
		case 3:
			if (homeFragment != null) {
				homeFragment.clearRefreshView();
			}

			mActionBar.removeAllActions();
			tvTitle.setOnClickListener(null);
			tvTitle.setBackgroundDrawable(null);
			if (setbg_setting) {
				setbg = true;
				setbg_setting = false;
				changeBg(R.drawable.bg_setting);
			}
			break;
		}
		// Applied after the switch, so this title wins over any title set inside a case.
		mActionBar.setTitle(title);
	}

	/***
	 * 查找TabView
	 */
	private void findTabView() {

		// setup binds the tab host to the fragment manager with realtabcontent as the fragment
		// container; this must happen before initTab adds tabs.
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		TabWidget tabWidget = mTabHost.getTabWidget();
		tabWidget.setBackgroundResource(R.drawable.bg_bottom);

		// All four indicators inflate the same tab_indicator layout and differ only in icon, label
		// and background selector.
		mTabIndicator_home = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_home.findViewById(R.id.buttom_item_icon))
				.setImageResource(R.drawable.selector_menu_home_btu);
		((TextView) mTabIndicator_home.findViewById(R.id.buttom_item_textview))
				.setText(R.string.home);
		mTabIndicator_home
				.setBackgroundResource(R.drawable.selector_menu_btufront);

		mTabIndicator_qx = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_qx.findViewById(R.id.buttom_item_icon))
				.setImageResource(R.drawable.selector_menu_qx_btu);
		((TextView) mTabIndicator_qx.findViewById(R.id.buttom_item_textview))
				.setText(R.string.game);
		mTabIndicator_qx.setBackgroundResource(R.drawable.selector_menu_btufront);

		mTabIndicator_app = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_app.findViewById(R.id.buttom_item_icon))
				.setImageResource(R.drawable.selector_menu_app_btu);
		((TextView) mTabIndicator_app.findViewById(R.id.buttom_item_textview))
				.setText(R.string.app);
		mTabIndicator_app.setBackgroundResource(R.drawable.selector_menu_btufront);

		mTabIndicator_setting = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator, tabWidget, false);
		((ImageView) mTabIndicator_setting.findViewById(R.id.buttom_item_icon))
				.setImageResource(R.drawable.selector_menu_setting_btu);
		((TextView) mTabIndicator_setting
				.findViewById(R.id.buttom_item_textview))
				.setText(R.string.setting);
		mTabIndicator_setting
				.setBackgroundResource(R.drawable.selector_menu_btufront);

	}

	/**
	 * Exact match against four province names; a null argument would throw, so callers test for
	 * null first.
	 */
	private boolean isCooperationProvince(String currentProvince) {
		return (currentProvince.equals("海南")
				|| currentProvince.equals("福建")
				|| currentProvince.equals("江西")
				|| currentProvince.equals("吉林"));
	}

	/**
	 * The old drawable is detached from the window and its callback before the bitmap is recycled,
	 * and only then is the new resource decoded and installed.
	 */
	private void changeBg(int drwabaleid) {
		if (bg != null && !bg.isRecycled()) {
			getWindow().setBackgroundDrawable(null);
			bgdb.setCallback(null);
			bgdb = null;
			bg.recycle();
			bg = null;
		}
		bg = BitmapFactory.decodeResource(getResources(), drwabaleid);
		bgdb = new BitmapDrawable(bg);
		getWindow().setBackgroundDrawable(bgdb);
	}

	/**
	 * Set in onResume and, if still null, when the qx tab is selected; the plug fragment, the qx
	 * title and updatePlug use it.
	 */
	private String currentProvince;

	/**
	 * 是否有安装的插件
	 */
	private boolean checkPlug() {
		ArrayList<String> provinces = ActivityInfoUtil.getInstance(
				getApplicationContext()).getAllProvinceNames();
		
		if (provinces.isEmpty()) {
			return false;
		} else 
			return true;
		
	}

	/**
	 * Uses the cached list if present; otherwise requests it with isUpadtePlug set, so the
	 * listener sends the response to updatePlug.
	 */
	private void checkUpdatePlug() {
		if (this.proInfo != null) {
			updatePlug();
		} else {
			isUpadtePlug = true;
			ZtqNetManager.getInstance().reqProvinceList(ztqNetListener);
		}
	}

	// 更新当前安装的省版本信息
	private void updatePlug() {
		for (int i = 0; i < proInfo.size(); i++) {
			ZtqPackProvincePlugInfo pack = proInfo.get(i);

			if (currentProvince != null
					&& currentProvince.equals(pack.name.replace("省", ""))) {
				int version = Integer.parseInt(pack.version);

				ArrayList<String> all_provinces = ActivityInfoUtil.getInstance(
						getApplicationContext()).getAllProvinceNames();
				if (all_provinces.contains(currentProvince)) {// 说明安装上了
					String pn = ActivityInfoUtil.getInstance(getApplicationContext()).getProvince(currentProvince).packageName;
					int v = Util.getAppVersionCode(getApplicationContext(),pn);

					if (version != v) {
						System.out.println("version>>>>>>>>" + version
								+ ">>>>>>>>>>>>>>>v" + v);
						ProvinceDownload download = new ProvinceDownload();
						download.showProvinceDetail(MainActivity2.this, pack,
								getString(R.string.update));
					}

				}
			}

		}
	}

	/***
	 * 初始化Tab的各选项信息（名称、图片以及对应的fragment）
	 */
	private void initTab() {
		TabHost.TabSpec tSpecHome = mTabHost.newTabSpec("home");
		tSpecHome.setIndicator(mTabIndicator_home);
		mTabHost.addTab(tSpecHome, Fragment_Home.class, null);

		TabHost.TabSpec tSpecGame = mTabHost.newTabSpec("qx");
		tSpecGame.setIndicator(mTabIndicator_qx);
		mTabHost.addTab(tSpecGame, Fragment_Plug.class, null);

		TabHost.TabSpec tSpecApp = mTabHost.newTabSpec("app");
		tSpecApp.setIndicator(mTabIndicator_app);
		mTabHost.addTab(tSpecApp, Fragment_App.class, null);

		TabHost.TabSpec tSpecSetting = mTabHost.newTabSpec("setting");
		tSpecSetting.setIndicator(mTabIndicator_setting);
		mTabHost.addTab(tSpecSetting, Fragment_Setting.class, null);

	}

	/**
	 * The response comes back to the listener's 10032 branch, which shares the returned text.
	 */
	private void sendFriend() {
		ZtqNetManager.getInstance().reqStationMsgInfo(ztqNetListener,
				"100", "info_recommend");
	}

	/**
	 * Shares the given text, or the about_ztq string when it is null.
	 */
	private void startSending(String content) {
		String temp1 = getString(R.string.about_ztq);
		if (content != null) {
			Util.sendShare4Text(MainActivity2.this, content);
		} else {
			Util.sendShare4Text(MainActivity2.this, temp1);
		}
	}

	@SuppressLint("SimpleDateFormat")
	public void share(final Activity act) {
		synchronized (Thread.currentThread()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Bitmap b = BitmapUtil.takeScreenShot(act);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
					ShareUtil.share(MainActivity2.this, getString(R.string.comefromztq) + "(" + sdf.format(new Date()) + ")", baos.toByteArray());
					b.recycle();
				}
			}, 800);
		}
	}

	private void eixt() {
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * Post-increment makes the first press test 0 and show the toast, while a Timer thread resets
	 * the count after 2000 ms. A second press inside that window tests 1 and exits.
	 */
	private void tryExit() {
		if (exitCount++ > 0) {
			eixt();
		} else {
			Toast.makeText(this, getString(R.string.one_more_exit),
					Toast.LENGTH_SHORT).show();
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					exitCount = 0;
				}
			}, 2000);
		}
	}

	private void checkUpdate() {
		// Auto update is on by default when the preference has never been set.
		boolean auto = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getBoolean("set_auto_update", true);
		if (auto) {
			VersionManager vm = new VersionManager(this);
			vm.checkUpdate(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Only the first back event, with repeat count 0, is handled: on the home tab it goes
			// to tryExit, on any other tab it returns to home. Either way the event is consumed.
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& event.getRepeatCount() == 0) {
				if (currentIndex == 0) {
					tryExit();
				} else {
					mTabHost.setCurrentTab(0);
					currentIndex = 0;
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onKeyDown(keyCode, event);
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu1, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		int id = item.getItemId();
		switch (id) {
		case R.id.menu_share:
			share(MainActivity2.this);
			break;
		case R.id.menu_friend:
			sendFriend();
			break;
		case R.id.menu_exit:
			eixt();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void setcurrentBg(Bitmap bg2) {
		if (currentIndex == 0) {
			if (bg != null && !bg.isRecycled()) {
				getWindow().setBackgroundDrawable(null);
				bgdb.setCallback(null);
				bgdb = null;
				bg.recycle();
				bg = null;
			}

			bg = bg2;
			bgdb = new BitmapDrawable(bg);
			getWindow().setBackgroundDrawable(bgdb);
		}
	}

	@Override
	public void setTitle(String title) {
		mActionBar.setTitle(title);
	}

	@Override
	public void setWeatherBg(Bitmap bg2) {
		if (bg != null && !bg.isRecycled()) {
			getWindow().setBackgroundDrawable(null);
			bgdb.setCallback(null);
			bgdb = null;
			bg.recycle();
			bg = null;
		}

		bg = bg2;
		bgdb = new BitmapDrawable(bg);
		getWindow().setBackgroundDrawable(bgdb);
	}

	@Override
	public void setActionBar(String title, boolean b) {
		qx_sel = b;
		setActionBar(title);
	}

	/**
	 * getDataString returns the package: URI, so contains is used to find the four listed province
	 * package names.
	 */
	public class MainReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				String packageName = intent.getDataString();

				if (packageName.contains("com.solmevex.ztq.province.jl")
						|| packageName.contains("com.solmevex.ztq.province.hn")
						|| packageName.contains("com.solmevex.ztq.province.fj")
						|| packageName.contains("com.solmevex.ztq.province.jx")) {
					reset = true;
				}
			}

		}

	}

	/**
	 * A full-width drop-down that lists the installed provinces, reusing layout_city_plug with the
	 * add-city button and the dec view hidden. Choosing a province points the plug fragment at it
	 * and sets the bar title.
	 */
	class ProvinceWindow extends PopupWindow {

		public ProvinceWindow(Context context) {
			super(context);

			View layout = View.inflate(MainActivity2.this,
					R.layout.layout_city_plug, null);
			layout.setDrawingCacheEnabled(true);
			View btn_addcity = layout.findViewById(R.id.btn_addcity);
			btn_addcity.setVisibility(View.GONE);
			View dec = layout.findViewById(R.id.dec);
			dec.setVisibility(View.GONE);
			((TextView) layout.findViewById(R.id.title)).setText("切换省份");

			setContentView(layout);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// An empty background drawable together with setFocusable lets the popup close on an
			// outside touch or back press.
			setBackgroundDrawable(new BitmapDrawable());

			GridView gridview = (GridView) layout
					.findViewById(R.id.grid_citys_weather);

			// The adapter and listener fields are initialised before this constructor body runs,
			// so they are not null here.
			gridview.setAdapter(getAdapter());
			gridview.setOnItemClickListener(listener);
			// Does the same as a click but does not dismiss the popup, and returning false leaves
			// the event unconsumed.
			gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, int position, long id) {
					Fragment_Plug plugFragment = (Fragment_Plug) mFm
							.findFragmentByTag("qx");
					plugFragment.setQxSel(true,provinces.get(position));
					setActionBar(provinces.get(position) + "气象",false);
					return false;
				}
			});
			setFocusable(true);
			setAnimationStyle(R.style.PopupAnimation2);

		}

		private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Fragment_Plug plugFragment = (Fragment_Plug) mFm
						.findFragmentByTag("qx");
				plugFragment.setQxSel(true,provinces.get(position));
				setActionBar(provinces.get(position) + "气象",false);
				dismiss();
			}
		};

		/**
		 * Positions index provinces directly. Each row's icon is the installed package's
		 * application icon; if looking it up throws, the error is logged and the icon view is left
		 * unchanged.
		 */
		private BaseAdapter adapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				if (convertView == null) {
					convertView = View.inflate(MainActivity2.this,
							R.layout.list_item_plug, null);
				}

				TextView tv = (TextView) convertView
						.findViewById(R.id.list_item_textview);
				tv.setText(provinces.get(position));

				ActivityInfoUtil.Province province = ActivityInfoUtil
						.getInstance(MainActivity2.this).getProvince(
								provinces.get(position));

				PackageManager pm = getPackageManager();
				try {
					ImageView iv = (ImageView)convertView.findViewById(R.id.list_item_icon);
					iv.setImageDrawable(pm.getApplicationIcon(province.packageName));
				} catch (Exception e) {
					e.printStackTrace();
				}

				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				System.out.println("provinces=" + String.valueOf(provinces));
				return provinces.get(position);
			}

			@Override
			public int getCount() {
				return provinces.size();
			}
		};

		public BaseAdapter getAdapter() {
			return adapter;
		}

	}

};
