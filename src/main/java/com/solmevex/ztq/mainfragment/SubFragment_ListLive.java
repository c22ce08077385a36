/*
 * Lists life-index entries taken from ZtqNetManager.getLiveInfo, with one row per entry showing
 * title, description, info, an icon and a row of dots for the level. Tapping a row toggles its
 * content section; opening one row collapses the previously opened one, which is tracked in
 * mliveView, so at most one section stays expanded.
 */
package com.solmevex.ztq.mainfragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackLive;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.ztq.R;

import java.util.ArrayList;
import java.util.List;

public class SubFragment_ListLive extends ListFragment {

	/**
	 * The content view that was expanded most recently; it starts null before any tap.
	 */
	private View mliveView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When no live data is available yet, no adapter is set and the list stays empty.
		ArrayList<ZtqPackLive> arrPack = ZtqNetManager.getInstance().getLiveInfo();
		if (arrPack != null) {
			setListAdapter(new FListAdapter(arrPack));
		}
		// ListFragment expects this custom layout to contain a ListView with the id
		// android.R.id.list.
		return inflater.inflate(R.layout.layout_main_life, container, false);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		View content = v.findViewById(R.id.list_item_live_content);
		// Tapping an open row collapses it but leaves mliveView pointing at it; hiding it again
		// later on another tap has no further effect.
		if (content.getVisibility() == View.VISIBLE) {
			content.setVisibility(View.GONE);
		} else {
			if (mliveView != null) {
				onLiveChoice(mliveView, false);
			}
			onLiveChoice(content, true);
			mliveView = content;
		}
	}

	// 实现生活指数联动动画
	private void onLiveChoice(View vLive, boolean bChoice) {
		if (bChoice) {
			vLive.setVisibility(View.VISIBLE);
			vLive.setAnimation(AnimationUtils.loadAnimation(getActivity().getApplication(), R.anim.fade_in));
		} else {
			vLive.setVisibility(View.GONE);
		}
	}

	/**
	 * Wraps the live list without copying it, and rows are rebuilt by position from that list.
	 */
	class FListAdapter extends BaseAdapter {
		private List<ZtqPackLive> Listinfo;

		public FListAdapter(List<ZtqPackLive> infos) {
			Listinfo = infos;
		}

		@Override
		public int getCount() {
			return Listinfo.size();
		}

		@Override
		public Object getItem(int position) {
			// The item is always null and every id is 0. The click handler works only with the
			// tapped view, so it does not depend on these values.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler holer;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity().getApplication()).inflate(R.layout.layout_life_listitem, null);
				holer = new ViewHoler();
				holer.live_label = (TextView) convertView.findViewById(R.id.list_item_live_label);
				holer.live_decs = (TextView) convertView.findViewById(R.id.list_item_live_decs);
				holer.live_info = (TextView) convertView.findViewById(R.id.list_item_live_info);
				holer.live_img = (ImageView) convertView.findViewById(R.id.list_item_live_img);
				// The holder is stored as the tag so that recycled rows skip the findViewById
				// lookups.
				convertView.setTag(holer);
			} else {
				holer = (ViewHoler) convertView.getTag();
			}
			if (Listinfo == null || Listinfo.size() <= 0)
				return convertView;

			ZtqPackLive packlive = Listinfo.get(position);
			// The level string is parsed to set how many dots are drawn; for example, "3" adds
			// three live_point images. A non-numeric level throws NumberFormatException.
			int leve = Integer.valueOf(packlive.level);
			String title = packlive.title;
			String iconName = packlive.icon;
			String info = packlive.info;
			String decs = packlive.descr;
			Bitmap ico = ZtqWeatherImage.getLivePointIcon(getActivity().getApplication(), iconName);
			holer.live_label.setText(title);
			holer.live_decs.setText(decs);
			holer.live_info.setText(info);
			// When no icon is found, a recycled row keeps the image from its previous entry.
			if (ico != null)
				holer.live_img.setImageBitmap(ico);
			LinearLayout pointLayout = (LinearLayout) convertView.findViewById(R.id.list_item_live_layout);
			// Cleared first because convertView is reused; otherwise dots from earlier entries
			// would pile up.
			pointLayout.removeAllViews();
			for (int j = 0; j < leve; j++) {
				ImageView item = new ImageView(getActivity().getApplication());
				item.setImageBitmap(PcsImageMng.getInstance().getImgDrawable(R.drawable.live_point));
				pointLayout.addView(item);
			}
			// The dots are built on every bind but stay hidden.
			pointLayout.setVisibility(View.GONE);
			return convertView;
		}
	}

	static class ViewHoler {
		TextView live_label;
		TextView live_decs;
		TextView live_info;
		ImageView live_img;
	}
}
