package com.solmevex.lib.lib_pcs_v3.model.image;

/**
 * 图片压缩：把图片缩到最长边不超过给定值，存回原文件（ImageResizer.resizeSD），完成后在主线程回调
 */
public class ImageCompressor {

	public interface CompressListener {
		/**
		 * @param filePath 压缩后的文件（即原文件）
		 * @param success  是否成功
		 */
		void onCompressed(String filePath, boolean success);
	}

	public void compress(String filePath, int maxSize, final CompressListener listener) {
		new ImageResizer().resizeSD(filePath, maxSize, new ImageResizer.ImageResizerListener() {
			@Override
			public void doneSD(String path, boolean bSuccess) {
				listener.onCompressed(path, bSuccess);
			}
		});
	}
}
