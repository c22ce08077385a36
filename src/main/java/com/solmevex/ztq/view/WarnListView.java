/*
 * Lays out up to three warning sections in one scrolling column and sends taps on their rows to
 * detail screens. loadContent passes each non-null pack's title and record list to a builder. Each
 * builder creates a SortView on mRootView, inflates one row per record and tags the row with its
 * index, so a shared click listener can fetch the record back. In the SH and province sections, a
 * change listener hides every row past the third on close. The city section is opened at once, and
 * its header opens a CitysWindow grid of mCitys; picking a city starts WarnListActivity for that
 * name.
 */
package com.solmevex.ztq.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWarn;
import com.solmevex.lib.lib_ztq.pack.ZtqWarnRecord;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.WarnListActivity;
import com.solmevex.ztq.activity.WarnSbuAcitity;
import com.solmevex.ztq.activity.WebActivity;

import java.util.ArrayList;

public class WarnListView extends ScrollView {

	/**
	 * Chooses the image of the city section's header button; while it is false the btn_big
	 * drawable is used.
	 */
	private boolean beSub;
	private LinearLayout mRootView;
	/**
	 * City names shown by CitysWindow and indexed by grid position. It is stored by loadContent
	 * and read only when the popup is built, shown or tapped.
	 */
	private String[] mCitys;

	public WarnListView(Context context) {
		super(context);
		init();
	}

	public WarnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public WarnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * ScrollView takes only one direct child, so every section is placed in this vertical
	 * mRootView, with 20dp of space below the last one.
	 */
	private void init() {
		mRootView = new LinearLayout(this.getContext());
		mRootView.setOrientation(LinearLayout.VERTICAL);
		int w = Util.dip2px(getContext(), 20);
		mRootView.setPadding(0, 0, 0, w);
		addView(mRootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * 加载数据
	 * 
	 * @param warnSH
	 *            [对应的全国、全省、全市预警信息]
	 * @param warnCtity
	 *            [对应的全国、全省、全市预警信息]
	 * @param warnPro
	 *            [对应的全国、全省、全市预警信息]
	 * @param mCtitys
	 *            [城市列表]
	 */
	public void loadContent(ZtqPackWarn warnSH, ZtqPackWarn warnCtity,
			ZtqPackWarn warnPro, String[] mCtitys) {
		// Sections are built in SH, province, city order. Each builder returns early on a null
		// title or an empty list, so a present pack can still add nothing. Nothing here removes
		// sections left by an earlier call.
		if (warnSH != null) {
			loadSHWarnUI(warnSH.title, warnSH.arrWarnList);
		}
		if (warnPro != null) {
			loadProvinceWarnUI(warnPro.title, warnPro.arrWarnList);
		}
		if (warnCtity != null) {
			loadCityWarnUI(warnCtity.title, warnCtity.arrWarnList);
		}
		// Storing the cities after the sections is enough, because CitysWindow reads mCitys only
		// when the city header is tapped, which is after this returns.
		this.mCitys = mCtitys;
	}

	/**
	 * Unlike the other two builders, this one opens the section before adding rows and sets no
	 * change listener, so this class never hides a city row. Its header gets a click listener that
	 * shows the city picker.
	 */
	private void loadCityWarnUI(String title,
			final ArrayList<ZtqWarnRecord> datas) {
		if (title == null || datas == null || datas.size() == 0) {
			return;
		}
		SortView sort = new SortView(this.getContext(), mRootView);
		sort.open();
		sort.setHandler(title, R.drawable.icon_warn3);
		ImageView iv = (ImageView) sort.getHandlerView().findViewById(
				R.id.btn_handler);
		Bitmap bm = PcsImageMng.getInstance().getImgDrawable(
				beSub ? 0 : R.drawable.btn_big);
		iv.setImageBitmap(bm);
		sort.getHandlerView().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The header's position in the window gives the popup's offset, so with
				// Gravity.TOP the picker appears at the header.
				int[] loc = new int[2];
				v.getLocationInWindow(loc);
				CitysWindow cityWindow = new CitysWindow(WarnListView.this
						.getContext());
				cityWindow.showAtLocation(v, Gravity.TOP, loc[0], loc[1]);
				// Refreshes the grid so it shows the mCitys array current at tap time.
				cityWindow.mAdapter.notifyDataSetChanged();
			}
		});
		int size = datas.size();
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each row's tag is its index into datas; for example, the third row carries 2 and
				// opens datas.get(2).
				int position = (Integer) v.getTag();
				ZtqWarnRecord element = datas.get(position);
				Intent it = new Intent(WarnListView.this.getContext(),
						WarnSbuAcitity.class);
				it.putExtra("data", element);
				// FLAG_ACTIVITY_NEW_TASK is needed when startActivity is called from a context
				// that is not an Activity, which this view's context may be.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				WarnListView.this.getContext().startActivity(it);
			}
		};
		for (int i = 0; i < size; i++) {
			// 将view添加到分类内
			View item = View.inflate(this.getContext(),
					R.layout.list_item_warn1, null);
			item.setTag(i);
			item.setOnClickListener(listener);
			// Any failure while filling a row is swallowed, and the row is still added with
			// whatever the layout already shows.
			try {
				ZtqWarnRecord element = datas.get(i);
				String upt = element.upTime;
				String desc = element.descr;
				String iconName = element.icon;

				TextView labelTextView = (TextView) item
						.findViewById(R.id.list_item_warn_label);
				TextView uptTextView = (TextView) item
						.findViewById(R.id.list_item_warn_upt);
				ImageView iconImageView = (ImageView) item
						.findViewById(R.id.list_item_warn_img);
				labelTextView.setText(desc);
				uptTextView.setText(upt);
				// The icon is hidden first and shown only when the record names one, so records
				// without an icon show no image.
				iconImageView.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(iconName)) {
					Bitmap ico = ZtqWeatherImage.getWarnIcon(
							this.getContext(), iconName);
					iconImageView.setImageBitmap(ico);
					iconImageView.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
			}
			sort.addContentItem(item);
		}
	}

	/**
	 * Opens WarnListActivity for one city name, passing isShowIcon as false.
	 */
	private void ShowCityWarn(String city) {
		Intent it = new Intent();
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("city", city);
		it.putExtra("isShowIcon", false);
		it.setClass(getContext(), WarnListActivity.class);
		getContext().startActivity(it);
	}

	/**
	 * Builds rows the same way as the city section, but as a collapsible list. On open, all rows
	 * are shown once there are at least three. On close, indexes above 2 are hidden: with five
	 * rows, rows 0 to 2 stay and rows 3 and 4 go. With fewer than three rows, neither callback
	 * changes anything.
	 */
	private void loadSHWarnUI(String title,
			final ArrayList<ZtqWarnRecord> datas) {
		if (title == null || datas == null || datas.size() == 0) {
			return;
		}
		final SortView sort = new SortView(this.getContext(), mRootView);
		sort.setHandler(title, R.drawable.icon_warn3);
		sort.setChangeListener(new SortView.HandlerChangeListener() {

			@Override
			public void onOpen() {
				int count = sort.getContentView().getChildCount();
				if (count >= 3) {
					for (int i = 0; i < count; i++) {
						sort.getContentView().getChildAt(i)
								.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onClose() {
				int count = sort.getContentView().getChildCount();
				if (count >= 3) {
					for (int i = 0; i < count; i++) {
						View item = sort.getContentView().getChildAt(i);
						if (i > 2) {
							item.setVisibility(View.GONE);
						} else {
							item.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
		int size = datas.size();
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				try {
					ZtqWarnRecord data = datas.get(position);
					// data.type must parse as an integer. A null or non-numeric value throws
					// inside the try, the trace is printed, and nothing opens.
					int type = Integer.valueOf(data.type);
					switch (type) {// 如果是跳转网页
					// Type 2 opens WebActivity with the record's url and uses its descr as the
					// title. Every other type opens WarnSbuAcitity with the whole record.
					case 2:
						Intent it = new Intent();
						it.setClass(WarnListView.this.getContext(),
								WebActivity.class);
						it.putExtra("url", data.url);
						it.putExtra("title", data.descr);
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						WarnListView.this.getContext().startActivity(it);
						return;
					default:
						ZtqWarnRecord element = datas.get(position);
						Intent it1 = new Intent(WarnListView.this.getContext(),
								WarnSbuAcitity.class);
						it1.putExtra("data", element);
						it1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						WarnListView.this.getContext().startActivity(it1);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// changeStatus runs only after this loop, so any open or close handling that walks the
		// content children sees every row.
		for (int i = 0; i < size; i++) {
			// 将view添加到分类内
			View item = View.inflate(this.getContext(),
					R.layout.list_item_warn1, null);
			item.setTag(i);
			item.setOnClickListener(listener);
			try {
				ZtqWarnRecord element = datas.get(i);
				String upt = element.upTime;
				String desc = element.descr;
				String iconName = element.icon;

				TextView labelTextView = (TextView) item
						.findViewById(R.id.list_item_warn_label);
				TextView uptTextView = (TextView) item
						.findViewById(R.id.list_item_warn_upt);
				ImageView iconImageView = (ImageView) item
						.findViewById(R.id.list_item_warn_img);
				labelTextView.setText(desc);
				uptTextView.setText(upt);
				iconImageView.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(iconName)) {
					Bitmap ico = ZtqWeatherImage.getWarnIcon(
							this.getContext(), iconName);
					iconImageView.setImageBitmap(ico);
					iconImageView.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
			}
			sort.addContentItem(item);
		}
		// 切换分类状态
		sort.changeStatus();
	}

	/**
	 * Differs from loadSHWarnUI in two ways: onOpen makes every row visible with no size check,
	 * and a row tap always opens the record detail whatever its type.
	 */
	private void loadProvinceWarnUI(String title,
			final ArrayList<ZtqWarnRecord> datas) {

		if (title == null || datas == null || datas.size() == 0) {
			return;
		}
		final SortView sort = new SortView(this.getContext(), mRootView);
		sort.setHandler(title, R.drawable.icon_warn3);
		sort.setChangeListener(new SortView.HandlerChangeListener() {

			@Override
			public void onOpen() {
				int count = sort.getContentView().getChildCount();
				for (int i = 0; i < count; i++) {
					sort.getContentView().getChildAt(i)
							.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onClose() {
				int count = sort.getContentView().getChildCount();
				// With exactly three rows, indexes 0 to 2 stay visible and nothing is hidden.
				if (count >= 3) {
					for (int i = 0; i < count; i++) {
						View item = sort.getContentView().getChildAt(i);
						if (i > 2) {
							item.setVisibility(View.GONE);
						} else {
							item.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
		int size = datas.size();
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				ZtqWarnRecord element = datas.get(position);
				Intent it = new Intent(WarnListView.this.getContext(),
						WarnSbuAcitity.class);
				it.putExtra("data", element);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				WarnListView.this.getContext().startActivity(it);
			}
		};
		for (int i = 0; i < size; i++) {
			// 将view添加到分类内
			View item = View.inflate(this.getContext(),
					R.layout.list_item_warn1, null);
			item.setTag(i);
			item.setOnClickListener(listener);
			try {
				ZtqWarnRecord element = datas.get(i);
				String upt = element.upTime;
				String desc = element.descr;
				String iconName = element.icon;

				TextView labelTextView = (TextView) item
						.findViewById(R.id.list_item_warn_label);
				TextView uptTextView = (TextView) item
						.findViewById(R.id.list_item_warn_upt);
				ImageView iconImageView = (ImageView) item
						.findViewById(R.id.list_item_warn_img);
				labelTextView.setText(desc);
				uptTextView.setText(upt);
				iconImageView.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(iconName)) {
					Bitmap ico = ZtqWeatherImage.getWarnIcon(
							this.getContext(), iconName);
					iconImageView.setImageBitmap(ico);
					iconImageView.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
			}
			sort.addContentItem(item);
		}
		// 切换分类状态
		sort.changeStatus();
	}

	/** 定义选择城市弹窗 */
	class CitysWindow extends PopupWindow {

		/**
		 * Reuses the layout_warncitys layout, hides its description and add-city button, and
		 * titles it with view_city_warn.
		 */
		public CitysWindow(Context context) {
			super(context);
			// 填充弹出窗口显示内容界面
			View layout = View.inflate(WarnListView.this.getContext(),
					R.layout.layout_warncitys, null);
			TextView tv = (TextView) layout.findViewById(R.id.title);
			tv.setText(WarnListView.this.getContext().getString(
					R.string.view_city_warn));
			TextView tv1 = (TextView) layout.findViewById(R.id.dec);
			tv1.setVisibility(View.GONE);
			View btnAddCity = layout.findViewById(R.id.btn_addcity);
			btnAddCity.setVisibility(View.GONE);
			// 绑定布局
			this.setContentView(layout);
			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.WRAP_CONTENT);
			// A non-null background, together with setFocusable below, lets the popup close on an
			// outside touch or the back key.
			this.setBackgroundDrawable(new BitmapDrawable());
			GridView gridview = (GridView) layout
					.findViewById(R.id.grid_citys_weather);
			// listener and mAdapter are instance fields, set up after super(context) and before
			// this body, so both are ready here.
			gridview.setAdapter(mAdapter);
			gridview.setOnItemClickListener(listener);
			gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// When offline this only shows a toast; the city's warning list still opens
					// and the popup still closes.
					if (!PcsNetMng.getInstance().isNetWorkStatus()) {
						Toast.makeText(
								WarnListView.this.getContext(),
								WarnListView.this.getContext().getString(
										R.string.no_network), Toast.LENGTH_SHORT)
								.show();
					}
					ShowCityWarn(mCitys[position]);
					dismiss();
					// Returning true consumes the long press, so the item click does not fire as
					// well.
					return true;
				}
			});
			this.setFocusable(true);
			this.setAnimationStyle(R.style.PopupAnimation1);
		}

		private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Follows the same steps as the long press: a toast if offline, then the city's
				// list, then dismiss.
				if (!PcsNetMng.getInstance().isNetWorkStatus()) {
					Toast.makeText(
							WarnListView.this.getContext(),
							WarnListView.this.getContext().getString(
									R.string.no_network), Toast.LENGTH_SHORT)
							.show();
				}
				ShowCityWarn(mCitys[position]);
				dismiss();
			}

		};
		/**
		 * The grid position maps straight to an index in mCitys. Recycled cells reuse the
		 * ViewHolder kept in their tag, so findViewById runs once per cell.
		 */
		final BaseAdapter mAdapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				if (convertView == null) {
					convertView = LayoutInflater
							.from(WarnListView.this.getContext()).inflate(
									R.layout.list_item_0, null);
					holder = new ViewHolder();
					holder.tv = (TextView) convertView
							.findViewById(R.id.list_item_textview);
					holder.tv.setTextColor(Color.BLACK);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.tv.setText(mCitys[position]);
				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return WarnListView.this.mCitys[position];
			}

			@Override
			public int getCount() {
				// Reads mCitys at call time, so the count follows the array last stored by
				// loadContent.
				return mCitys.length;
			}

			class ViewHolder {
				TextView tv;
			}
		};
	}

}
