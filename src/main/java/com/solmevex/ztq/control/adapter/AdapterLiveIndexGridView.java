/*
 * Supplies a two-column grid of the live indices chosen for the city currently shown, each cell
 * showing an icon, a name and a short description. On construction and on every
 * notifyDataSetChanged, it reads the current city from CityDB and takes that city's downloaded
 * index pack from PcsDataManager. It keeps only the ids in the city's locally saved selection, in
 * that selection's order, and saves the first four downloaded indices as the default when no
 * selection exists yet. getView then hides divider lines for right-hand cells and for the last
 * row.
 */
package com.solmevex.ztq.control.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.local.PackLocalLiveIndex;
import com.solmevex.lib_ztq_v3.model.net.liveindex.PackLiveIndexDown;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;

import java.util.ArrayList;
import java.util.List;

public class AdapterLiveIndexGridView extends BaseAdapter {

	private Context mContext;

	private List<PackLiveIndexDown.PackIndexRow> showIndexList;

	private ImageFetcher mImageFetcher;

	/**
	 * Prefix joined with each row's ico_path to form the icon address; it stays empty when no
	 * context was given.
	 */
	private String fileUrl = "";

	private PcsDataManager pdm;

	public AdapterLiveIndexGridView(Context con, ImageFetcher imageFetcher) {
		this.mContext = con;
		this.mImageFetcher = imageFetcher;
		if (mContext != null) {
			fileUrl = mContext.getString(R.string.file_url);
		}
		pdm = PcsDataManager.getInstance();
		showIndexList = getShowLiveIndexList();
	}

	@Override
	public int getCount() {
		// A null list, because there is no current city or no downloaded pack, gives an empty
		// grid.
		return showIndexList != null ? showIndexList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself when there is no list.
		return showIndexList != null ? showIndexList.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.item_live_index_main, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView
					.findViewById(R.id.text_title);
			holder.des = (TextView) convertView
					.findViewById(R.id.text_content);

			holder.line_horizontal = (ImageView) convertView
					.findViewById(R.id.image_line_horizontal);
			holder.line_vertical = (ImageView) convertView
					.findViewById(R.id.image_line_vertical);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Not null here, since getCount returns 0 for a null list and the grid then asks for no
		// views.
		PackLiveIndexDown.PackIndexRow row = showIndexList.get(position);
		// 图标加载
		mImageFetcher.loadImage(fileUrl + row.ico_path, holder.icon,
				ImageConstant.ImageShowType.SRC);

		// 指数名称
		holder.title.setText(row.index_name + "指数");
		// 简单描述
		holder.des.setText(row.simple_des);

		// 每行第二列不显示竖线
		if((position+1) % 2 == 0){
			// Odd positions are right-hand cells; for example, position 1 gives (1+1) % 2 == 0.
			holder.line_vertical.setVisibility(View.GONE);
		}
		// 最后一行不显示横线
		if(position >= showIndexList.size() - 2){
			if (showIndexList.size() % 2 == 0) {
				holder.line_horizontal.setVisibility(View.GONE);
			}else if (position == showIndexList.size() - 1) {
				holder.line_horizontal.setVisibility(View.GONE);
			}else {
				holder.line_horizontal.setVisibility(View.VISIBLE);
			}
		}else {
			holder.line_horizontal.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private class Holder {

		public ImageView icon;// 图标、小图
		public TextView title;// 标题、指数名称
		public TextView des;// 描述

		public ImageView line_horizontal;// 水平分割线
		public ImageView line_vertical;// 垂直分割线
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilds the list before super so that views refreshed by the super call see the new
		// city or selection.
		showIndexList = getShowLiveIndexList();
		super.notifyDataSetChanged();
	}

	/**
	 * Set by getAllIndexList on every rebuild; getShowLiveIndexList reads its id only after
	 * getAllIndexList returned a non-null list, which needs a non-null city with an id.
	 */
	private PackAttrCityInfo city;

	/**
	 * 先根据城市，获取到展示在首页的生活指数名称和图标
	 */
	private List<PackLiveIndexDown.PackIndexRow> getShowLiveIndexList() {
		List<PackLiveIndexDown.PackIndexRow> infoList = getAllIndexList();
		if (infoList == null) {
			// 异常
			return null;
		}

		// The saved selection is a list of index ids, kept per city id.
		PackLocalLiveIndex pli = (PackLocalLiveIndex) pdm
				.getLocalPack("PackLocalLiveIndex#" + city.id);

		if (pli == null) {
			// 第一次默认显示 四个
			pli = new PackLocalLiveIndex();
			// Takes up to four ids, fewer if fewer were downloaded, and saves them so later calls
			// reuse them.
			for (int i = 0; i < 4; i++) {
				if (null != infoList && i < infoList.size()) {
					pli.list.add(infoList.get(i).id);
				}
			}
			pdm.saveLocalData("PackLocalLiveIndex#" + city.id, pli);
		}

		List<String> showList = pli.list;

		return getShowList(infoList, showList);

	}

	/**
	 * 从本地获取所有的指数数据
	 */
	private List<PackLiveIndexDown.PackIndexRow> getAllIndexList() {
		city = CityDB.getInstance().getCurrShowCity();
		List<PackLiveIndexDown.PackIndexRow> infoList = null;
		if (city != null
				&& !TextUtils.isEmpty(city.id)) {
			
			PackLiveIndexDown pack = (PackLiveIndexDown) pdm.getNetPack("gz_live_index#"
					+ city.id);
			
			if (pack != null) {
				infoList = pack.list;
			} else {
				infoList = null;
			}
			
		}

		return infoList;
	}

	/**
	 * 组织要显示的内容
	 */
	private List<PackLiveIndexDown.PackIndexRow> getShowList(
			List<PackLiveIndexDown.PackIndexRow> baseList, List<String> showList) {
		List<PackLiveIndexDown.PackIndexRow> infoList = new ArrayList<PackLiveIndexDown.PackIndexRow>();
		// Output order follows the saved ids; ids absent from the download are skipped, the first
		// matching row is taken, and a repeated id yields that row twice.
		for (String title : showList) {
			for (int i = 0; i < baseList.size(); i++) {
				PackLiveIndexDown.PackIndexRow row = baseList.get(i);
				if (title.equals(row.id)) {
					infoList.add(row);
					break;
				}
			}
		}
		return infoList;
	}
}
