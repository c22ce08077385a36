/*
 * Moves download events from the worker thread to a listener. Each event's arguments are packed
 * into a Bundle, posted as a Message tagged with a type code, and unpacked in dispatchMessage. The
 * Handler has no Looper argument, so it binds to the looper of the thread that builds this object,
 * and the callbacks run on that thread. The listener is read when a message is dispatched, not
 * when it is sent.
 */
package com.solmevex.lib.lib_pcs_v3.control.file;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 向主线程发送信息
 * 
 * 
 */
@SuppressLint("HandlerLeak")
class PcsFileDownloadNotification implements PcsFileDownloadListener {

	/** 成功的类型 */
	private final int WHAT_SUCC = 1001;
	/** 有错误发生的类型 */
	private final int WHAT_ERR = 1002;
	/** 下载进行中的类型 */
	private final int WHAT_PROGRESS = 1003;

	/** 参数1，下载地址 */
	private final String KEY_URL = "KEY_URL";
	/** 参数2，保存到的本地，绝对路径 */
	private final String KEY_FILE_NAME = "KEY_FILE_NAME";
	/** 参数3，下载提示信息 */
	private final String KEY_ERR_MSG = "KEY_ERR_MSG";
	/** 参数4，文件大小 */
	private final String KEY_NET_SIZE = "KEY_NET_SIZE";
	/** 参数5，已下载大小 */
	private final String KEY_DOWN_SIZE = "KEY_FILE_SIZE";

	/** 监听 */
	private PcsFileDownloadListener mViewListener = null;

	/** Handler */
	private Handler mHandler = new Handler() {

		// Every message is handled here directly, so a callback set on a message would not run.
		public void dispatchMessage(android.os.Message msg) {

			// Events that arrive while no listener is set are dropped, not kept for later.
			if (mViewListener == null) {
				return;
			}

			// 参数
			Bundle param = msg.getData();
			// The keys must match the ones the sender methods below put into the Bundle.
			String url = param.getString(KEY_URL);
			String filefullname = param.getString(KEY_FILE_NAME);

			// 结果
			switch (msg.what) {
			case WHAT_SUCC:
				mViewListener.downloadSucc(url, filefullname);
				break;

			case WHAT_ERR:
				// 错误信息
				String errMsg = param.getString(KEY_ERR_MSG);
				mViewListener.downloadErr(url, filefullname, errMsg);
				break;

			case WHAT_PROGRESS:
				// 网络资源大小
				long netSize = param.getLong(KEY_NET_SIZE);
				// 已下载大小
				long downSize = param.getLong(KEY_DOWN_SIZE);
				mViewListener.progress(url, filefullname, netSize, downSize);
				break;
			}
		};
	};

	/**
	 * The Handler field is initialized here, so the thread that first calls
	 * PcsFileDownload.getInstance must have a Looper.
	 */
	PcsFileDownloadNotification() {
		mViewListener = null;
	}

	/**
	 * 设置监听
	 * 
	 * @param listener
	 */
	public void setViewListener(PcsFileDownloadListener listener) {
		mViewListener = listener;
	}

	@Override
	public void progress(String url, String fileFullName, long netFileSize,
			long downFileSize) {
		Bundle param = new Bundle();
		Message message = new Message();
		param.putString(KEY_URL, url);
		param.putString(KEY_FILE_NAME, fileFullName);
		param.putLong(KEY_NET_SIZE, netFileSize);
		param.putLong(KEY_DOWN_SIZE, downFileSize);
		message.setData(param);
		message.what = WHAT_PROGRESS;
		// sendMessage only queues the message, so the download loop does not wait for the
		// listener.
		mHandler.sendMessage(message);
	}

	@Override
	public void downloadSucc(String url, String fileFullName) {
		Bundle param = new Bundle();
		Message message = new Message();
		param.putString(KEY_URL, url);
		param.putString(KEY_FILE_NAME, fileFullName);
		message.setData(param);
		message.what = WHAT_SUCC;
		mHandler.sendMessage(message);
	}

	@Override
	public void downloadErr(String url, String fileFullName, String errMsg) {
		Bundle param = new Bundle();
		Message message = new Message();
		param.putString(KEY_URL, url);
		param.putString(KEY_FILE_NAME, fileFullName);
		param.putString(KEY_ERR_MSG, errMsg);
		message.setData(param);
		message.what = WHAT_ERR;
		mHandler.sendMessage(message);
	}

}
