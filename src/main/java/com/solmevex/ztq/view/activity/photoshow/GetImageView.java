package com.solmevex.ztq.view.activity.photoshow;

import android.content.Context;
import android.widget.ImageView;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;

/**
 * 把网络图片（如用户头像）加载到ImageView
 */
public class GetImageView {

	private ImageFetcher imageFetcher = null;

	public void setImageView(Context context, String url, ImageView imageView) {
		if (imageFetcher == null) {
			imageFetcher = new ImageFetcher(context);
		}
		imageFetcher.loadImage(url, imageView, ImageConstant.ImageShowType.SRC);
	}
}
