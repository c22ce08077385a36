/*
 * Builds the library's startup settings from the application context, the launcher icon, and
 * NetHelper's network and cache settings. It passes them to ZtqInit before the base onCreate runs.
 * A PcsException from any of these steps is logged and startup continues without that
 * initialization.
 */
package com.solmevex.ztq.activity;

import android.app.Application;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.solmevex.lib.lib_pcs.net.main.PcsException;
import com.solmevex.lib.lib_ztq.pack.ZtqInitSets;
import com.solmevex.lib.lib_ztq.tools.ZtqInit;
import com.solmevex.ztq.R;
import com.solmevex.ztq.network.NetHelper;

public class ZtqApplication extends Application {

	@Override
	public void onCreate() {
		// 初始化配置类
		try {
	        ZtqInitSets sets = new ZtqInitSets();
	        sets.Activity_context = getApplicationContext();
	        sets.Service_context = null;
	        sets.appIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
	        sets.ztqNetSets = NetHelper.getInstance().getZtqNetSets(getApplicationContext());
	     // 设置数据缓存时间
	 		sets.ztqCacheTime = NetHelper.getInstance().getZtqCacheTime(getApplicationContext());
			ZtqInit.getInstance().init(sets);
		} catch (PcsException e) {
			Log.e("", e.getErrMsg());
		}
		super.onCreate();
	}
	
}
