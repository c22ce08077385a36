/*
 * Registers the device with the XG push SDK, stores the returned token under "push_token" through
 * PushTag, and tells an optional RegGXResult listener whether registration worked. registerLive
 * hooks this singleton into ActivityMain's lifecycle informer. On create it registers a data
 * receiver and uploads the token plus the currently shown city as a PackPushUp. When the
 * "gz_set_pushtag" reply carries result "1", submitResult is set and the city is saved, and from
 * then on each onResume submits again. initPushTag separately writes the alert switches and four
 * thresholds, filling defaults when a threshold is missing.
 */
package com.solmevex.ztq.control.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.control.log.Log;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.set.PackPushDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackPushUp;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleReceiver;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.model.PushTag;
import com.solmevex.ztq.view.activity.main.ActivityMain;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * 信鸽推送注册工具
 */
public class RegisterXGPushTool implements InterLifeCycleReceiver {
	/**
	 * Created by getInstance on its first call, with no locking.
	 */
	private static RegisterXGPushTool instance;
	/**
	 * Set to true only by a successful registration callback and never reset here, so a later
	 * failure leaves an earlier true in place.
	 */
	public boolean Result = false;
	/**
	 * Optional; when null, the registration outcome is only logged.
	 */
	private RegGXResult listener;
	
	private RegisterXGPushTool() {

	}

	public static RegisterXGPushTool getInstance() {
		if (instance == null) {
			instance = new RegisterXGPushTool();
		}
		return instance;
	}

	/** 注册推送，成功后保存token */
	public void regist(final Context context) {		
		XGPushConfig.enableDebug(context, false);
		// Registration is asynchronous, so the token and Result are not ready when regist returns;
		// they are set later in onSuccess.
		XGPushManager.registerPush(context, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				Log.i("z","+++ register push success. token:" + data);
				// The callback data is cast to String and saved under "push_token", the key
				// commitServer reads back.
				PushTag.getInstance().savePushTagString(context, "push_token", (String)data);
				Result = true;
				if(listener != null){
					listener.result(true);
				}
			}
			@Override
			public void onFail(Object data, int errCode, String msg) {
				// A failure tells the listener false but leaves Result untouched.
				if(listener != null){
					listener.result(false);
				}
				Log.i("z","+++ register push fail. token:" + data
						+ ", errCode:" + errCode + ",msg:" + msg);
			}
		});
		// MIUI 上需手动启动推送服务
		if (isMIUI()) {
			Intent service = new Intent(context, XGPushService.class);
			context.startService(service);
		}
	}

	public void setListener(RegGXResult listener) {
		this.listener = listener;
	}

	public interface RegGXResult{
		void result(boolean isSuccess);
	}
	
	/**
	 * Runs getprop for the MIUI version property and reads only the first output line; an
	 * IOException while starting or reading gives false.
	 */
	private static boolean isMIUI() {
		String line = null;
		boolean result = false;

		String propName = "ro.miui.ui.version.name";
		BufferedReader input = null;
		try {
			Process p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(
					p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			return result;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {

				}
			}
		}
		// Any non-empty line counts as MIUI, e.g. "V12" gives true; no output gives null or "" and
		// so false.
		if (!TextUtils.isEmpty(line))
			result = true;
		return result;
	}
	
	/**
	 * Set by registerLive and used by the lifecycle callbacks, commitServer and mReceiver, so
	 * registerLive must run before any of them.
	 */
	private Context mainContext;
	/***
	 * 重推，刷新数据使用
	 * @param context
	 */
	public void registerLive(Context context){
		mainContext = context;
		// After this, ActivityMain's lifecycle events reach the callbacks below.
		ActivityMain.getLifeCycleInformer().addReceiver(this);
	}
	
	/**
	 * Does nothing when no city is shown; otherwise it queues the upload, and the reply arrives
	 * later through mReceiver.
	 */
	public void commitServer(){
		PackAttrCityInfo city = CityDB.getInstance().getCurrShowCity();
		if (city != null) {
			PackPushUp pushUp = new PackPushUp();
			// 设置消息超时时间为0，表示无论消息数据返回成功与否，都发送网络请求
			pushUp.intervalMill = 0;
			pushUp.token = PushTag.getInstance().getPushTagString(mainContext, "push_token");
			pushUp.push_city = city.id;
			PcsDataDownload.addDownload(pushUp);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The receiver is registered before commitServer queues the request, so the
		// "gz_set_pushtag" reply can reach mReceiver.
		PcsDataBrocastReceiver.registerReceiver(mainContext, mReceiver);
		commitServer();
	}

	@Override
	public void onResume() {
		// Before the server has accepted a submit, resuming sends nothing.
		if(submitResult){
			commitServer();
		}
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {
		// Any exception while unregistering is ignored so destroy goes on.
		try {
			PcsDataBrocastReceiver.unregisterReceiver(mainContext, mReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	/***
	 * 推送数据通知
	 */
	private PcsDataBrocastReceiver mReceiver = new PcsDataBrocastReceiver() {
			@Override
			public void onReceive(String actionStr, String errorStr) {
				// Acts only on a non-empty "gz_set_pushtag" action with no error, then reads the
				// cached PackPushDown stored under that name.
				if (!TextUtils.isEmpty(actionStr)) {
					if (TextUtils.isEmpty(errorStr)) {
						if ("gz_set_pushtag".equals(actionStr)) {
							PackPushDown pack = (PackPushDown) PcsDataManager
									.getInstance().getNetPack(
											"gz_set_pushtag");
							if (pack != null) {
								submitResult(pack);
							}
						}
					}
				}
			}

			private void submitResult(PackPushDown pack) {
				// Only result "1" counts as accepted; any other value changes nothing.
				if ("1".equals(pack.result)) {
					submitResult = true;
					PackAttrCityInfo city = CityDB.getInstance().getCurrShowCity();
					PushTag.getInstance().savePushTagString(
							mainContext, "yjxx_city", city.id);
					PushTag.getInstance().savePushTagString(
							mainContext, "yjxx_city_name", city.name);
				}
			}
	};
	/**
	 * Once true it is never reset here, so every later onResume resubmits.
	 */
	public boolean submitResult = false;
	/**
	 * 初始化消息推送开关
	 */
	public void initPushTag(Context context, Map<String, String> mapAttr) {

		// 其中的值表示是否显示当前预警
		PushTag.getInstance().savePushTagString(context, "yjxx_r", "1");
		// Flags are copied straight from mapAttr; a missing key passes null to savePushTagString.
		PushTag.getInstance().savePushTagString(context, "yjxx_o",mapAttr.get("yjxx_o"));
		PushTag.getInstance().savePushTagString(context, "yjxx_b",mapAttr.get("yjxx_b"));
		PushTag.getInstance().savePushTagString(context, "yjxx_y",mapAttr.get("yjxx_y"));
		PushTag.getInstance().savePushTagString(context,"tips_holiday",mapAttr.get("tips_holiday"));
		PushTag.getInstance().savePushTagString(context,"tips_jieqi",mapAttr.get("tips_jieqi"));
		PushTag.getInstance().savePushTagString(context,"tips_special",mapAttr.get("tips_special"));
		PushTag.getInstance().savePushTagString(context,"tips_notice",mapAttr.get("tips_notice"));
		PushTag.getInstance().savePushTagString(context,"tips_activity",mapAttr.get("tips_activity"));
		
		// Each threshold follows the same rule. An empty or missing value stores a default and
		// turns its switch off; a present value is stored with its switch on. For example, no
		// temp_h gives "38" and false, while temp_h "35" gives "35" and true.
		String temp_h = mapAttr.get("temp_h");
		if(TextUtils.isEmpty(temp_h)){
			PushTag.getInstance().savePushTagString(context, "temp_h","38");
			PushTag.getInstance().savePushTagBoolean(context,"temp_h_switch", false);
		}else{
			PushTag.getInstance().savePushTagString(context, "temp_h",temp_h);
			PushTag.getInstance().savePushTagBoolean(context,"temp_h_switch", true);
		}
		
		String temp_l = mapAttr.get("temp_l");
		if(TextUtils.isEmpty(temp_l)){
			// Default "5" when temp_l is missing.
			PushTag.getInstance().savePushTagString(context, "temp_l","5");
			PushTag.getInstance().savePushTagBoolean(context,"temp_l_switch", false);
		}else{
			PushTag.getInstance().savePushTagString(context, "temp_l",temp_l);
			PushTag.getInstance().savePushTagBoolean(context,"temp_l_switch", true);
		}
		
		String vis_l = mapAttr.get("vis_l");
		if(TextUtils.isEmpty(vis_l)){
			// Default "200" when vis_l is missing.
			PushTag.getInstance().savePushTagString(context, "vis_l","200");
			PushTag.getInstance().savePushTagBoolean(context,"vis_l_switch", false);
		}else{
			PushTag.getInstance().savePushTagString(context, "vis_l",vis_l);
			PushTag.getInstance().savePushTagBoolean(context,"vis_l_switch", true);
		}
		
		String hum_l = mapAttr.get("hum_l");
		if(TextUtils.isEmpty(hum_l)){
			// Default "30" when hum_l is missing.
			PushTag.getInstance().savePushTagString(context, "hum_l","30");
			PushTag.getInstance().savePushTagBoolean(context,"hum_l_switch", false);
		}else{
			PushTag.getInstance().savePushTagString(context, "hum_l",hum_l);
			PushTag.getInstance().savePushTagBoolean(context,"hum_l_switch", true);
		}

	}
}
