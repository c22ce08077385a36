/*
 * Requests a user's personal-center photo list and keeps the latest result. reqPersionnal queues
 * the request pack tagged with the logged-in user id. When the broadcast for that pack arrives,
 * the receiver reads the downloaded pack from PcsDataManager and notifies the listener with
 * CENTER. Callers register with onCreate and set the listener before a response arrives, then
 * unregister with onDestory.
 */
package com.solmevex.ztq.model;

import android.content.Context;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPersionnalCenterDown;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPersionnalCenterUp;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoIndexDown;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;

import java.util.List;

/**
 * 图集
 * 
 */
public class UserCenterDB {
	// 单例,程序运行中只会生成一次实例
	private static UserCenterDB instance = null;

	private Context mContext;

	private PackPersionnalCenterDown mPackCenterDown = new PackPersionnalCenterDown();

	private PackPersionnalCenterUp mPackCenterUp = new PackPersionnalCenterUp();

	private PhotoShowDB.PhotoShowDBListener mListener;

	// 获取个人中心数据结果
	private PcsDataBrocastReceiver mReceiver = new PcsDataBrocastReceiver() {

		@Override
		public void onReceive(String nameStr, String errorStr) {
			// Only broadcasts for this request's pack name are handled. mListener is called
			// without a null check, so setListener must run before any response.
			if (nameStr.equals(mPackCenterUp.getName())) {
				mPackCenterDown = (PackPersionnalCenterDown) PcsDataManager
						.getInstance().getNetPack(mPackCenterUp.getName());
				mListener.done(PhotoShowDB.PhotoShowDBListener.ItemCall.CENTER);
			}
		}
	};

	private UserCenterDB() {
	}

	public static UserCenterDB getInstance() {
		if (instance == null) {
			instance = new UserCenterDB();
		}
		return instance;
	}

	/**
	 * 功能描述：注册广播
	 * 
	 * 
	 * 
	 */
	public void onCreate(Context context) {
		mContext = context;
		// 注册广播
		PcsDataBrocastReceiver.registerReceiver(mContext, mReceiver);
	}

	/**
	 * 功能描述：反注册广播
	 * 
	 * 
	 * 
	 */
	public void onDestory() {
		if (instance != null) {
			// 取消广播
			PcsDataBrocastReceiver.unregisterReceiver(mContext, mReceiver);
		}
	}

	/**
	 * 功能描述：设置监听
	 * 
	 * 
	 * 
	 */
	public void setListener(PhotoShowDB.PhotoShowDBListener listener) {
		mListener = listener;
	}

	/**
	 * 功能描述：更新个人中心某一条点赞状态
	 * 
	 * 
	 * 
	 */
	public void setPhotoListRow(PackPhotoIndexDown.PackPhotoIndexRow packPhotoIndexRowPraise) {

		// Replaces in place the first row whose item_id equals the given row's, so a praise-state
		// change reaches the list returned by getPhotoListCenter. If no row matches, the list is
		// left unchanged.
		for (int i = 0; i < mPackCenterDown.imgList.size(); i++) {
			if (mPackCenterDown.imgList.get(i).item_id
					.equals(packPhotoIndexRowPraise.item_id)) {
				mPackCenterDown.imgList.set(i, packPhotoIndexRowPraise);
				break;
			}
		}

	}

	/**
	 * 功能描述：请求个人中心
	 * 
	 * 
	 * 
	 */
	public void reqPersionnal() {
		// user_id
		mPackCenterUp.user_id = LoginInformation.getInstance().getUserId();
		mPackCenterUp.intervalMill = 0;
		PcsDataDownload.addDownload(mPackCenterUp);
	}

	/**
	 * 功能描述：获取个人中心图片列表
	 * 
	 * 
	 * 
	 */
	public List<PackPhotoIndexDown.PackPhotoIndexRow> getPhotoListCenter() {
		// Returns the held pack's list itself, not a copy.
		return mPackCenterDown.imgList;
	}

	public void setPhotoListCenter(PackPersionnalCenterDown packPersionnalCenterDown) {
		mPackCenterDown = packPersionnalCenterDown;
	}

	/**
	 * 功能描述：清除缓存数据
	 * 
	 * 
	 * 
	 */
	public void clearData() {
		// mPackCenterDown stays null until a new response arrives or setPhotoListCenter is called.
		// Until then, getPhotoListCenter and setPhotoListRow depend on that reload.
		mPackCenterDown = null;
	}
}
