package com.solmevex.ztq.control.tool.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享：通过系统的分享面板分享文字或带图片的文字
 */
public class ShareHelper {

	/** 分享图片的文件名 */
	private static final String SHARE_IMAGE = "share.jpg";

	/**
	 * 初始化；系统分享面板无需设置
	 */
	public static void init() {
	}

	public static void share(Activity activity, String text) {
		shareText(activity, text);
	}

	public static void share(Activity activity, String text, Bitmap bitmap) {
		shareImage(activity, text, bitmap);
	}

	/**
	 * 分享文字
	 */
	public static void shareText(Activity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, null));
	}

	/**
	 * 分享图片和文字；图片存为文件后附上，存不下时只分享文字
	 */
	public static void shareImage(Activity activity, String text, Bitmap bitmap) {
		File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir()
				: activity.getCacheDir();
		File file = new File(dir, SHARE_IMAGE);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
			shareText(activity, text);
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
