/*
 * Builds a titled warning section from an inflated item_warn_sort layout whose list rows come from
 * a JSONArray. A status flag decides how many rows the adapter reports: the minimum while closed
 * and all of them while open. The flag is toggled by tapping the header or by calling open, close
 * or changeStatus. Each change swaps the header button image, refreshes the adapter and tells an
 * optional HandlerChangeListener. Tapping a row shows a WarnInfoWindow with that record's details,
 * and views can also be added to a separate sort_content container.
 */
package com.solmevex.ztq.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.ztq.R;
import com.solmevex.ztq.widgets.ScrollListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 分类窗口(与分类功能无任何关系，该类用于为预警信息列表部分的UI) */
public class WarnSortView {
	/** 显示内容 */
	private static final int STATUS_OPEN = 0;
	/** 显示标题 */
	private static final int STATUS_CLOSE = 1;
	private Context mContext;
	/** 最值数量(包括限制) */
	private int mMaxCount;
	/** 最小数量(只包括限制) */
	private int mMinCount;
	/** 状态监听 */
	private HandlerChangeListener listener;

	/** 定义分类状态变化事件 */
	public interface HandlerChangeListener {
		/**
		 * changeOpen is called at the end of open() and changeClose at the end of close(), each
		 * after the adapter refresh.
		 */
		public void changeOpen();

		public void changeClose();
	}

	/** 分类状态 格式{@link STATUS_OPEN, @link STATUS_CLOSE} */
	private int status = STATUS_CLOSE;
	/** 数据列表 */
	private JSONArray jsonlist = new JSONArray();
	/** 适配器 */
	private BaseAdapter mAdapter = new BaseAdapter() {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.list_item_warn1, null);
				holder = new ViewHolder();
				holder.label = (TextView) convertView
						.findViewById(R.id.list_item_warn_label);
				holder.upt = (TextView) convertView
						.findViewById(R.id.list_item_warn_upt);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.list_item_warn_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each JSON row needs the keys pt, desc and ico. A missing key throws inside the try
			// and is swallowed, so the row stops being filled at that point.
			try {
				JSONObject element = jsonlist.getJSONObject(position);
				String upt = element.getString("pt");
				String title = element.getString("desc");
				String iconName = element.getString("ico");
				holder.label.setText(title);
				holder.upt.setText(upt);
				holder.icon.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(iconName)) {
					Bitmap ico = ZtqWeatherImage.getWarnIcon(mContext,
							iconName);
					holder.icon.setImageBitmap(ico);
					holder.icon.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			// Returns null when position lies outside jsonlist.
			Object o = null;
			try {
				o = jsonlist.get(position);
			} catch (JSONException e) {
			}
			return o;
		}

		@Override
		public int getCount() {
			// For example, with 5 records and a minimum of 3, a closed section reports 3 and an
			// open one 5. With the minimum left at 0, a closed section lists nothing. If the
			// minimum is not below the maximum, every row shows in both states.
			return (status == STATUS_CLOSE && mMinCount < mMaxCount) ? mMinCount
					: mMaxCount;
		}

		class ViewHolder {
			TextView label;
			TextView info;
			TextView upt;
			ImageView icon;
		}
	};
	/** 基类 */
	private View father;
	/**
	 * Shows jsonlist through mAdapter. It is separate from the sort_content container that
	 * addContentItem fills.
	 */
	ScrollListView listView;

	/**
	 * @param context
	 *            上下文
	 */
	public WarnSortView(Context context) {
		this.mContext = context;
		father = (LinearLayout) LinearLayout.inflate(context, R.layout.item_warn_sort, null);
		listView = (ScrollListView) father.findViewById(R.id.sort_content_list);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				try {
					int[] loc = new int[2];
					// The tapped row's screen position becomes the offset for the popup, which is
					// shown against father with Gravity.TOP.
					view.getLocationOnScreen(loc);
					JSONObject element = jsonlist.getJSONObject(position);
					WarnInfoWindow cityWindow = new WarnInfoWindow(mContext,
							element);
					cityWindow.showAtLocation(father, Gravity.TOP, loc[0],
							loc[1]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		View handler = father.findViewById(R.id.sort_handler_label);
		// Tapping the header label flips between open and closed.
		handler.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeStatus();
			}
		});
		// Sets the closed image and status and refreshes the adapter. No listener can be set yet,
		// so nobody is notified.
		close();
	}

	/** 返回当前listview */
	public ListView getListView() {
		return this.listView;
	}

	/** 返回内容主View */
	public View getRootView() {
		return this.father;
	}

	/**
	 * @param context
	 *            上下文
	 * @param viewGroup
	 *            当前添加到的父类
	 */
	public WarnSortView(Context context, ViewGroup viewGroup) {
		// close() has already run inside this(context) before father is attached here.
		this(context);
		viewGroup.addView(father);
	}

	/**
	 * @param context
	 *            上下文
	 * @param viewGroup
	 *            当前添加到的父类
	 * @param params
	 *            对应的父类布局参数
	 */
	public WarnSortView(Context context, ViewGroup viewGroup,
			ViewGroup.LayoutParams params) {
		this(context);
		viewGroup.addView(father, params);
	}

	/** 获得内容View */
	public LinearLayout getContentView() {
		// Looked up from father on every call rather than cached.
		LinearLayout content = (LinearLayout) father
				.findViewById(R.id.sort_content);
		return content;
	}

	public void setChangeListener(HandlerChangeListener lisetener) {
		this.listener = lisetener;
	}

	/** 设置标题 */
	public void setHandler(String label, int resID) {
		TextView textLabel = (TextView) father.findViewById(R.id.label_text);
		textLabel.setText(label);
		ImageView ico = (ImageView) father.findViewById(R.id.label_img);
		ico.setImageResource(resID);
	}

	/** 设置标题 */
	public void setHandler(String label, Bitmap img) {
		TextView textLabel = (TextView) father.findViewById(R.id.label_text);
		textLabel.setText(label);
		ImageView ico = (ImageView) father.findViewById(R.id.label_img);
		ico.setImageBitmap(img);
	}

	/** 打开当前分类内容 */
	public void open() {
		changeHnalerImage(STATUS_OPEN);
		// The refresh is needed because getCount depends on the status that changeHnalerImage has
		// just set.
		mAdapter.notifyDataSetChanged();
		if (this.listener != null) {
			this.listener.changeOpen();
		}
	}

	/** 关闭当前分类内容 */
	public void close() {
		changeHnalerImage(STATUS_CLOSE);
		mAdapter.notifyDataSetChanged();
		if (listener != null) {
			listener.changeClose();
		}
	}

	/** 切换分类内容状态 */
	public void changeStatus() {
		// Takes the opposite of the current status; the default branch is never reached.
		int newStatus = this.status == STATUS_OPEN ? STATUS_CLOSE : STATUS_OPEN;
		switch (newStatus) {
		case STATUS_OPEN:
			open();
			break;
		case STATUS_CLOSE:
			close();
			break;
		default:
			break;
		}
	}

	private void changeHnalerImage(int status) {
		ImageView handler = (ImageView) father.findViewById(R.id.btn_handler);
		switch (status) {
		case STATUS_OPEN:
			handler.setImageBitmap(PcsImageMng.getInstance().getImgDrawable(
					R.drawable.btn_handler_open));
			break;
		case STATUS_CLOSE:
			handler.setImageBitmap(PcsImageMng.getInstance().getImgDrawable(
					R.drawable.btn_handler_close));
			break;
		default:
			break;
		}
		// status is written only here, so open and close keep it matched to the button image.
		this.status = status;
	}

	/** 为分类添加内容 */
	public void addContentItem(View view) {
		LinearLayout content = (LinearLayout) father
				.findViewById(R.id.sort_content);
		content.addView(view);
	}

	/** 清空分类内容 */
	public void clearContent() {
		LinearLayout content = (LinearLayout) father
				.findViewById(R.id.sort_content);
		content.removeAllViews();
	}

	/** 返回标题View */
	public View getHandlerView() {
		return father.findViewById(R.id.sort_handler_label);
	}

	/** 设置内容,不能为空 */
	public void setData(JSONArray data) {
		// data must be non-null. Its length becomes mMaxCount, the row count shown while open.
		this.jsonlist = data;
		this.mMaxCount = data.length();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置最小显示数量
	 * 
	 * @param min
	 *            当前最小显示数量
	 */
	public void setMinCount(int min) {
		// Nothing is refreshed here; the new minimum takes effect at the next open, close or
		// setData.
		mMinCount = min;
	}

	/** 预警详情弹窗 */
	class WarnInfoWindow extends PopupWindow {

		public WarnInfoWindow(Context context, JSONObject datas) {
			super(context);
			// Returns before any content is set when the JSON object is null or has no keys.
			if (datas == null || datas.length() == 0) {
				return;
			}
			try {
				View convertView = View.inflate(context,
						R.layout.list_item_warn, null);

				// pt, desc, ico and info are all required. A missing key throws, the trace is
				// printed, and the popup gets no content or size settings.
				String upt = datas.getString("pt");
				String title = datas.getString("desc");
				String iconName = datas.getString("ico");
				String info = datas.getString("info");
				TextView tv = (TextView) convertView
						.findViewById(R.id.list_item_warn_label);
				tv.setText(title);
				tv = (TextView) convertView.findViewById(R.id.list_item_warn_upt);
				tv.setText(upt);
				tv = (TextView) convertView.findViewById(R.id.list_item_warn_info);
				tv.setText(info);
				convertView.findViewById(R.id.list_item_warn_content).setVisibility(
						View.VISIBLE);
				ImageView iv = (ImageView) convertView
						.findViewById(R.id.list_item_warn_img);
				iv.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(iconName)) {
					Bitmap ico = ZtqWeatherImage.getWarnIcon(context, iconName);
					iv.setImageBitmap(ico);
					iv.setVisibility(View.VISIBLE);
				}
				// The row sits inside a ScrollView with the bg_city_mgr background, so long info
				// text can scroll inside the popup.
				ScrollView content = new ScrollView(context);
				Bitmap bm = PcsImageMng.getInstance().getImgDrawable(
						R.drawable.bg_city_mgr);
				content.setBackgroundDrawable(new BitmapDrawable(bm));
				content.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				setContentView(content);
				this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				this.setBackgroundDrawable(new BitmapDrawable());
				this.setFocusable(true);
				this.setAnimationStyle(R.style.PopupAnimation1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
