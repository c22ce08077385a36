package com.drametro.ztqwebo.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 微博分享入口：先让用户在items中选择平台(0 新浪，1 腾讯)，再由该平台分享
 */
public final class ZtqWeibo {

	private Activity mActivity;
	private String[] items;

	public ZtqWeibo(Activity activity, String[] items) {
		mActivity = activity;
		this.items = items;
	}

	/**
	 * 分享带图片的微博，picture为null时只分享文字
	 */
	public void share(final String weiboContent, final byte[] picture) {
		new AlertDialog.Builder(mActivity).setItems(items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							ZtqSinaWeibo.newInstance(mActivity).share(weiboContent, picture);
							break;
						case 1:
							ZtqTencentWeibo.newInstance(mActivity).share(weiboContent, picture);
							break;
						default:
							break;
						}
					}
				}).show();
	}

	/**
	 * 把图片字节写入缓存目录下的图片文件(每次覆盖)，没有图片或写入失败时返回null
	 */
	public static File generalImage(Context context, byte[] picture) {
		if (picture == null || picture.length == 0) {
			return null;
		}
		// 优先外部缓存目录，以便其它应用能读取分享的图片
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		File file = new File(dir, "weibo_share.jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(picture);
			out.close();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
