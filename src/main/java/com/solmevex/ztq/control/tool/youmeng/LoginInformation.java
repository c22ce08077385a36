package com.solmevex.ztq.control.tool.youmeng;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.PcsInit;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib_ztq_v3.model.net.set.PackLoginDown;

/**
 * 登录用户：登录成功后保存的用户ID、昵称、头像地址和平台类型（存于应用的偏好文件，重启后仍在）
 */
public class LoginInformation {

	/** 用户变化时广播的名称（数据广播，错误为空） */
	public static final String NAME = "LoginInformation";

	private static final String PREFS = "login_information";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_NICK_NAME = "nick_name";
	private static final String KEY_HEAD_URL = "head_url";
	private static final String KEY_PLATFORM_TYPE = "platform_type";

	private static LoginInformation instance = null;

	private LoginInformation() {
	}

	public static LoginInformation getInstance() {
		if (instance == null) {
			instance = new LoginInformation();
		}
		return instance;
	}

	private SharedPreferences prefs() {
		return PcsInit.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * 是否已登录：有用户ID即已登录
	 */
	public boolean hasLogin() {
		return !TextUtils.isEmpty(getUserId());
	}

	/**
	 * 用户ID，未登录时为空串
	 */
	public String getUserId() {
		return prefs().getString(KEY_USER_ID, "");
	}

	/**
	 * 昵称
	 */
	public String getUsername() {
		return prefs().getString(KEY_NICK_NAME, "");
	}

	/**
	 * 头像地址
	 */
	public String getUserIconUrl() {
		return prefs().getString(KEY_HEAD_URL, "");
	}

	/**
	 * 保存登录成功的用户
	 */
	public void saveUser(PackLoginDown data) {
		prefs().edit().putString(KEY_USER_ID, data.user_id).putString(KEY_NICK_NAME, data.nick_name)
				.putString(KEY_HEAD_URL, data.head_url).putString(KEY_PLATFORM_TYPE, data.platform_type)
				.commit();
	}

	/**
	 * 告诉各界面登录用户变了
	 */
	public void notifyUserChanged() {
		PcsDataBrocastReceiver.sendBroadcast(PcsInit.getInstance().getContext(), NAME, null);
	}

	/**
	 * 退出登录
	 */
	public void clearLoginInfo() {
		prefs().edit().clear().commit();
		notifyUserChanged();
	}
}
