package com.solmevex.ztq.view.activity.photoshow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.FragmentActivityZtq;

/**
 * 实景照片大图（"url"），点击关闭
 */
public class ActivityPhotoFullDetail extends FragmentActivityZtq {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_full_detail);
		setTitleText(R.string.photo_title_detail);
		createImageFetcher(10);
		ImageView imageView = (ImageView) findViewById(R.id.image_photo);
		mImageFetcher.loadImage(getIntent().getStringExtra("url"), imageView, ImageConstant.ImageShowType.SRC);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
