/*
 * Lists the province plugins offered by the server and marks each one as downloadable, out of date
 * or current, compared with the installed plugins. initData takes the cached province list from
 * ZtqNetManager; if that list is missing it requests it, and if the icons are not loaded yet it
 * requests one image per province. ztqNetListener counts each finished or failed icon request in
 * iconDownload until the count equals the list size, then init builds the grid. Tapping a cell
 * runs checkProvince, which either hands an up-to-date province to the activity through
 * OnPlugListener or opens a dialog. From that dialog downloadProvince starts the ZtqAppDownload
 * service. The host activity must implement both OnTitleListener and OnPlugListener.
 */
package com.solmevex.ztq.mainfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.solmevex.lib.lib_ztq.net.ZtqAppDownload;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackProvincePlugInfo;
import com.solmevex.lib.lib_ztq.tools.ActivityInfoUtil;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 省份插件下载概览界面，判断是否已下载或需要更新
 * 
 */
public class Fragment_Qx extends Fragment {

	// 当前选择的省
	public static String CUR_PROVINCE;

	// 标题
	private OnTitleListener titlelistener;
	private OnPlugListener plugListener;

	private MyAdapter adapter;

	// 所有的插件包APK
	private List<ResolveInfo> appList;
	private PackageManager mPacManager;
	// 已安装的省份
	private ArrayList<String> provinces;

	private Bitmap bitmap;
	private Context mContext;

	private static final String TAG = "qx";

	// 控件
	private View containView;

	/**
	 * Defaults to empty.
	 */
	private String curProvince = "";

	/**
	 * Mode values passed to showProvinceDetail: 0 shows the plugin description with a download
	 * button; 1 shows the change log with an update button plus an open button.
	 */
	private final int MODE_DOWNLOAD = 0;
	private final int MODE_UPDATE = 1;

	private boolean isdownload = false;

	/**
	 * The dialog currently shown, kept so a new one can cancel it first; at most one province
	 * dialog is open.
	 */
	private AlertDialog mDialog;

	private ArrayList<ZtqPackProvincePlugInfo> arrProvinceList;
	private ProgressBar probar;

	/**
	 * Number of icon requests finished so far, counting both successes and errors; init runs when
	 * it reaches arrProvinceList.size(), after which it is reset to 0.
	 */
	private int iconDownload = 0;

	/**
	 * Downloaded icons keyed by the file path reported in fileResult; a non-empty map tells
	 * initData that icons were already fetched.
	 */
	private HashMap<String, Bitmap> iconMap = new HashMap<String, Bitmap>();

	private boolean afterUpdate = false;

	private int status;

	/**
	 * 通过FragmentManager获取Fragment
	 */
	public static Fragment_Qx findOrCreateRetainFragment(FragmentManager fm) {
		// Returns the fragment already added under the tag "qx", or null; it never creates one.
		Fragment_Qx fragment = (Fragment_Qx) fm.findFragmentByTag(TAG);
		return fragment;
	}

	/**
	 * 刷新
	 * */
	public void refresh() {
		ActivityInfoUtil info = ActivityInfoUtil.getInstance(mContext);
		// Reloads the installed province names before asking the server again; the reply arrives
		// in norResult, which refetches every icon.
		provinces = info.refreshProvinceNames();
		if (probar != null)
			probar.setVisibility(View.VISIBLE);
		if (PcsNetMng.getInstance().isNetWorkStatus()) {
			ZtqNetManager.getInstance().reqProvinceList(ztqNetListener);
		} else {
			Toast.makeText(getActivity(),
					getActivity().getString(R.string.no_network),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("qx onResum");
		// Restarts the icon completion count when the fragment resumes.
		iconDownload = 0;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment is shown again, the progress bar is hidden and the data is reloaded
		// through initData.
		if (!hidden) {
			if (probar != null)
				probar.setVisibility(View.INVISIBLE);
			initData();
		}
	}

	/**
	 * 返回更新判断/方便Activity设置Title
	 * */
	public void setAfterUpdate(boolean afterUpdate) {
		this.afterUpdate = afterUpdate;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_provinces_add, container,
				false);
		probar = (ProgressBar) view.findViewById(R.id.probar);
		containView = view;
		// Must run before the view is returned; probar and containView are assigned just above,
		// and initData and init use both.
		initData();
		System.out.println("qx设置标题");
		// afterUpdate suppresses the default title once; it is cleared below so the next view
		// creation sets the title again.
		if (!afterUpdate) {
			titlelistener.setTitle(getString(R.string.add_province));
		}
		afterUpdate = false;
		return view;
	}

	private void initData() {
		provinces = ActivityInfoUtil.getInstance(mContext)
				.getAllProvinceNames();
		arrProvinceList = ZtqNetManager.getInstance().getProvinceList();
		if (arrProvinceList != null) {
			// Icons already cached means the grid can be built directly; otherwise one image
			// request per province is sent and init waits for the count in the listener.
			if (iconMap.size() > 0)
				init();
			else
				for (int i = 0; i < arrProvinceList.size(); i++) {
					ZtqPackProvincePlugInfo pack = arrProvinceList.get(i);
					String icon = pack.ico;
					probar.setVisibility(View.VISIBLE);
					ZtqNetManager.getInstance().reqImage(ztqNetListener,
							ZtqDefaultValue.PATH_IMAGE + "/" + icon, icon,
							-1, null, null);
				}
		} else {
			if (PcsNetMng.getInstance().isNetWorkStatus()) {
				probar.setVisibility(View.VISIBLE);
				ZtqNetManager.getInstance().reqProvinceList(ztqNetListener);
			} else {
				// With no cached list and no network, only an error toast is shown and the grid
				// stays empty.
				ZtqToast.showNetErr(1006);
			}
		}
	}

	/**
	 * 设置TitleListtener
	 * */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		System.out.println("qx onAttach");
		titlelistener = (OnTitleListener) activity;
		// Both casts throw ClassCastException if the activity lacks either interface.
		plugListener = (OnPlugListener) activity;
	}

	private void init() {
		System.out.println("provinces=" + provinces);
		loadAddPrinvceWindow(containView);
	}

	/**
	 * 自定义事件用来改变title
	 * */
	public interface OnTitleListener {
		public void setTitle(String title);
	}

	/**
	 * 显示省份插件
	 * */
	public interface OnPlugListener {
		public void showPlug(boolean needUpdate, String province);
	}

	private void loadAddPrinvceWindow(View view) {

		// 点击气象站事件
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// 检查请选择省份数据
				checkProvince(position);
			}
		};
		GridView list = (GridView) view.findViewById(R.id.grid_province);
		// Reads every plugin name into provinceArray; the grid itself takes its cells from
		// arrProvinceList through MyAdapter.
		int count = arrProvinceList.size();
		String[] provinceArray = new String[count];
		for (int i = 0; i < count; i++) {
			ZtqPackProvincePlugInfo pack = arrProvinceList.get(i);
			provinceArray[i] = pack.name;
		}
		adapter = new MyAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(listener);
	}

	/**
	 * 该省是否存在
	 * */
	private boolean beHasProvince(String name) {
		// Server names may carry the "省" suffix while the installed names do not, e.g. "福建省" is
		// looked up as "福建".
		String provinceName = name.replace("省", "");
		return provinces.contains(provinceName);
	}

	private boolean beNeedUpdate(Context context, ZtqPackProvincePlugInfo pack) {
		// Starts as true, so any failure (a non-numeric version, an uninstalled province, a null
		// lookup) counts as needing an update.
		boolean needUpdate = true;
		try {
			String provinceName = pack.name.replace("省", "");
			int vesion = Integer.parseInt(pack.version);
			int v = ActivityInfoUtil.getInstance(context)
					.getProvince(provinceName).packageInfo.versionCode;
			// Exact equality only: server version "12" against installed versionCode 12 means no
			// update, while either 11 or 13 means an update.
			if (v == vesion) {
				needUpdate = false;
			} else {
				needUpdate = true;
			}
		} catch (Exception e) {
		}
		return needUpdate;
	}

	/**
	 * 展示省份详情对话框
	 * */
	private void showProvinceDetail(final int position, int mode) {

		if (mDialog != null) {
			// Closes any dialog that is still open, so two dialogs never stack.
			mDialog.cancel();
		}

		final ZtqPackProvincePlugInfo pack = arrProvinceList.get(position);
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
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
			public void onClick(DialogInterface dialog, int which) {
				downloadProvince(pack);
			}
		});

		if (mode == MODE_UPDATE) {
			// The open button appears only in update mode, letting the user run the installed
			// older version without updating.
			dialog.setNeutralButton("打开", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					String provinceName = pack.name.replace("省", "");

					plugListener.showPlug(false, provinceName);
				}
			});

		}

		mDialog = dialog.create();
		mDialog.show();
	}

	/**
	 * 下载气象站APK
	 * */
	private void downloadProvince(ZtqPackProvincePlugInfo pack) {

		String url = pack.file;
		// The server's file value is appended to the .pcs_weather directory on external storage;
		// the same value is also passed to the service as fileName.
		String path = Environment.getExternalStorageDirectory()
				+ "/.pcs_weather" + url;

		// The path is checked before any parsing or service start; a file value whose canonical
		// form falls outside .pcs_weather ends the download here.
		if (!isInDownloadDir(path)) {
			return;
		}

		// Long.valueOf throws NumberFormatException for a non-numeric file_size, and nothing in
		// this method catches it.
		long size = Long.valueOf(pack.file_size);

		String name = pack.name;
		String icon = pack.ico;

		Intent it = new Intent(getActivity(), ZtqAppDownload.class);
		it.putExtra("size", size);
		it.putExtra("fileName", url);
		it.putExtra("iconPath", icon);
		it.putExtra("path", path);

		getActivity().startService(it);
	}

	/**
	 * 下载路径是否位于.pcs_weather目录下
	 * */
	private boolean isInDownloadDir(String path) {
		try {
			String base = new File(Environment.getExternalStorageDirectory(),
					".pcs_weather").getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// Canonical paths resolve ".." and symlinks before the prefix test, so "/../x"
			// resolves to a path outside the base and returns false; an IOException also returns
			// false.
			return target.startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 判断气象站的更新详情
	 * */
	private void checkProvince(int position) {

		// Any failure (a bad index, a non-numeric version, a failed lookup) is only printed, so
		// the tap does nothing.
		try {
			Context context = getActivity();
			ZtqPackProvincePlugInfo pack = arrProvinceList.get(position);
			String provinceName = pack.name.replace("省", "");
			if (provinces.contains(provinceName)) {
				int vesion = Integer.parseInt(pack.version);

				String pn = ActivityInfoUtil.getInstance(context)
						.getProvince(provinceName).packageName;
				// Installed version of the plugin, read from its package name.
				int v = Util.getAppVersionCode(context, pn);
				// A version mismatch in either direction offers the update dialog; an exact match
				// opens the plugin directly through the activity.
				if (v != vesion) {
					// 展示省份详情
					showProvinceDetail(position, MODE_UPDATE);
				} else {
					// 定位到该省
					plugListener.showPlug(false, provinceName);
				}
			} else {
				showProvinceDetail(position, MODE_DOWNLOAD);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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
				convertView = View.inflate(getActivity(),
						R.layout.list_item_app, null);
			}

			ZtqPackProvincePlugInfo pack = arrProvinceList.get(position);

			ImageView iv = (ImageView) convertView
					.findViewById(R.id.list_item_icon);
			iv.setImageResource(R.drawable.ic_launcher);
			// The lookup key is built the same way as the local path that initData and norResult
			// pass to reqImage.
			iv.setImageBitmap(iconMap.get(ZtqDefaultValue.PATH_IMAGE + "/"
					+ pack.ico));

			TextView tv = (TextView) convertView
					.findViewById(R.id.list_item_textview);
			String title = pack.name;
			tv.setText(title);
			System.out.println("title=" + title);
			ImageView front = (ImageView) convertView
					.findViewById(R.id.list_item_icon_front);
			// 判断更新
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

	ZtqNetListener ztqNetListener = new ZtqNetListener() {
		@Override
		public void norResult(int reqID, ZtqNetListener.CustomParams param) {
			switch (reqID) {
			// Province-list reply: takes the new list from the manager and requests every icon;
			// the grid is built only after those icon requests finish.
			case 10034:
				arrProvinceList = ZtqNetManager.getInstance().getProvinceList();
				for (int i = 0; i < arrProvinceList.size(); i++) {
					ZtqPackProvincePlugInfo pack = arrProvinceList.get(i);
					String icon = pack.ico;
					ZtqNetManager.getInstance().reqImage(ztqNetListener,
							ZtqDefaultValue.PATH_IMAGE + "/" + icon, icon, -1,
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
				// Each finished icon is stored under its returned path and counted; when the count
				// reaches the list size, the progress bar is hidden and init builds the grid.
				iconMap.put(filePath, bitmap);
				System.out.println("===>>>下载图片返回");
				iconDownload++;
				if (iconDownload == arrProvinceList.size()) {
					iconDownload = 0;
					probar.setVisibility(View.INVISIBLE);
					init();
				}
				break;

			default:
				break;
			}
		}

		@Override
		public void errResult(int reqID, int errCode) {
			probar.setVisibility(View.INVISIBLE);
			ZtqToast.showNetErr(reqID);
			// A failed icon request still counts as finished, so one missing image does not stop
			// init from running once all requests are done.
			if (reqID == 10019 && ++iconDownload == arrProvinceList.size()) {
				iconDownload = 0;
				init();
			}
		}

	};
}
