/*
 * Answers two questions about the device's active network through ConnectivityManager: whether it
 * is connected, and whether it is Wi-Fi. With no active network, both return false.
 */
package com.drametro.ztqwebo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检测网络
 *
 */
public final class ChkNetWork {

	public static final  boolean isConnected(Context cxt) {
		boolean issuc=false;
		ConnectivityManager _conn=(ConnectivityManager)cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo _network=_conn.getActiveNetworkInfo();
		if(_network!=null)
		{
			issuc=_network.isConnected();
		}
		return issuc;
		
	}
	
	/**
	 * 
	 * @param cxt
	 * @return true代表wifi
	 */
	public static final boolean isWifi(Context cxt)
	{
		boolean issuc=false;
		ConnectivityManager _conn=(ConnectivityManager)cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo _network=_conn.getActiveNetworkInfo();
		if(_network!=null)
		{
			// Decided from the network type alone, without consulting isConnected.
			int type=_network.getType();
			issuc= type==ConnectivityManager.TYPE_WIFI;
		}
		return issuc;
		
	}
}
