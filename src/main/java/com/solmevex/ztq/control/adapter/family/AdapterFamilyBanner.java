/*
 * Supplies ViewPager pages for a list of advertisements, each page showing the advertisement's
 * title and an image loaded through the shared image fetcher. Pages removed in destroyItem go into
 * a pool, and instantiateItem takes from that pool before inflating a new page, so the pager
 * reuses page views instead of creating one per position.
 */
package com.solmevex.ztq.control.adapter.family;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.main.PackAdvertisementDown;
import com.solmevex.ztq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭天气banner广告的适配器
 */
public class AdapterFamilyBanner extends PagerAdapter {
	private Context mContext = null;
	private List<PackAdvertisementDown.Advertisement> list = null;
	private ImageFetcher mImageFetcher = null;
	private LayoutInflater mInflater = null;
	/**
	 * Pool of detached page views. destroyItem adds to it and instantiateItem takes from its
	 * front.
	 */
	private List<View> destroyList = new ArrayList<View>();

	public AdapterFamilyBanner(Context c, List<PackAdvertisementDown.Advertisement> list,ImageFetcher imageFetcher) {
		super();
		this.mContext = c;
		this.list = list;
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}
		this.mImageFetcher=imageFetcher;
	}

	@Override
	public int getCount() {
		return (this.list == null) ? 0 : this.list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// Keep the removed page so a later instantiateItem can rebind it instead of inflating a
		// new one.
		destroyList.add(view);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		// A recycled view still holds the previous advertisement's title and image. Both are
		// overwritten below, so any field added to the page must be set here on every call.
		if(destroyList.isEmpty()){
			view=mInflater.inflate(R.layout.item_family_banner, null);
		}else{
			view=destroyList.remove(0);
		}
		ImageView mImageView=(ImageView) view.findViewById(R.id.imageview);
		TextView tvTitle=(TextView) view.findViewById(R.id.title);
		tvTitle.setText(list.get(position).title);
		// The image URL is the file_url string resource with the advertisement's img_path
		// appended.
		String path = mContext.getString(R.string.file_url)+list.get(position).img_path;
		mImageFetcher.loadImage(path, mImageView,ImageConstant.ImageShowType.SRC);
		// Each page fills the pager's width and wraps its content height.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		container.addView(view,lp);
		return view;
	}
}
