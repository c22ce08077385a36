package com.solmevex.lib.lib_pcs_v3.model.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：在后台线程把图片缩到最长边不超过给定值，以JPEG存回原文件，完成后在主线程回调
 */
public class ImageCompressor {

	/** JPEG质量 */
	private static final int QUALITY = 80;

	public interface CompressListener {
		/**
		 * @param filePath 压缩后的文件（即原文件）
		 * @param success  是否成功
		 */
		void onCompressed(String filePath, boolean success);
	}

	public void compress(final String filePath, final int maxSize, final CompressListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean success = compressFile(filePath, maxSize);
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onCompressed(filePath, success);
					}
				});
			}
		}).start();
	}

	private boolean compressFile(String filePath, int maxSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int longest = Math.max(options.outWidth, options.outHeight);
		if (longest <= 0) {
			return false;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (longest / (options.inSampleSize * 2) >= maxSize) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		if (bitmap == null) {
			return false;
		}
		int bitmapLongest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (bitmapLongest > maxSize) {
			float scale = (float) maxSize / bitmapLongest;
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filePath);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
