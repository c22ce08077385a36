/*
 * Lets the user browse province plug-in apps and open, download or update them. One mode shows the
 * launcher activities of the installed plug-in for the current province. The other shows a grid of
 * available province packs fetched over the network. onCreate picks the starting mode from whether
 * any province plug-in is installed, onCreateView inflates the matching layout, and setQxSel swaps
 * layouts in place later. List and icon replies all arrive through the shared qxListener, which
 * counts icon replies and builds the pack grid once every icon has answered. Tapping a pack checks
 * its install state and version to decide between opening it, offering an update and offering a
 * download.
 */
package com.solmevex.ztq.mainfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;
import com.solmevex.lib.lib_ztq.consts.ZtqDefaultValue;
import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.net.ZtqAppDownload;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackProvincePlugInfo;
import com.solmevex.lib.lib_ztq.tools.ActivityInfoUtil;
import com.solmevex.lib.lib_ztq.tools.AddShortcutDesk;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;
import com.solmevex.ztq.widgets.ScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Looked up by the tag "plug"; the host activity must implement Fragment_Home.OnTitleListener and
 * OnSetActionBarListener, because onAttach casts it to both.
 */
public class Fragment_Plug extends Fragment {
	private static final String TAG = "plug";
	private Fragment_Home.OnTitleListener titlelistener;
	private OnSetActionBarListener actionListener;
	private OnPlugListener plugListener;
	private SharedPreferences sp;
	/**
	 * Province packs cached by ZtqNetManager; null until the list request has answered, and
	 * MyAdapter and the icon counter read it directly.
	 */
	private ArrayList<ZtqPackProvincePlugInfo> arrProvinceList;
	private Bitmap bitmap;
	/**
	 * Modes for showProvinceDetail: download shows the pack description, update shows its change
	 * log plus an open button.
	 */
	private final int MODE_DOWNLOAD = 0;
	private final int MODE_UPDATE = 1;
	private Context mContext;
	/** 下载省市列表图标数目 */
	private int iconDownload = 0;
	/** 省份图标列表 */
	private HashMap<String, Bitmap> iconMap = new HashMap<String, Bitmap>();
	private AlertDialog mDialog;
	private MyAdapter adapter;
	/**
	 * True selects the installed-apps layout in onCreateView; false selects the add-province
	 * layout.
	 */
	private boolean showFuntionList = false;
	private ArrayList<String> provinces;
	private PackageManager mPacManager;
	private List<ResolveInfo> appList;
	/**
	 * Set by setQxSel; once true, a later onCreate forces the installed-apps layout even when
	 * checkPlug is false.
	 */
	private boolean selList = false;
	private String curProvince;
	/**
	 * Starts true and is cleared only when the add-province layout is inflated; icon callbacks
	 * rebuild the grid only while it is false.
	 */
	private boolean isDestroyView = true;
	private View containView;
	private ProgressBar probar;
	/**
	 * When true, the next onCreateView skips loadProvince or the title update once, then it is
	 * reset to false.
	 */
	private boolean afterUpdate = false;

	/**
	 * Returns the fragment already registered under "plug", or null; it never creates one.
	 */
	public static Fragment_Plug findOrCreateRetainFragment(FragmentManager fm) {
		Fragment_Plug fragment = (Fragment_Plug) fm.findFragmentByTag(TAG);
		return fragment;
	}

	/**
	 * Null or empty names are ignored, so a previously set province survives.
	 */
	public void setCurProvince(String province) {
		if (!(province == null || "".equals(province))) {
			this.curProvince = province;
		}
	}

	/**
	 * Installed names are reread first so a plug-in installed since the last query is found by
	 * loadProvince.
	 */
	public void refresh(String province) {
		ActivityInfoUtil info = ActivityInfoUtil.getInstance(mContext);
		provinces = info.refreshProvinceNames();
		loadProvince(province);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		titlelistener = (Fragment_Home.OnTitleListener) activity;
		actionListener = (OnSetActionBarListener) activity;
		// loadProvince writes the chosen province under key "province" in these preferences.
		sp = getActivity().getSharedPreferences("setting_table",
				Context.MODE_PRIVATE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		provinces = ActivityInfoUtil.getInstance(mContext)
				.getAllProvinceNames();
		// Falls back to the weather database's current province only when setCurProvince has not
		// supplied one.
		if (curProvince == null || "".equals(curProvince)) {
			curProvince = ZtqDBMng.getInstance().getWeatherDB()
					.getCurrentProvince();
		}
		// checkPlug is true when at least one province plug-in is installed.
		if (checkPlug()) {
			showFuntionList = true;
		} else {
			showFuntionList = false;
		}
		if (selList) {
			showFuntionList = true;
		}
	}

	/**
	 * Returns true when at least one installed province plug-in is found.
	 */
	private boolean checkPlug() {
		ArrayList<String> provinces = ActivityInfoUtil.getInstance(mContext)
				.getAllProvinceNames();
		if (provinces.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	/* 设置Fragment页面是否是省份数据 */
	public void setQxSel(boolean qxSel, String province) {

		this.selList = qxSel;

		// Requires the fragment's view to exist already; the new layout replaces all children of
		// the root view.
		ViewGroup v = (ViewGroup) getView();
		v.removeAllViews();
		// 刷新当前省份界面（不刷新天气界面）
		curProvince = province;
		View child;
		if (selList) {
			child = View
					.inflate(mContext, R.layout.layout_provinces, null);
			containView = child;
			loadProvince(curProvince);
			afterUpdate = false;
		} else {
			// Cleared so that icon callbacks may build the grid into this newly inflated layout.
			isDestroyView = false;
			child = View.inflate(mContext,
					R.layout.layout_provinces_add, null);
			probar = (ProgressBar) child.findViewById(R.id.probar);
			containView = child;
			initData();
			titlelistener.setTitle(getString(R.string.add_province));
			afterUpdate = false;
		}
		v.addView(child);
	}

	public void setAfterUpdate(boolean after) {
		afterUpdate = after;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		if (showFuntionList) {
			view = inflater.inflate(R.layout.layout_provinces, container,
					false);
			containView = view;
			// 刷新天气界面
			if (!afterUpdate) {
				loadProvince(curProvince);
			}
			afterUpdate = false;
		} else {
			isDestroyView = false;
			view = inflater.inflate(R.layout.layout_provinces_add, container,
					false);
			probar = (ProgressBar) view.findViewById(R.id.probar);
			containView = view;
			initData();
			System.out.println("qx设置标题");
			if (!afterUpdate) {
				titlelistener.setTitle(getString(R.string.add_province));
			}
			afterUpdate = false;
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		isDestroyView = true;
		System.out.println("isDestroyView");
		super.onDestroyView();
	}

	/**
	 * Forces a fresh list fetch; the reply in qxListener resets the counter and downloads every
	 * icon again.
	 */
	public void refresh() {
		ActivityInfoUtil info = ActivityInfoUtil.getInstance(mContext);
		provinces = info.refreshProvinceNames();
		if (probar != null) {
			probar.setVisibility(View.VISIBLE);
		}

		if (PcsNetMng.getInstance().isNetWorkStatus()) {
			ZtqNetManager.getInstance().reqProvinceList(qxListener);
		} else {
			Toast.makeText(getActivity(),
					getActivity().getString(R.string.no_network),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("qx onResum");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On becoming visible, the grid is rebuilt so its install and upgrade badges reflect apps
		// installed while hidden.
		if (!hidden) {
			if (probar != null) {
				probar.setVisibility(View.INVISIBLE);
			}
			initData();
		}
	}

	/**
	 * Three cases: with the list and icons cached, the grid is built at once; with only the list,
	 * each icon is requested and fileResult builds the grid after the last reply; with no list, it
	 * is fetched when online, otherwise a network error toast is shown.
	 */
	private void initData() {
		provinces = ActivityInfoUtil.getInstance(mContext)
				.getAllProvinceNames();
		arrProvinceList = ZtqNetManager.getInstance().getProvinceList();
		ZtqPackProvincePlugInfo pack;
		if (arrProvinceList != null) {
			if (iconMap.size() > 0) {
				init();
			} else {
				for (int i = 0; i < arrProvinceList.size(); i++) {
					pack = arrProvinceList.get(i);
					String icon = pack.ico;
					probar.setVisibility(View.VISIBLE);
					ZtqNetManager.getInstance().reqImage(qxListener,
							ZtqDefaultValue.PATH_IMAGE + "/" + icon, icon, -1L,
							null, null);
				}
			}
		} else {// 无数据，如果有网，去取数据
			if (PcsNetMng.getInstance().isNetWorkStatus()) {
				if (probar != null) {
					probar.setVisibility(View.VISIBLE);
				}
				ZtqNetManager.getInstance().reqProvinceList(qxListener);
			} else {
				ZtqToast.showNetErr(1006);
			}
		}
	}

	private void init() {
		System.out.println("provinces=" + provinces);

		// 加载省份列表
		loadAddPrinvceWindow(containView);
	}

	/**
	 * 加载省份列表界面
	 * 
	 * @param view
	 */
	private void loadAddPrinvceWindow(View view) {
		// Uses containView, so when the installed-apps layout is showing no grid_province is found
		// and the adapter is created but not attached.
		MyItemClick listener = new MyItemClick();
		// 省份Grid
		// 绑定响应事件
		GridView list = (GridView) view.findViewById(R.id.grid_province);
		// 生成动态数组，加入数据
		// 加载省份列表
		int count = arrProvinceList.size();
		String[] provinceArray = new String[count];

		for (int i = 0; i < count; i++) {
			provinceArray[i] = arrProvinceList.get(i).name;
		}
		adapter = new MyAdapter();
		if (list != null) {
			list.setAdapter(adapter);
			list.setOnItemClickListener(listener);
		}
	}

	class MyItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			checkProvince(position);
		}
	}

	/**
	 * Removes every "省" so a pack name such as "福建省" matches the installed name "福建".
	 */
	private boolean beHasProvince(String name) {
		String provinceName = name.replace("省", "");// 名字要去省再传进去
		return provinces.contains(provinceName);
	}

	/**
	 * Returns true unless the installed versionCode equals the parsed pack version; a non-numeric
	 * version or an unknown province throws and also yields true. Example: pack.version "3"
	 * against installed versionCode 3 returns false.
	 */
	private boolean beNeedUpdate(Context context, ZtqPackProvincePlugInfo pack) {
		boolean z = true;
		try {
			String provinceName = pack.name.replace("省", "");
			int vesion = Integer.parseInt(pack.version);
			int v = ActivityInfoUtil.getInstance(context)
					.getProvince(provinceName).packageInfo.versionCode;
			if (v == vesion) {
				z = false;
			}
		} catch (Exception e) {
		}
		return z;
	}

	/**
	 * One cell per pack with its cached icon, name and a badge overlay.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrProvinceList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrProvinceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.list_item_app, null);
			}
			ZtqPackProvincePlugInfo pack = arrProvinceList.get(position);
			ImageView iv = (ImageView) convertView.findViewById(R.id.list_item_icon);
			iv.setImageResource(R.drawable.ic_launcher);
			iv.setImageBitmap(iconMap.get(ZtqDefaultValue.PATH_IMAGE + "/"
					+ pack.ico));
			TextView tv = (TextView) convertView
					.findViewById(R.id.list_item_textview);
			String title = pack.name;
			tv.setText(title);
			System.out.println("title=" + title);
			ImageView front = (ImageView) convertView
					.findViewById(R.id.list_item_icon_front);
			// Badge rules: not installed shows the download badge; installed with a different
			// version shows the upgrade badge; otherwise the overlay is set to a transparent
			// value.
			if (beHasProvince(title)) {
				if (beNeedUpdate(getActivity(), pack)) {
					front.setImageResource(R.drawable.theme_overview_should_upgrade);
				} else {
					front.setImageResource(Color.parseColor("#00000000"));
				}
			} else {
				front.setImageResource(R.drawable.theme_overview_download);
			}
			return convertView;
		}

	}

	/**
	 * Shared by the province list request and every icon request; replies are told apart only by
	 * reqID.
	 */
	ZtqNetListener qxListener = new ZtqNetListener() {

		@Override
		public void norResult(int reqID, CustomParams param) {
			switch (reqID) {
			case 10034:
				arrProvinceList = ZtqNetManager.getInstance()
						.getProvinceList();
				// 下载省份图片
				iconDownload = 0;//初始化下载图标的数量
				// Icons are requested in list order, but replies may arrive in any order, so only
				// their count is tracked.
				for (int i = 0; i < arrProvinceList.size(); i++) {
					ZtqPackProvincePlugInfo pack = arrProvinceList.get(i);
					String icon = pack.ico;
					ZtqNetManager.getInstance().reqImage(qxListener,
							ZtqDefaultValue.PATH_IMAGE + "/" + icon, icon, -1L,
							null, null);
				}
				break;
			default:
				break;
			}

		}

		@Override
		public void fileResult(int reqID, String filePath) {
			switch (reqID) {
			case 10019:
				bitmap = PcsImageMng.getInstance().getImgSD(filePath);
				iconMap.put(filePath, bitmap);
				System.out.println("===>>>下载图片返回");
				iconDownload++;
				// The grid is built only after replies equal to the pack count; with 12 packs, the
				// twelfth reply, whether it succeeds or fails, triggers init.
				if (iconDownload == arrProvinceList.size()) {
					iconDownload = 0;
					if (probar != null) {
						probar.setVisibility(View.INVISIBLE);
					}
					// Avoids building the grid once the view has been destroyed.
					if (!isDestroyView) {
						init();
					}
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void errResult(int reqID, int errCode) {
			if (probar != null) {
				probar.setVisibility(View.INVISIBLE);
			}
			ZtqToast.showNetErr(reqID);
			// The counter is incremented only for reqID 10019 because && short-circuits, so failed
			// list requests do not advance it.
			if (reqID == 10019 && ++iconDownload == arrProvinceList.size()) {
				iconDownload = 0;
				if (!isDestroyView) {
					init();
				}
			}

		}
	};

	/**
	 * Cancels any previous dialog so only one detail dialog is open; the positive button starts
	 * the download in either mode.
	 */
	private void showProvinceDetail(int index, int mode) {
		if (mDialog != null) {
			mDialog.cancel();
		}
		final ZtqPackProvincePlugInfo pack = arrProvinceList.get(index);

		final AlertDialog.Builder dialog = new AlertDialog.Builder(
				getActivity());
		String tag;
		switch (mode) {
		case MODE_DOWNLOAD:
			tag = "下载 ";
			dialog.setMessage(pack.des);

			break;
		case MODE_UPDATE:
			tag = "立即更新";
			dialog.setMessage(pack.log);
			break;
		default:
			tag = "下载";
			dialog.setMessage(pack.des);
			break;
		}
		dialog.setNegativeButton(getString(R.string.cancel), null);
		dialog.setPositiveButton(tag, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				downloadProvince(pack);
			}
		});
		if (mode == MODE_UPDATE) {
			dialog.setNeutralButton("打开",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							// 刷新省份界面
							String provinceName = pack.name.replace("省", "");
							// Same result as tapping a pack whose version already matches: switch
							// to the installed-apps layout for that province.
							setQxSel(true, provinceName);
							actionListener.setActionBar(
									provinceName + "气象", false);
						}
					});
		}
		mDialog = dialog.create();
		mDialog.show();
	}

	/**
	 * Saves to the external storage root + "/.pcs_weather" + pack.file; file_size must be numeric
	 * or Long.valueOf throws NumberFormatException.
	 */
	private void downloadProvince(ZtqPackProvincePlugInfo pack) {
		String url = pack.file;
		String path = Environment.getExternalStorageDirectory()
				+ "/.pcs_weather" + url;
		long size = Long.valueOf(pack.file_size);
		String name = pack.name;
		String icon = pack.ico;
		// 启动Service开始下载
		Intent it = new Intent(getActivity(), ZtqAppDownload.class);
		it.putExtra("size", size);
		it.putExtra("fileName", url);
		it.putExtra("iconPath", icon);
		it.putExtra("path", path);
		getActivity().startService(it);
	}

	/**
	 * Installed with the same versionCode opens the province view; installed with a different
	 * version shows the update dialog; not installed shows the download dialog. Any exception,
	 * such as a non-numeric version, is logged and the tap does nothing.
	 */
	private void checkProvince(final int index) {
		try {
			Context context = getActivity();
			ZtqPackProvincePlugInfo pack = arrProvinceList.get(index);
			String provinceName = pack.name.replace("省", "");
			if (provinces.contains(provinceName)) {// 已经安装的
				int vesion = Integer.parseInt(pack.version);
				String pn = ActivityInfoUtil.getInstance(context)
						.getProvince(provinceName).packageName;
				int v = Util.getAppVersionCode(context, pn);
				if (v != vesion) {// 版本不同
					showProvinceDetail(index, MODE_UPDATE);
				} else {// 版本相同
					setQxSel(true, provinceName);
					actionListener
							.setActionBar(provinceName + "气象", false);
				}
			} else {
				showProvinceDetail(index, MODE_DOWNLOAD);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Intent categories used to find each province plug-in's launcher activities.
	 */
	private String TAG_FJ = "com.solmevex.ztq.province.fj.plug";// 福建
	private String TAG_HN = "com.solmevex.ztq.province.hn.plug";// 海南
	private String TAG_JX = "com.solmevex.ztq.province.jx.plug";// 江西
	private String TAG_JL = "com.solmevex.ztq.province.jl.plug";// 吉林

	/**
	 * Returns every installed activity that handles ACTION_MAIN with the given category; the list
	 * may be empty.
	 */
	private List<ResolveInfo> getActivitys(String category) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(category);
		PackageManager pk = getActivity().getPackageManager();
		List<ResolveInfo> list = pk.queryIntentActivities(mainIntent, 0);
		return list;
	}

	/**
	 * Chooses the category by substring of the province name; a name matching none of the four
	 * leaves appList as it was, so the grid shows the previous list or gets no adapter when
	 * appList is still null.
	 */
	private void loadProvinceWeatherApp(String provinceName) {

		Context mContext = getActivity().getApplicationContext();

		String TAG_province = "";
		System.out
				.println("+++++++++++provinceName=" + provinceName);
		TextView txt_curdate = (TextView) containView
				.findViewById(R.id.txt_curdate);
		if (provinceName.contains("海南")) {
			TAG_province = TAG_HN;
			txt_curdate.setText("气象助手");
		} else if (provinceName.contains("吉林")) {
			TAG_province = TAG_JL;
			txt_curdate.setText("气象助手");
		} else if (provinceName.contains("江西")) {
			TAG_province = TAG_JX;
			txt_curdate.setText("气象助手");
		} else if (provinceName.contains("福建")) {
			TAG_province = TAG_FJ;
			txt_curdate.setText("气象顾问  服务民生");
		}
		if (!TextUtils.isEmpty(TAG_province)) {
			appList = getActivitys(TAG_province);
		}
		
		ActivityInfoUtil.getInstance(mContext).getProvince(provinceName);

		ScrollGridView grid = (ScrollGridView) containView
				.findViewById(R.id.grid_pro_weather);
		mPacManager = getActivity().getPackageManager();

		// Lists the plug-in's activities; a tap launches one, and a long press offers a desktop
		// shortcut for it.
		BaseAdapter adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return appList.size();
			}

			@Override
			public Object getItem(int position) {
				return appList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = View.inflate(mContext, R.layout.list_item_app0, null);
				}

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						System.gc();
						ResolveInfo resolveInfo = appList.get(position);
						Intent it = new Intent();
						// CLEAR_TOP brings an existing instance of the target activity forward
						// instead of stacking another.
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.setClassName(resolveInfo.activityInfo.packageName,
								resolveInfo.activityInfo.name);
						startActivity(it);
					}
				});

				convertView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						ActivityInfo info = appList
								.get(position).activityInfo;
						exchangeBottomApp(info, position);
						return true;
					}
				});

				ResolveInfo resolveInfo = appList.get(position);
				TextView tv = (TextView) convertView
						.findViewById(R.id.list_item_textview);
				String name = resolveInfo.activityInfo.loadLabel(mPacManager)
						.toString();
				// Labels containing "-" lose their first three characters, for example "福建-雷达"
				// becomes "雷达".
				if (name.contains("-")) {
					name = name.substring(3);
				}
				tv.setText(name);
				ImageView iv = (ImageView) convertView
						.findViewById(R.id.list_item_icon);

				// Icon resources are read through the plug-in's own package context; on failure
				// the cell keeps whatever icon it already had.
				try {
					Context ctx = mContext.createPackageContext(
							resolveInfo.activityInfo.packageName,
							Context.CONTEXT_IGNORE_SECURITY);
					iv.setImageDrawable(ctx.getResources().getDrawable(
							resolveInfo.activityInfo.icon));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				return convertView;
			}
		};

		// No adapter is set when the category query found nothing.
		if (appList != null && appList.size() > 0) {
			grid.setAdapter(adapter);
		}
	}

	/**
	 * Does nothing when no province plug-in is installed. An uninstalled name falls back to "福建"
	 * if installed, otherwise to the first installed name, and only this fallback updates the
	 * title. The final name is saved to preferences.
	 */
	public void loadProvince(String provinceName) {
		if (provinces == null || provinces.size() <= 0) {
			return;
		}
		this.curProvince = provinceName;
		System.out.println("切换省份----->" + provinceName);
		System.out.println("qx_list设置标题");
		if (provinces.contains(provinceName)) {
			loadProvinceWeatherApp(provinceName);
		} else {// 没有值
			if (provinces.contains("福建")) {
				provinceName = "福建";
			} else {
				provinceName = provinces.get(0);
			}
			this.curProvince = provinceName;
			
			titlelistener.setTitle(provinceName + getString(R.string.meteorological));
			loadProvinceWeatherApp(provinceName);
		}
		sp.edit().putString("province", provinceName).commit();
	}

	public interface OnPlugListener {
		public void showPlug(boolean isShow, String provinceName);
	}

	public interface OnSetActionBarListener {
		public void setActionBar(String title, boolean isBack);
	}

	/**
	 * Turns the activity icon into a bitmap, using a BitmapDrawable's own bitmap or drawing the
	 * icon at its intrinsic size. A zero-sized icon leaves the bitmap null. A label containing "-"
	 * creates the shortcut without the province; otherwise curProvince is passed along.
	 */
	private void exchangeBottomApp(final ActivityInfo info, int index) {

		final PackageManager pm = mContext.getPackageManager();
		final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setMessage("设置\"" + info.loadLabel(pm) + "\"到桌面快捷方式？");
		dialog.setNegativeButton("否", null);
		dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				Intent it = new Intent();
				it.setClassName(info.packageName, info.name);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				Bitmap b = null;
				try {
					Drawable drawable = pm.getActivityIcon(it);
					if (drawable instanceof BitmapDrawable) {
						Bitmap dImg = ((BitmapDrawable) drawable).getBitmap();
						b = dImg;
					} else if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
						b = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(b);
						drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
						drawable.draw(canvas);
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				try {
					Context context = getActivity().createPackageContext(
							info.packageName, Context.CONTEXT_IGNORE_SECURITY);
					if (info.loadLabel(mPacManager).toString().contains("-")) {
						AddShortcutDesk.addByBitmap(info, context, b);
					} else {
						AddShortcutDesk.addByBitmap(info, context, b,
								curProvince);
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		dialog.setTitle("提示");
		dialog.create();
		dialog.show();
	}
}
