/*
 * Singleton list of pending request keys, stored as strings (a request packet's toString or a
 * url), so they can all be cancelled at once. Duplicates are kept, and each remove drops only the
 * first equal entry.
 */
package com.solmevex.lib.lib_pcs.net.main;

import com.solmevex.lib.lib_pcs.pack.PcsJsonUpPacket;

import java.util.ArrayList;

/**
 * 请求参数缓存处理
 * @category 请求参数缓存管理处理
 */
public class PcsNetReqList {
	/**
	 * 请求参数列表
	 */
	private ArrayList<String> mReqList = new ArrayList<String>();

	private static PcsNetReqList instance = null;

	private PcsNetReqList() {
	}

	public static PcsNetReqList getInstance() {
		if (instance == null) {
			instance = new PcsNetReqList();
		}
		return instance;
	}

	/**
	 * 加请求参数
	 */
	public void addReq(PcsJsonUpPacket upJson) {
		mReqList.add(upJson.toString());
	}
	/**
	 * 加请求参数
	 */
	public void addReq(String url) {
		mReqList.add(url);
	}
	
	/**
	 * 推请求参数
	 */
	public void removeReq(PcsJsonUpPacket upJson) {
		mReqList.remove(upJson.toString());
	}
	
	/**
	 * 推请求参数
	 */
	public void removeReq(String url) {
		mReqList.remove(url);
	}
	
	/**
	 * 取消所有请求
	 */
	public void cancelAllreq() {
		// Every entry, whichever way it was added, is cancelled through the String overload of
		// PcsNetMng.cancelDownload, and then the list is emptied.
		for (int i = 0; i < mReqList.size(); i++) {
			String strKey = mReqList.get(i);
			PcsNetMng.getInstance().cancelDownload(strKey);
		}
		mReqList.clear();
	}

}
