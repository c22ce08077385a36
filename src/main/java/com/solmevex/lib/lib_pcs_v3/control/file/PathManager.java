package com.solmevex.lib.lib_pcs_v3.control.file;

/**
 * 照片和视频的存储目录（在PcsGetPathValue的存储根目录下）
 */
public class PathManager {

	private static PathManager instance = null;

	private PathManager() {
	}

	public static PathManager getInstance() {
		if (instance == null) {
			instance = new PathManager();
		}
		return instance;
	}

	/**
	 * 照片目录(结尾带"/")，不存在时创建
	 */
	public String getPhotoPath() {
		return makeDir(PcsGetPathValue.getInstance().getStorage() + "/photo/");
	}

	/**
	 * 视频目录(结尾带"/")，不存在时创建
	 */
	public String getVideoPath() {
		return makeDir(PcsGetPathValue.getInstance().getStorage() + "/video/");
	}

	private String makeDir(String path) {
		new java.io.File(path).mkdirs();
		return path;
	}
}
