/*
 * Shows the weather-station plugin apps installed for one province as a grid of icons and labels,
 * and lets the user launch one or put a desktop shortcut to it. The province comes from
 * setCurProvince, from the weather database in onCreate, or from refresh. loadProvince checks that
 * province against the installed province names, falls back when it is missing, saves the choice
 * and sets the activity title. loadProvinceWeatherApp then queries the matching plugin activities
 * into appList and binds them to the grid. A long press on an icon opens exchangeBottomApp, which
 * builds the shortcut icon bitmap and asks AddShortcutDesk to add it.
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.tools.ActivityInfoUtil;
import com.solmevex.lib.lib_ztq.tools.AddShortcutDesk;
import com.solmevex.ztq.R;
import com.solmevex.ztq.widgets.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 气象站列表界面
 *
 */
public class Fragment_QX_List extends Fragment{

	private static final String TAG = "qx_list";
	private Context mContext;
	private ArrayList<String> provinces;
	private PackageManager mPacManager;
	private Bitmap bitmap;
	private View containView;
	/**
	 * Set in onAttach from the host activity, which must implement Fragment_Qx.OnTitleListener or
	 * the cast there throws ClassCastException.
	 */
	private Fragment_Qx.OnTitleListener titlelistener;
	// 当前的省名称
	private String curProvince;
	// 当前安装的省apk包名信息
	private List<ResolveInfo> appList;

	/**
	 * When true, the next onCreateView skips loadProvince, so the title is not overwritten;
	 * onCreateView then clears it.
	 */
	private boolean afterUpdate = false;

	// 省份插件包名
	private String TAG_FJ = "com.solmevex.ztq.province.fj.plug";
	private String TAG_HN = "com.solmevex.ztq.province.hn.plug";
	private String TAG_JX = "com.solmevex.ztq.province.jx.plug";
	private String TAG_JL = "com.solmevex.ztq.province.jl.plug";

	/**
	 * Preferences file "setting_table", where loadProvince stores the chosen province under the
	 * key "province".
	 */
	private SharedPreferences sp;

	/**
	 * 通过FragmentManager获取Fragment
	 */
	public static Fragment_QX_List findOrCreateRetainFragment(
			FragmentManager fm) {
		// Only looks up an existing fragment by the tag "qx_list" and returns null when none has
		// been added; it never creates one.
		Fragment_QX_List fragment = (Fragment_QX_List) fm.findFragmentByTag(TAG);
		return fragment;
	}

	/**
	 * 设置当前的省 <br/>
	 * */
	public void setCurProvince(String province) {
		// Null or empty input is ignored, so an earlier province stays in place.
		if (province == null || "".equals(province)) {
			return;
		}
		curProvince = province;
	}

	/**
	 * 刷新
	 * */
	public void refresh(String curProvince) {
		ActivityInfoUtil info = ActivityInfoUtil.getInstance(mContext);
		// Re-reads the installed province names first, so loadProvince checks against the current
		// set.
		provinces = info.refreshProvinceNames();

		loadProvince(curProvince);
	}

	/**
	 * 设置TitleListtener
	 * */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		titlelistener = (Fragment_Qx.OnTitleListener) activity;
		sp = getActivity().getSharedPreferences("setting_table",
				android.content.Context.MODE_PRIVATE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained across configuration changes, so curProvince, provinces and appList survive
		// activity recreation.
		setRetainInstance(true);
		mContext = getActivity();
		provinces = ActivityInfoUtil.getInstance(mContext).getAllProvinceNames();
		// Falls back to the database province only when setCurProvince has not already supplied
		// one.
		if (curProvince == null || "".equals(curProvince)) {
			curProvince = ZtqDBMng.getInstance().getWeatherDB()
					.getCurrentProvince();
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
		View view = inflater.inflate(R.layout.layout_provinces, container,
				false);
		containView = view;
		if (!afterUpdate) {
			loadProvince(curProvince);
		}
		afterUpdate = false;
		return view;
	}

	/**
	 * 获取指定包类下的APK信息
	 * */
	private List<ResolveInfo> getActivitys(String category) {
		Intent mainIntent = new Intent(android.content.Intent.ACTION_MAIN, null);
		mainIntent.addCategory(category);
		// The plugin package name is passed in as the intent category, so this returns the
		// launcher activities that declare that category.
		List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(
				mainIntent, 0);
		return list;
	}

	/**
	 * 加载气象站
	 * @param provinceName 省名称
	 * */
	private void loadProvinceWeatherApp(String provinceName) {

		Context mContext = getActivity().getApplicationContext();

		String TAG_province = "";
		
		System.out.println("+++++++++++provinceName="+provinceName);
		
		//设置省份帮助信息
		TextView txt_curdate = (TextView) containView.findViewById(R.id.txt_curdate); 
		
		
		// Matches by substring, so "海南省" and "海南" both pick the Hainan plugin; for any other name
		// TAG_province stays empty and appList keeps its previous value.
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
			public View getView(int position, View convertView, ViewGroup parent) {

				if (convertView == null) {
					convertView = View.inflate(mContext,
							R.layout.list_item_app0, null);
				}

				// Tapping an icon launches that plugin activity by its explicit package and class
				// name, clearing any activities above it in its task.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						System.gc();
						ResolveInfo resolveInfo = appList.get(position);
						Intent it = new Intent();
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.setClassName(resolveInfo.activityInfo.packageName,
								resolveInfo.activityInfo.name);
						startActivity(it);
					}
				});

				// A long press offers to put this plugin on the desktop as a shortcut, and
				// returning true stops the normal click from also firing.
				convertView.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						ActivityInfo info = appList.get(position).activityInfo;
						exchangeBottomApp(info, position);
						return true;
					}
				});
				ResolveInfo resolveInfo = appList.get(position);

				TextView tv = (TextView) convertView
						.findViewById(R.id.list_item_textview);

				
				String name=resolveInfo.activityInfo.loadLabel(mPacManager).toString();
				
				//去掉前3个字
				if(name.contains("-"))
				{
					// Labels containing a dash lose their first three characters, e.g. "AB-Radar"
					// becomes "Radar".
					name=name.substring(3);
				}
					
				
				
				tv.setText(name);
				ImageView iv = (ImageView) convertView
						.findViewById(R.id.list_item_icon);
				// 图片
				try {
					// 获取其它应用的资源，其中第二个参数是Content中的参数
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

		// The adapter is attached only when plugins were found; otherwise the grid keeps whatever
		// adapter it had before.
		if (appList != null && appList.size() > 0) {
			grid.setAdapter(adapter);
		}
	}

	/**
	 * 加载所有气象站程序
	 * 
	 * @param provinceName
	 *            需要加载数据的省名称
	 * */
	private void loadProvince(String provinceName) {

		// With no installed provinces nothing happens: no load, no saved preference and no title
		// change.
		if (provinces != null && provinces.size() > 0) {

						
			curProvince = provinceName; // 当前省
			System.out.println("切换省份----->" + provinceName);
			System.out.println("qx_list设置标题");
			if (provinces.contains(provinceName)) {
				loadProvinceWeatherApp(provinceName);
			} else {
				// 本地不存在
				// 如果福建有的话定位到福建
				if (provinces.contains("福建")) {
					// When the requested province is not installed, 福建 is preferred, otherwise the
					// first installed name is used; e.g. "广东" with ["江西","福建"] installed resolves
					// to "福建".
					provinceName = "福建";
				} else {
					// 没有的话直接定位到第一个
					provinceName = provinces.get(0);
				}
				curProvince = provinceName;
				titlelistener.setTitle(provinceName
						+ getString(R.string.meteorological));
				loadProvinceWeatherApp(provinceName);
			}
			sp.edit().putString("province", provinceName).commit();
			// Runs on both branches and sets the final title, replacing the one set in the
			// fallback branch.
			titlelistener.setTitle(provinceName + "气象");
		}
	}

	// 添加桌面快捷方式
	private void exchangeBottomApp(final ActivityInfo info, final int position) {
		final PackageManager pm = mContext.getPackageManager();
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setMessage("设置"+"\""+info.loadLabel(pm)+"\""+"到桌面快捷方式？");
		dialog.setNegativeButton("否", null);
		dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			
				// 添加图标到桌面
				Intent it = new Intent();
				// Explicit intent for the plugin activity; it is used both to look up the activity
				// icon and as the shortcut target.
				it.setClassName(info.packageName, info.name);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				Bitmap b = null;
				try {
					Drawable drawable = pm.getActivityIcon(it);
					// Only NameNotFoundException is caught here; an icon that is not a
					// BitmapDrawable is drawn into a new bitmap instead.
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
					Context context = getActivity()
							.createPackageContext(info.packageName,
									Context.CONTEXT_IGNORE_SECURITY
											| Context.CONTEXT_INCLUDE_CODE);
					
					
					String name=info.loadLabel(mPacManager).toString();
					
					// Dashed labels use the overload without a province; other labels also pass
					// curProvince to the shortcut.
					if(name.contains("-"))
					{
						AddShortcutDesk.addByBitmap(info, context, b);
					}
					else
					{
						AddShortcutDesk.addByBitmap(info, context, b, curProvince);	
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
