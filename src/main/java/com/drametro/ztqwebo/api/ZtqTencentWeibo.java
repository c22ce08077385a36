package com.drametro.ztqwebo.api;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.weibo.api.Oauth2AccessToken;
import com.tencent.weibo.api.TencentApi;
import com.tencent.weibo.api.TencentWeibo;
import com.tencent.weibo.api.TencentWeiboAuthListener;
import com.tencent.weibo.beans.OAuthV2;
import com.tencent.weibo.exceptions.TencentWeiboException;
import com.tencent.weibo.exceptions.ZtqWeiboDialogError;
import com.weibo.sdk.android.SinaWeiboAuthListener;
import com.weibo.sdk.android.SinaWeiboException;
import com.weibo.sdk.android.WeiboDialogError;
import com.drametro.ztqwebo.util.AccessTokenKeeper;
import com.drametro.ztqwebo.util.TencentWeiboDb;
import com.drametro.ztqwebo.view.BaseShareActivity;
import com.drametro.ztqwebo.view.TencentShareActivity;
import com.drametro.ztqwebo.view.ZtqWeiboActivity;

import java.io.File;

/**
 * 腾讯微博SDK
 * 
 */
public final class ZtqTencentWeibo extends TencentWeibo implements IWeiboShare {

	public static final ZtqTencentWeibo newInstance(Context context) {
		return new ZtqTencentWeibo(context);
	}

	private ZtqTencentWeibo(Context context) {
		// 隐式授权：回调地址的#后带回access_token、expires_in、openid、openkey
		super(APP_KEY, REDIRECT_URL, URL_AUTHORIZE, "token");
		mActivity = context;
	}

	// 申请分配得到的client_id，与TencentShareActivity中的一致
	public static final String APP_KEY = "YOUR_TENCENT_CLIENT_ID";
	/**
	 * 回调URL必须和申请到的APP_KEY一起登记
	 */
	public static final String REDIRECT_URL = "YOUR_TENCENT_REDIRECT_URL";
	private static final String URL_AUTHORIZE = "https://open.t.qq.com/cgi-bin/oauth2/authorize";

	private Context mActivity = null;
	// 授权前未完成的分享，授权成功后补发
	private String weiboContent;
	private String weiboImgPath;

	@Override
	public void goAuthorize() {
		authorize(mActivity, tencAutherListener);
	}

	@Override
	public boolean isAuthorizeExpired() {
		return TextUtils.isEmpty(getToken())
				|| !((Oauth2AccessToken) AccessTokenKeeper.readAccessToken(
						WeiboType.TENCENT, mActivity)).isSessionValid()
				|| AccessTokenKeeper.isDataEmpty(WeiboType.TENCENT, mActivity);
	}

	@Override
	public String getToken() {
		return ((Oauth2AccessToken) AccessTokenKeeper.readAccessToken(
				WeiboType.TENCENT, mActivity)).getToken();
	}

	@Override
	public String getExpireTime() {
		return String.valueOf(((Oauth2AccessToken) AccessTokenKeeper.readAccessToken(
				WeiboType.TENCENT, mActivity)).getExpiresTime());
	}

	/**
	 * 保存授权结果：token存入AccessTokenKeeper，token、openid、openkey存入TencentWeiboDb
	 * 
	 * @return token有效时为true
	 */
	private boolean keepToken(Bundle values) {
		accessToken = new Oauth2AccessToken(values.getString(KEY_TOKEN),
				values.getString(KEY_EXPIRES));
		if (!accessToken.isSessionValid()) {
			return false;
		}
		AccessTokenKeeper.keepAccessToken(WeiboType.TENCENT, mActivity, accessToken);
		TencentWeiboDb.saveAccessToken(mActivity, accessToken.getToken());
		TencentWeiboDb.saveOpenId(mActivity, values.getString("openid"));
		TencentWeiboDb.saveOpenKey(mActivity, values.getString("openkey"));
		return true;
	}

	/**
	 * 用于获取微博授权的TencentWeiboAuthListener对象
	 */
	private final TencentWeiboAuthListener tencAutherListener = new TencentWeiboAuthListener() {
		@Override
		public void onComplete(Bundle values) {
			if (keepToken(values)) {
				Toast.makeText(mActivity, "授权成功", Toast.LENGTH_SHORT).show();
				// 补发触发授权的分享
				if (weiboContent != null) {
					share(weiboContent, weiboImgPath);
				}
			}
		}

		@Override
		public void onWeiboException(TencentWeiboException e) {
			Toast.makeText(mActivity, "授权失败", Toast.LENGTH_LONG).show();
			System.out.println("========>>> 腾讯授权onWeiboException:" + e.getMessage());
		}

		@Override
		public void onError(ZtqWeiboDialogError e) {
			Toast.makeText(mActivity, "授权失败", Toast.LENGTH_LONG).show();
			System.out.println("========>>> 腾讯授权on error:" + e.getMessage());
		}

		@Override
		public void onCancel() {
			System.out.println("========>>> 腾讯授权onCancel");
		}
	};

	@Override
	public void share(String weiboContent) {
		share(weiboContent, (String) null);
	}

	@Override
	public <T> void share(String weiboContent, T insertPicture) {
		// 图片可以是路径String或File，其它类型只分享文字
		String picPath = null;
		if (insertPicture instanceof String) {
			picPath = (String) insertPicture;
		} else if (insertPicture instanceof File) {
			picPath = ((File) insertPicture).getAbsolutePath();
		}
		if (!isAuthorizeExpired()) {
			goToShareActivity(weiboContent, picPath);
		} else {
			this.weiboContent = weiboContent;
			this.weiboImgPath = picPath;
			goAuthorize();
		}
	}

	@Override
	public void share(String weiboContent, byte[] picture) {
		if (picture == null) {
			share(weiboContent);
		} else {
			File imgFile = ZtqWeibo.generalImage(mActivity, picture);
			if (imgFile != null) {
				share(weiboContent, imgFile.getPath());
			}
		}
	}

	/**
	 * 跳转到分享的页面，带上TencentShareActivity要读的access_token、openid、openkey
	 */
	private void goToShareActivity(String weiboContent, String picPath) {
		Intent it = new Intent(Intent.ACTION_MAIN);
		it.setClass(mActivity, TencentShareActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("pkgName", mActivity.getPackageName());
		it.putExtra("access_token", getToken());
		it.putExtra("openid", TencentWeiboDb.getOpenId(mActivity));
		it.putExtra("openkey", TencentWeiboDb.getOpenKey(mActivity));
		it.putExtra(BaseShareActivity.EXTRA_WEIBO_CONTENT, weiboContent);
		if (!TextUtils.isEmpty(picPath)) {
			it.putExtra(BaseShareActivity.EXTRA_PIC_URI, picPath);
		}
		mActivity.startActivity(it);
	}

	/**
	 * 打开授权页面ZtqWeiboActivity，把它的结果转给listener
	 */
	@Override
	public void openWeiboDialog(Context context, String url,
			final TencentWeiboAuthListener listener) {
		ZtqWeiboActivity.mListener = new SinaWeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				listener.onComplete(values);
			}

			@Override
			public void onWeiboException(SinaWeiboException e) {
				listener.onWeiboException(new TencentWeiboException(e.getMessage(), e));
			}

			@Override
			public void onError(WeiboDialogError e) {
				listener.onError(new ZtqWeiboDialogError(e.getMessage()));
			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}
		};
		Intent it = new Intent();
		it.setClass(mActivity, ZtqWeiboActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("url", url);
		mActivity.startActivity(it);
	}

	@Override
	public boolean clearToken(WeiboType weibo) {
		AccessTokenKeeper.clear(weibo, mActivity);
		if (weibo == WeiboType.TENCENT) {
			TencentWeiboDb.saveAccessToken(mActivity, "");
			TencentWeiboDb.saveOpenId(mActivity, "");
			TencentWeiboDb.saveOpenKey(mActivity, "");
		}
		return AccessTokenKeeper.isDataEmpty(weibo, mActivity);
	}

	private boolean isAutoShareSettingSuccess = false;

	@Override
	public boolean autoShareSetting() {
		// 已有授权数据时直接返回true；否则打开授权页面，结果由回调设置
		if (!AccessTokenKeeper.isDataEmpty(WeiboType.TENCENT, mActivity)) {
			return true;
		}
		authorize(mActivity, new TencentWeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				isAutoShareSettingSuccess = keepToken(values);
			}

			@Override
			public void onWeiboException(TencentWeiboException e) {
				isAutoShareSettingSuccess = false;
			}

			@Override
			public void onError(ZtqWeiboDialogError e) {
				isAutoShareSettingSuccess = false;
			}

			@Override
			public void onCancel() {
				isAutoShareSettingSuccess = false;
			}
		});
		return isAutoShareSettingSuccess;
	}

	@Override
	public boolean doAutoShare(final String weiboContent) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// 内容为空不发送
				if (!TextUtils.isEmpty(weiboContent)) {
					OAuthV2 oauth = new OAuthV2();
					oauth.setClientId(APP_KEY);
					oauth.setAccessToken(getToken());
					oauth.setOpenid(TencentWeiboDb.getOpenId(mActivity));
					oauth.setOpenkey(TencentWeiboDb.getOpenKey(mActivity));
					new TencentApi(mActivity).sendNewWeibo(oauth, weiboContent);
				}
				return null;
			}
		}.execute();
		// 在后台发送，结果不返回
		return false;
	}
}
