/*
 * Shows the current city's warnings as a list whose height is set to fit all of its rows. refresh
 * reads the PackWarnIndexDown that PcsDataManager already holds under the request name, copies its
 * warn_list into warningList, notifies the adapter and then remeasures the list. The adapter
 * builds each row from warningList. Tapping a row that is still in the list opens
 * ActivityWarningInfoDetails for that warning.
 */
package com.solmevex.ztq.view.myview;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.solmevex.lib_ztq_v3.model.net.warning.PackWarnIndexDown;
import com.solmevex.lib_ztq_v3.model.net.warning.PackWarnIndexUp;
import com.solmevex.lib_ztq_v3.model.net.warning.WarningInfo;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.model.PushTag;
import com.solmevex.ztq.view.activity.main.ActivityWarningInfoDetails;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainWarningInfoListView extends LinearLayout implements AdapterView.OnItemClickListener {

	public static final String PACK_WARN_INDEX_DOWN = "PackWarnIndexDown";

	private WarningInfoAdapter adapter;
	private List<WarningInfo> warningList = new ArrayList<WarningInfo>();
	private ListView listView;
	/**
	 * Holds the last response read, kept between refresh calls, so when no city is shown the
	 * previous response is listed again.
	 */
	private PackWarnIndexDown warningResponse;
	private final Context context;

	public MainWarningInfoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_main_warning_info,
				this, true);
		initView();
	}

	/**
	 * This constructor skips inflation and initView, so listView and adapter stay null and calling
	 * refresh on such an instance throws a NullPointerException.
	 */
	public MainWarningInfoListView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The listener and adapter are attached before the first refresh, because refresh notifies the
	 * adapter and measures rows through it.
	 */
	private void initView() {
		listView = (ListView) findViewById(R.id.lv_warning_info);
		adapter = new WarningInfoAdapter();
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		refresh();
	}

	public void refresh() {

		warningList.clear();
		PackWarnIndexUp request = new PackWarnIndexUp();
		if (CityDB.getInstance().getCurrShowCity() != null) {

			request.county_id = CityDB.getInstance()
					.getCurrShowCity().id;
			// Only reads what PcsDataManager already holds for the request name. No request is sent
			// from here.
			warningResponse = (PackWarnIndexDown) PcsDataManager.getInstance()
					.getNetPack(request.getName());

		}

		if (warningResponse != null) {
			if (warningResponse.warn_list != null) {
				for (int i = 0; i < warningResponse.warn_list.size(); i++) {
					warningList.add(warningResponse.warn_list.get(i));
				}
			}
		}

		// The adapter must see the new list before the height is recomputed, since the measuring
		// step inflates rows through that adapter.
		adapter.notifyDataSetChanged();
		setListViewHeightBasedOnChildren(listView);
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {

		// Only positions inside warningList open the details screen, with warn_id passed as the
		// "warnID" extra.
		if (warningList.size() > position) {
			Intent intent = new Intent(context,
					ActivityWarningInfoDetails.class);
			intent.putExtra("warnID", warningList.get(position).warn_id);
			context.startActivity(intent);
		}else {
			notifyAll();
			Toast.makeText(context,"已刷新！",Toast.LENGTH_LONG).show();
		}
	}


	private class WarningInfoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return warningList.size();
		}

		@Override
		public Object getItem(int position) {

			return position;

		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call; convertView is never reused.
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_warning_info, null);

			String imageName;
			WarningInfo amount = warningList.get(position);

			// An empty push_fj_prowarn tag counts as "1".
			String pushFlag = PushTag.getInstance().getPushTagString(context, "push_fj_prowarn");
			if (TextUtils.isEmpty(pushFlag)) {
				pushFlag = "1";
			}

			ImageView icImg = (ImageView) view
					.findViewById(R.id.iv_warning_info_ic);
			ImageView warnUnit = (ImageView) view
					.findViewById(R.id.iv_warn_unit);
			view.setVisibility(View.VISIBLE);
			warnUnit.setVisibility(View.VISIBLE);

			// A level of "1" shows the province badge and "2" the city badge; any other level
			// hides the badge.
			if(amount.level.equals("1")){
				warnUnit.setImageResource(R.drawable.icon_warning_province);
			}else if(amount.level.equals("2")){
				warnUnit.setImageResource(R.drawable.icon_warning_city);
			}else{
				warnUnit.setVisibility(View.GONE);
			}


			// Rows flagged is_fj_prowarn "1" are hidden unless the tag is "1". All other rows
			// always show their icon.
			if (amount.is_fj_prowarn.equals("1")) {
				// 防灾减灾消息
				if (!TextUtils.isEmpty(pushFlag) && pushFlag.equals("1")) {
					imageName = amount.ico;
					icImg.setImageBitmap(loadWarnIcon(imageName));
					icImg.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
			} else {
				imageName = amount.ico;
				icImg.setImageBitmap(loadWarnIcon(imageName));
				icImg.setVisibility(View.VISIBLE);
			}

			return view;
		}

	}

	/**
	 * Sets the ListView height to the sum of every row's natural height plus the dividers between
	 * rows. Example: three rows of 80 px with a 2 px divider give 240 + 4 = 244 px. The cast
	 * requires the parent to supply MarginLayoutParams.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (warningList.size() < 4) {
		} else {
			int size = warningList.size();
		}
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < warningList.size(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its unconstrained
			// height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		((ViewGroup.MarginLayoutParams) params).setMargins(0, 10, 10, 10);
		listView.setLayoutParams(params);
	}

	/**
	 * Loads img_warn/<fileName>.png from assets. It returns null when the file cannot be opened or
	 * decoded, and closes the stream whenever it was opened.
	 */
	public Bitmap loadWarnIcon(String fileName) {
		String path = "img_warn/" + fileName + ".png";
		AssetManager am = context.getAssets();
		InputStream is = null;
		Bitmap bmp = null;
		try {
			is = am.open(path);
			bmp = BitmapFactory.decodeStream(is);
			return bmp;

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bmp;
	}

}
