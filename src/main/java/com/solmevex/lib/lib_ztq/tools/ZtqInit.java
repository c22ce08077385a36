/*
 * Keeps the first ZtqInitSets passed in and, on that first init, hands its contexts to the lower
 * PcsInit layer, then sets up that layer's network, with settings derived from ZtqNetManager, and
 * its image loading. Later init calls only replace the contexts that are non-null. Every getter
 * reads mInitSets directly, so init must have run before any of them is called.
 */
package com.solmevex.lib.lib_ztq.tools;

import android.content.Context;
import android.graphics.Bitmap;

import com.solmevex.lib.lib_pcs.net.main.PcsException;
import com.solmevex.lib.lib_pcs.pack.PcsInitSets;
import com.solmevex.lib.lib_pcs.pack.PcsNetSets;
import com.solmevex.lib.lib_pcs.tools.PcsInit;
import com.solmevex.lib.lib_ztq.net.ZtqCacheTime;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqInitSets;
import com.solmevex.lib.lib_ztq.pack.ZtqNetSets;

/**
 * 初始化
 */
public class ZtqInit {

	/**
	 * Created lazily by getInstance and never reset, so init state lasts for the process.
	 */
	private static ZtqInit instance = null;
	// 初始化信息包
	private ZtqInitSets mInitSets = null;

	private ZtqInit() {

	}

	/**
	 * 获取实例
	 */
	public static ZtqInit getInstance() {
		if (instance == null) {
			instance = new ZtqInit();
		}
		return instance;
	}

	/**
	 * 初始化
	 * 
	 * @param ztqInitSets
	 *            初始化信息对象
	 * @throws PcsException
	 */
	public void init(ZtqInitSets ztqInitSets) throws PcsException {

		// mInitSets is assigned first because getZtqNetSets below reads it to build the network
		// settings.
		if (null == mInitSets) {
			mInitSets = ztqInitSets;

			PcsInitSets pcsInitSets = new PcsInitSets();
			pcsInitSets.Activity_context = ztqInitSets.Activity_context;
			pcsInitSets.Service_context = ztqInitSets.Service_context;
			// 对下层库的初始化
			PcsInit.getInstance().init(pcsInitSets);
			PcsNetSets pcsNetSets = ZtqNetManager.getInstance().getPcsNetSets(
					getZtqNetSets());
			PcsInit.getInstance().initNet(pcsNetSets);
			PcsInit.getInstance().initImage();
		} else {
			// 已初始化时只更新上下文
			if (null != ztqInitSets.Activity_context) {
				mInitSets.Activity_context = ztqInitSets.Activity_context;
				PcsInit.getInstance().setActivityContext(
						ztqInitSets.Activity_context);
			}
			if (null != ztqInitSets.Service_context) {
				mInitSets.Service_context = ztqInitSets.Service_context;
				PcsInit.getInstance().setServiceContext(
						ztqInitSets.Service_context);
			}
		}
	}

	/**
	 * 获取上下文
	 * 
	 * @return Context 上下文
	 */
	public Context getContext() {

		// Prefers the activity context and falls back to the service context, which may also be
		// null.
		if (null != getActivityContext()) {
			return getActivityContext();
		} else {
			return getServiceContext();
		}
	}

	/**
	 * 获取用来起Activity的上下文
	 * 
	 * @return Context 上下文
	 */
	public Context getActivityContext() {
		return mInitSets.Activity_context;
	}

	/**
	 * 获取用来起Service的上下文
	 * 
	 * @return Context 上下文
	 */
	public Context getServiceContext() {
		return mInitSets.Service_context;
	}

	public Bitmap getAppIcon() {
		return mInitSets.appIcon;
	}

	public ZtqNetSets getZtqNetSets() {
		return mInitSets.ztqNetSets;
	}
	
	public ZtqCacheTime getZtqCahceTime() {
		return mInitSets.ztqCacheTime;
	}

}
