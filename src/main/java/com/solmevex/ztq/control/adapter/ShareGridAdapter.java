package com.solmevex.ztq.control.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.ztq.R;

/**
 * 分享平台：微信、朋友圈、新浪微博、QQ空间（顺序即点击的位置）
 */
public class ShareGridAdapter extends BaseAdapter {

	private static final int[] NAMES = { R.string.share_weixin, R.string.share_weixin_circle,
			R.string.share_sina, R.string.share_qzone };
	private static final int[] ICONS = { R.drawable.ic_share_weixin, R.drawable.ic_share_weixin_circle,
			R.drawable.ic_share_sina, R.drawable.ic_share_qzone };

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_grid, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(ICONS[position]);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(NAMES[position]);
		return convertView;
	}
}
