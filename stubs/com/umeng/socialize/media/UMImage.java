// Stand-in for the Umeng share SDK (not served): an image to share, from a bitmap or a resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class UMImage extends BaseMediaObject {
	private final Bitmap bitmap;

	public UMImage(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public UMImage(Context context, int resId) {
		this.bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public Bitmap asBitmap() {
		return bitmap;
	}
}
