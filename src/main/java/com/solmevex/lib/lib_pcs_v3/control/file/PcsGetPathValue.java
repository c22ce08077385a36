package com.solmevex.lib.lib_pcs_v3.control.file;

import android.content.Context;

import com.solmevex.lib.lib_pcs_v3.PcsInit;

import java.io.File;

/**
 * 本地存储路径
 */
public class PcsGetPathValue {

	/*单例*/
	private static PcsGetPathValue instance = null;

	private PcsGetPathValue() {
	}

	public static PcsGetPathValue getInstance() {
		if (instance == null) {
			instance = new PcsGetPathValue();
		}
		return instance;
	}

	/**
	 * 存储根目录(结尾不带"/")，需先PcsInit.init
	 * @return 路径
	 */
	public String getStorage() {
		Context context = PcsInit.getInstance().getContext();
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {//外部存储不可用
			dir = context.getFilesDir();
		}
		return dir.getPath();
	}

	/**
	 * 下载的应用目录(结尾带"/")
	 * @return 路径
	 */
	public String getAppPath() {
		return getStorage() + "/app/";
	}

	/**
	 * 图片目录(结尾带"/")
	 * @return 路径
	 */
	public String getImagePath() {
		return getStorage() + "/image/";
	}
}
