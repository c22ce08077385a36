/*
 * Singleton that holds the library's init settings and local storage path. init must run first
 * with settings that hold a context: getContext and both context setters dereference mInitSets,
 * and init itself reads the package name through getContext. initNet and initImage only forward to
 * the network and image managers.
 */
package com.solmevex.lib.lib_pcs.tools;

import android.content.Context;
import android.os.Environment;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.lib.lib_pcs.net.main.PcsException;
import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;
import com.solmevex.lib.lib_pcs.pack.PcsInitSets;
import com.solmevex.lib.lib_pcs.pack.PcsNetSets;

/**
 * Pcs工具包的初始化。
 * 
 */
public class PcsInit {
	// 当前已经实例化的对象
	private static PcsInit instance = null;
	/**
	 * Set by init and null until then.
	 */
	private PcsInitSets mInitSets = null;
	// 本地实际应用存储路径
	private String mStorePath = null;

	public static PcsInit getInstance() {
		if (instance == null) {
			instance = new PcsInit();
		}
		return instance;
	}

	private PcsInit() {
	}

	/**
	 * 初始化
	 * 
	 * @param pcsInitSets
	 *            工具包初始化类。
	 * @throws PcsException
	 */
	public void init(PcsInitSets pcsInitSets) throws PcsException {
		// 工具包初始化配置
		this.mInitSets = pcsInitSets;
		// 本地实际应用存储路径
		this.mStorePath = Environment.getExternalStorageDirectory() + "/"
				+ getContext().getPackageName() + "/";
	}

	/**
	 * 初始化PcsNetMng.
	 * 
	 * @param pcsNetSets
	 *            网络配置。
	 * @throws PcsException
	 */
	public void initNet(PcsNetSets pcsNetSets) throws PcsException {
		PcsNetMng.getInstance().init(pcsNetSets);
	}

	/**
	 * 初始化PcsImageMng.
	 * 
	 * @throws PcsException
	 */
	public void initImage() throws PcsException {
		PcsImageMng.getInstance().init();
	}

	/**
	 * 
	 * @return 获取主程序的上下文。
	 */
	public final Context getContext() {
		// Prefers the activity context and falls back to the service context; the result is null
		// when both are null.
		return mInitSets.Activity_context != null ? mInitSets.Activity_context
				: mInitSets.Service_context;
	}

	/**
	 * 设置主程序的上下文。
	 */
	public void setActivityContext(Context context) {
		// Writes into the same PcsInitSets object that was passed to init, so the caller's object
		// sees the change too.
		mInitSets.Activity_context = context;
	}

	public void setServiceContext(Context context) {
		mInitSets.Service_context = context;
	}

	/**
	 * 
	 * @return 获取本地缓存的地址。
	 */
	public final String getStorePath() {
		// The external storage root, then the package name, then a slash, as in <root>/<package>/.
		// It is null before init.
		return mStorePath;
	}

}
