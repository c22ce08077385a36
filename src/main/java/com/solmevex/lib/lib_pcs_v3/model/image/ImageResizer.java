/*
 * Shrinks or rotates an image file on a background AsyncTask and writes the result back over the
 * same path as a JPEG. resizeSD and rotateSD each put their arguments into a small holder object,
 * start a task and store the listener in the shared mListener field. The task's onPostExecute then
 * reports the path and a success flag to whichever listener that field holds when the task
 * completes. Both tasks save through saveToSd.
 */
package com.solmevex.lib.lib_pcs_v3.model.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageResizer {

	public interface ImageResizerListener {
		void doneSD(String path, boolean bSuccess);
	}

	private ImageResizerListener mListener = null;

	public ImageResizer() {

	}

	/**
	 * 图片宽高压缩 将长宽按比例压缩到在规定长度maxLength以内
	 * 
	 * @param sdPath
	 * @param maxLength
	 */
	public void resizeSD(String sdPath, int maxLength,
			ImageResizerListener listener) {
		// Overwriting mListener means a task still running from an earlier call reports to this
		// newer listener.
		mListener = listener;
		ResizerPack pack = new ResizerPack();
		pack.path = sdPath;
		pack.maxLength = maxLength;
		ResizerTask task = new ResizerTask();
		task.execute(pack);
	}

	public void rotateSD(String imgPath, int angele,
			ImageResizerListener listener) {
		mListener = listener;
		RotatePack pack = new RotatePack();
		pack.path = imgPath;
		pack.degrees = angele;
		RotateTask task = new RotateTask();
		task.execute(pack);
	}

	/**
	 * 保存修改后的文件
	 * 
	 * @param bm
	 * @param oldPath
	 * @return
	 */
	private boolean saveToSd(Bitmap bm, String oldPath) {
		// The existing file is removed first, then rewritten at JPEG quality 90; false comes back
		// only when the output stream cannot be opened.
		File f = new File(oldPath);
		if (f.exists()) {
			f.delete();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	private class ResizerPack {
		String path = null;
		int maxLength;
	}

	private class ResizerTask extends AsyncTask<ResizerPack, Integer, Boolean> {

		private ResizerPack pack;

		@Override
		protected Boolean doInBackground(ResizerPack... params) {
			pack = params[0];
			if (pack.path == null) {
				return false;
			}
			BitmapFactory.Options op = new BitmapFactory.Options();
			// The first pass decodes only the header, so outWidth and outHeight are filled without
			// allocating pixels.
			op.inJustDecodeBounds = true;
			Bitmap bm = BitmapFactory.decodeFile(pack.path, op); // 此时返回的bm为空
			op.inSampleSize = calSampleSize(op, pack.maxLength);
			op.inJustDecodeBounds = false;
			bm = BitmapFactory.decodeFile(pack.path, op);
			if (bm == null) {
				return false;
			}
			boolean resault = saveToSd(bm, pack.path);
			if (!bm.isRecycled()) {
				bm.recycle();
			}
			return resault;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Runs on the main thread after doInBackground, using the path saved in pack.
			mListener.doneSD(pack.path, result);
		}

		/**
		 * 计算压缩比例，如sampleSize=4表示压缩后宽高都为原来的1/4
		 * 
		 * @param op
		 * @param maxLength
		 * @return
		 */
		private int calSampleSize(BitmapFactory.Options op, int maxLength) {
			int length = op.outHeight;
			if (op.outWidth > op.outHeight) {
				length = op.outWidth;
			}
			// The longer side is divided by maxLength in integer arithmetic and one is added: for
			// a 4000x3000 image with maxLength 1000, 4000/1000 = 4, giving a sample size of 5; a
			// maxLength of zero throws ArithmeticException.
			return (int) Math.ceil((double) (length / maxLength)) + 1;
		}
	}

	private class RotatePack {
		String path = null;
		int degrees;
	}

	private class RotateTask extends AsyncTask<RotatePack, Integer, Boolean> {

		private RotatePack pack;

		@Override
		protected Boolean doInBackground(RotatePack... params) {
			pack = params[0];
			if (pack.path == null) {
				return false;
			}
			rotateBitmapSd(pack.path, pack.degrees);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			mListener.doneSD(pack.path, result);
		}

		/**
		 * 旋转图片
		 * 
		 * @param filePath
		 *            文件路径
		 * @param rotate
		 *            旋转角度
		 */
		public void rotateBitmapSd(String filePath, int rotate) {
			Bitmap bm = BitmapFactory.decodeFile(filePath);
			Matrix m = new Matrix();
			m.postRotate(rotate);
			Bitmap nowBp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), m, true);
			// createBitmap can return the source itself when the transform changes nothing, so the
			// source is recycled only when a new bitmap was made.
			if (nowBp != bm && !bm.isRecycled()) {
				bm.recycle();
			}
			saveToSd(nowBp, filePath);
			if (!nowBp.isRecycled()) {
				nowBp.recycle();
			}
		}

	}

}
