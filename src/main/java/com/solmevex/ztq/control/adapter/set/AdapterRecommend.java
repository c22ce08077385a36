package com.solmevex.ztq.control.adapter.set;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.recommend.PackHotRecommendDown;
import com.solmevex.ztq.R;

import java.util.List;

/**
 * 热门推荐列表：图片和标题
 */
public class AdapterRecommend extends BaseAdapter {

	private Context context;
	private List<PackHotRecommendDown.HotRecommendInfo> list;
	private ImageFetcher imageFetcher;

	public AdapterRecommend(Context context, List<PackHotRecommendDown.HotRecommendInfo> list,
			ImageFetcher imageFetcher) {
		this.context = context;
		this.list = list;
		this.imageFetcher = imageFetcher;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend, null);
		}
		PackHotRecommendDown.HotRecommendInfo info = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(info.title);
		imageFetcher.loadImage(context.getString(R.string.file_url) + info.imgUrl,
				(ImageView) convertView.findViewById(R.id.iv_image), ImageConstant.ImageShowType.SRC);
		return convertView;
	}
}
