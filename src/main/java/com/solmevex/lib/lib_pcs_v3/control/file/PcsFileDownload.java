/*
 * Downloads one URL at a time to a local path on the executor from PcsInit. Each task writes to
 * "<path>.temp" and renames it once the bytes read equal the reported Content-Length, or when the
 * stream ends if the length is unknown. downloadFile starts a task only while none is running, and
 * cancel sets a flag that the copy loop checks after each chunk. The mRun field marks the current
 * task, so a replaced task stops early and never clears the running flag. Progress, success and
 * errors go through the notification object to the listener, and a finished .apk is handed to the
 * installer.
 */
package com.solmevex.lib.lib_pcs_v3.control.file;

import android.content.Intent;
import android.net.Uri;

import com.solmevex.lib.lib_pcs_v3.PcsInit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

/**
 * 下载文件<br>
 * 本下载器只能下达一个任务直至完成，无法并发
 */
public class PcsFileDownload {

	/** 唯一实例 */
	private static PcsFileDownload instance = null;

	/** 下载任是否在执行 */
	private volatile boolean mIsRunning = false;
	/** 下载是否取消 */
	private volatile boolean mIsCancel = false;
	/** 监听 */
	private PcsFileDownloadNotification mNotification = null;
	/** 下载地址 */
	private String mUrl = null;
	/** 保存到的本地路径(绝对路径) */
	private String mFileFullName = null;
	/** 当前下载任务，取消后再下载时旧任务不再是当前任务 */
	private volatile MyRun mRun = null;

	private PcsFileDownload() {
		mNotification = new PcsFileDownloadNotification();
	}

	/**
	 * 获取唯一实例
	 * 
	 * @return
	 */
	public static PcsFileDownload getInstance() {
		// Created on the first call, so every caller shares one running flag, one cancel flag and
		// one listener.
		if (instance == null) {
			instance = new PcsFileDownload();
		}
		return instance;
	}

	/**
	 * 下载文件
	 * 
	 * @param listener
	 *            下载监听
	 * @param url
	 *            下载地址
	 * @param fileFullName
	 *            保存到的本地路径
	 */
	public void downloadFile(PcsFileDownloadListener listener, String url,
			String fileFullName) {
		// A call made while a task is running is ignored, including its listener, url and path.
		if (!mIsRunning) {
			mIsRunning = true;
			// Cleared so that an earlier cancel does not stop the new task at its first chunk.
			mIsCancel = false;
			mNotification.setViewListener(listener);
			// These must be set before MyRun is built, because its field initializers copy them.
			mUrl = url;
			mFileFullName = fileFullName;

			// 启动线程
			mRun = new MyRun();
			PcsInit.getInstance().getExecutorService().execute(mRun);
		}
	}

	/**
	 * 获取文件下载任务是否在执行中
	 * 
	 * @return true：在执行中
	 */
	public boolean getIsRunning() {
		return mIsRunning;
	}

	/**
	 * 取消下载
	 */
	public void cancel() {
		// Clearing the running flag lets downloadFile start again at once; the old task then sees
		// mRun != this and stops after its current chunk.
		mIsRunning = false;
		mIsCancel = true;
	}

	/**
	 * 更换监听(当界面切换时，将使用新的监听来接收状态变化)
	 * 
	 * @param listener
	 */
	public void setDownloadListener(PcsFileDownloadListener listener) {
		// Only the receiver changes; events already queued are delivered to this listener.
		mNotification.setViewListener(listener);
	}

	/**
	 * 下载任务
	 * 
	 */
	private class MyRun implements Runnable {
		/** 本任务的地址和路径，不随之后的下载改变 */
		private final String mUrl = PcsFileDownload.this.mUrl;
		private final String mFileFullName = PcsFileDownload.this.mFileFullName;

		@Override
		public void run() {

			
			// Both checks run before any directory or file work.
			if (mUrl == null) {
				throw new RuntimeException("url is null!");
			}

			if (mFileFullName == null) {
				throw new RuntimeException("fileFullName is null!");
			}

			File file = new File(mFileFullName);
			// Creates missing parent directories so that the temp file can be opened.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}

			// A leftover temp file from a cancelled run is removed, so each run writes from byte
			// 0.
			File fileTemp = new File(file.getPath() + ".temp");
			if (fileTemp.exists()) {
				fileTemp.delete();
			}

			try {

				// 获取网络资源
				HttpGet get = new HttpGet(mUrl);
				HttpResponse response = PcsInit.getInstance()
						.getHttpClient().execute(get);
				// 获取资源大小
				long netFileSize = response.getEntity().getContentLength();

				// 如果本地文件存在(一定下载完毕的)
				if (file.exists() && file.length() == netFileSize) {
					mNotification.downloadSucc(mUrl, mFileFullName);
					openIfAPK(file);
					return;
				} else if (file.exists()) {
					// 删除已下载的文件
					file.delete();
				}

				// writeFile seeks to this offset and counts up from it.
				long downFileSize = 0;
				writeFile(fileTemp, downFileSize, netFileSize, response);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				mNotification.downloadErr(mUrl, mFileFullName, e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				mNotification.downloadErr(mUrl, mFileFullName, e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				mNotification.downloadErr(mUrl, mFileFullName, e.getMessage());
			} finally {
				// Only the current task clears the flag, so a replaced task ending late leaves a
				// newer download marked as running.
				if (mRun == this) {
					mIsRunning = false;
				}
			}
		}

		/**
		 * 写文件
		 * 
		 * @param fileTemp
		 * @param downFileSize
		 * @param netFileSize
		 * @param response
		 */
		private void writeFile(File fileTemp, long downFileSize,
				long netFileSize, HttpResponse response) {

			// 写文件
			RandomAccessFile output = null;
			InputStream input = null;
			try {
				input = response.getEntity().getContent();
				if (input == null) {
					mNotification.downloadErr(mUrl, mFileFullName,
							"InputStream is null");
					return;
				}

				output = new RandomAccessFile(fileTemp, "rw");
				// Past the end of the new empty file, so writing starts at byte 0.
				output.seek(downFileSize);

				byte[] buffer = new byte[1024];
				int numread = 0;
				// The loop ends when read returns -1 at end of stream.
				while ((numread = input.read(buffer)) > 0) {
					output.write(buffer, 0, numread);
					downFileSize += numread;
					// Reported once per chunk of up to 1024 bytes; a 3000-byte file gives 1024,
					// 2048 and then 3000, which equals the size and triggers the rename.
					mNotification.progress(mUrl, mFileFullName, netFileSize,
							downFileSize);
					// 下载完毕
					if (downFileSize == netFileSize) {
						// 重命名文件
						File f = new File(mFileFullName);
						fileTemp.renameTo(f);
						// The installer is started before the success event is queued.
						openIfAPK(f);
						mNotification.downloadSucc(mUrl, mFileFullName);
						break;
					}
					// 如果退出
					if (mIsCancel || mRun != this) {
						// A cancelled or replaced task keeps its partial temp file and sends no
						// event.
						break;
					}
				}
				// 未知大小时，读完即下载完毕
				if (netFileSize < 0 && !mIsCancel && mRun == this) {
					// Reached only when the length is unknown and the stream ended without a
					// cancel or a newer task; everything read counts as the complete file.
					File f = new File(mFileFullName);
					fileTemp.renameTo(f);
					openIfAPK(f);
					mNotification.downloadSucc(mUrl, mFileFullName);
				}

			} catch (IllegalStateException e) {
				e.printStackTrace();
				mNotification.downloadErr(mUrl, mFileFullName, e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				mNotification.downloadErr(mUrl, mFileFullName, e.getMessage());
			} finally {
				// Both streams are closed on every path, including the early return for a null
				// stream.
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * 如果是apk，下载完毕后启动安装
		 * 
		 * @param apkFile
		 */
		private void openIfAPK(File apkFile) {
			// The suffix check ignores case, so ".APK" also triggers installation.
			if (apkFile.getName().toLowerCase().endsWith(".apk")) {
				Intent intent = new Intent();
				// Needed to start an activity from a context that is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				PcsInit.getInstance().getContext().startActivity(intent);
			}
		}
	}

}
