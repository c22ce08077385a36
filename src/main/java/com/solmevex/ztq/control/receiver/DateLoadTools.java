/*
 * Requests warning details for one id and passes the downloaded result pack to a LoadListener.
 * loadWarnInfo builds the request pack, registers a receiver and queues the download. The receiver
 * reacts only to broadcasts whose action equals the pack's name, reads the cached result from
 * PcsDataManager and then unregisters itself.
 */
package com.solmevex.ztq.control.receiver;

import android.content.Context;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;
import com.solmevex.lib_ztq_v3.model.net.warning.PackWarnUp;
import com.solmevex.ztq.control.inter.LoadListener;

/**
 * 网络数据加载工具与UI的控制
 * 
 */
public class DateLoadTools {
	private Context mContext;
	private LoadListener mListener;

	private PcsPackUp upPack;
	private PcsDataBrocastReceiver mReceiver;

	public DateLoadTools(Context context) {
		mContext = context;
	}

	public void setLoadListener(LoadListener listener) {
		mListener = listener;
	}

	/**
	 * 加载预警详细信息
	 * 
	 * @param id
	 */
	public void loadWarnInfo(String id) {
		// upPack is replaced on every call, and the receiver compares broadcasts against whichever
		// pack is current when they arrive.
		upPack = new PackWarnUp();
		((PackWarnUp) upPack).id = id;

		// 监听广播
		mReceiver = getBrocastReceiver();
		// The receiver is registered before the download is queued, so it is already listening
		// when the completion broadcast comes.
		PcsDataBrocastReceiver.registerReceiver(mContext, mReceiver);
		// 发送请求
		PcsDataDownload.addDownload(upPack);
	}

	private PcsDataBrocastReceiver getBrocastReceiver() {
		PcsDataBrocastReceiver mPcsDataBrocastReceiver = new PcsDataBrocastReceiver() {
			@Override
			public void onReceive(String action, String error_msg) {
				// 判断是否是自己请求的数据返回
				if (action.equals(upPack.getName())) {
					if (mListener != null) {
						PcsDataManager pdm = PcsDataManager.getInstance();
						PcsPackDown down = pdm.getNetPack(upPack.getName());
						mListener.onReceived(down);
					}

					// The receiver is unregistered even when no listener is set, so each request
					// produces at most one callback.
					unregisterReceiver(mContext, mReceiver);
					mReceiver = null;
				}
			}
		};
		return mPcsDataBrocastReceiver;
	}
}
