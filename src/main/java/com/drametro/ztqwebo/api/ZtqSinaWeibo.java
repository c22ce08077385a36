/*
 * Sina Weibo sharing on top of the SinaWeibo base class. Each share call checks the stored token
 * through AccessTokenKeeper; if it is valid, SinaShareActivity opens with the token, expiry, text
 * and optional image path. If not, the text, image path and a WeiboContentType are kept in fields
 * and authorization starts through ZtqWeiboActivity, whose listener saves the new token and
 * replays the pending share. newInstance replaces the static instance on each call, and its
 * Context serves every Intent, Toast and token read. doAutoShare posts text directly through
 * StatusesAPI on an AsyncTask, without any screen.
 */
package com.drametro.ztqwebo.api;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.SinaWeibo;
import com.weibo.sdk.android.SinaWeiboAuthListener;
import com.weibo.sdk.android.SinaWeiboException;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.api.StatusesAPI;
import com.drametro.ztqwebo.util.AccessTokenKeeper;
import com.drametro.ztqwebo.view.SinaShareActivity;
import com.drametro.ztqwebo.view.ZtqWeiboActivity;

import java.io.File;
import java.io.IOException;

/**
 * 新浪微博SDK
 * 
 */
public final class ZtqSinaWeibo extends SinaWeibo implements IWeiboShare {
	/**
	 * Each call builds a new object and overwrites the static instance, so only the returned
	 * object holds this Context.
	 */
	public static final ZtqSinaWeibo newInstance(Context context) {
		instance = new ZtqSinaWeibo(context);
		return instance;
	}

	private ZtqSinaWeibo(Context context) {
		this(ZtqSinaWeibo.APP_KEY, ZtqSinaWeibo.REDIRECT_URL);
		mActivity = context;
	}

	private ZtqSinaWeibo(String appKey, String redirectUrl) {
		super(appKey, redirectUrl);
	}

	// 在他们上面申请分配得到的Key
	public static final String APP_KEY = "YOUR_APP_KEY";
	/**
	 * 回调URL必须和申请到的APP_KEY一起使用
	 */
	public static final String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

	/**
	 * Set by either authorization listener on completion; the background post prefers it over the
	 * stored token.
	 */
	public static Oauth2AccessToken accessToken = null;
	private static ZtqSinaWeibo instance = null;
	private Context mActivity = null;
	private String weiboContent;
	private WeiboContentType contentType = null;
	private byte[] weiboPicture;
	private String weiboImgPath;

	@Override
	public void goAuthorize() {
		// The result arrives in sinaAutherListener, which replays any pending share.
		super.authorize(mActivity, sinaAutherListener);
	}

	@Override
	public boolean isAuthorizeExpired() {
		String token = getToken();
		// Treated as expired when the stored token is empty or past its expiry time, or the keeper
		// has no data. The inherited isForcelogin flag is updated as well.
		isForcelogin = (TextUtils.isEmpty(token))
				|| !((Oauth2AccessToken) AccessTokenKeeper.readAccessToken(
						WeiboType.SINA, mActivity)).isSessionValid()
				|| (AccessTokenKeeper.isDataEmpty(WeiboType.SINA, mActivity));
		return isForcelogin;
	}

	@Override
	public String getToken() {
		// Stays null when the keeper returns no token object.
		String token = null;
		Oauth2AccessToken accessToken = (Oauth2AccessToken) AccessTokenKeeper.readAccessToken(
				WeiboType.SINA, mActivity);
		if (accessToken != null) {
			token = accessToken.getToken();
		}
		return token;
	}

	@Override
	public String getExpireTime() {
		String exptime = null;
		Oauth2AccessToken accessToken = (Oauth2AccessToken) AccessTokenKeeper.readAccessToken(
				WeiboType.SINA, mActivity);
		if (accessToken != null) {
			// The expiry from getExpiresTime becomes its decimal string; null when no token is
			// stored.
			exptime = String.valueOf(accessToken.getExpiresTime());
		}
		return exptime;
	}

	/*************************************************
	 * 授权监听器的回调函数
	 *************************************************/
	/**
	 * 用于获取微博授权的SinaWeiboAuthListener对象
	 */
	private final SinaWeiboAuthListener sinaAutherListener = new SinaWeiboAuthListener() {
		// Reads access_token and expires_in from the result bundle. Only a valid session is saved
		// and reported as success. If text and a content type were recorded, the share is then
		// sent again through share, which now finds a valid token.
		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			// 保存成功授权的token
			accessToken = new Oauth2AccessToken(token, expires_in);
			if (accessToken.isSessionValid()) {
				AccessTokenKeeper.keepAccessToken(WeiboType.SINA, mActivity,
						accessToken);
				Toast.makeText(mActivity, "授权成功",
						Toast.LENGTH_SHORT).show();

				if (weiboContent != null && contentType != null) {
					switch (contentType) {
					case ONLY_CONTENT:
						share(weiboContent);
						break;
					case PIC_BYTE_AND_CONTENT:
						share(weiboContent, weiboPicture);
						break;
					case PIC_PATH_AND_CONTENT:
						share(weiboContent, weiboImgPath);
						break;

					default:
						break;
					}
				}
			}

		}

		@Override
		public void onError(WeiboDialogError e) {
			Toast.makeText(mActivity,
					"授权失败", Toast.LENGTH_LONG).show();
			System.out.println("========>>> 授权on error:" + e.getMessage());
		}

		@Override
		public void onCancel() {
			System.out.println("========>>> 授权onCancel");
		}

		@Override
		public void onWeiboException(SinaWeiboException e) {
			Toast.makeText(mActivity, "授权失败",
					Toast.LENGTH_LONG).show();
			System.out.println("========>>> 授权onWeiboException:"
					+ e.getMessage());
		}
	};

	@Override
	public void share(String weiboContent) {
		System.out.println("=====>>>>只分享文字，不分享图片");
		// With a valid token the share screen opens at once; otherwise authorization starts and
		// the text is recorded as an ONLY_CONTENT share for onComplete to resend.
		if (!isAuthorizeExpired()) {
			goToShareActivity(weiboContent);
		} else {
			goAuthorize();

			this.weiboContent = weiboContent;
			contentType = WeiboContentType.ONLY_CONTENT;
		}
	}

	@Override
	public <T> void share(String weiboContent, T insertPicture) {
		// A null picture falls back to the text-only share. A String is used as a path and a File
		// becomes its absolute path. Any other type opens no share screen, and when the token is
		// invalid it leaves contentType as it was.
		if (insertPicture == null) {
			share(weiboContent);
		} else {
			if (!isAuthorizeExpired()) {
				if (insertPicture instanceof String) {

					goToShareActivity(weiboContent, (String) insertPicture);

				} else if (insertPicture instanceof File) {
					String picPath = ((File) insertPicture).getAbsolutePath();
					goToShareActivity(weiboContent, picPath);
				}
			} else {
				this.weiboContent = weiboContent;
				if (insertPicture instanceof String) {
					this.weiboImgPath = (String) insertPicture;
					contentType = WeiboContentType.PIC_PATH_AND_CONTENT;
				} else if (insertPicture instanceof File) {
					this.weiboImgPath = ((File) insertPicture).getAbsolutePath();
					contentType = WeiboContentType.PIC_PATH_AND_CONTENT;
				}

				goAuthorize();
			}
		}
	}

	@Override
	public void share(String weiboContent, byte[] picture) {
		if (picture == null) {
			share(weiboContent);
		} else {
			// The bytes are written to a file by ZtqWeibo.generalImage and shared by path, so this
			// route records PIC_PATH_AND_CONTENT rather than PIC_BYTE_AND_CONTENT; if no file
			// comes back, nothing is shared.
			File imgFile = ZtqWeibo.generalImage(mActivity, picture);
			if (imgFile != null) {
				System.out.println("=====>>>分享图片微博." + imgFile.getPath());
				share(weiboContent, imgFile.getPath());
			}
		}
	}

	/**
	 * 跳转到分享的页面
	 * 
	 * @param weiboContent
	 */
	private void goToShareActivity(String weiboContent) {
		// The string NULL is a marker that goToShareActivity treats as no picture.
		goToShareActivity(weiboContent, "NULL");
	}

	private void goToShareActivity(String weiboContent, String picPath) {
		System.out.println("======>>> 图片路径是：" + picPath);

		Intent it = new Intent(Intent.ACTION_MAIN);
		it.setClass(mActivity, SinaShareActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 使用新的activity栈，把activity放在task的栈顶，而不管具体是哪个task
		it.putExtra("pkgName", mActivity.getPackageName());
		// Token and expiry are read from the keeper at launch time, so they reflect the latest
		// saved authorization.
		it.putExtra("com.weibo.android.accesstoken", getToken());
		it.putExtra("com.weibo.android.token.expires", getExpireTime());
		it.putExtra("com.weibo.android.content", weiboContent);
		// The picture extra is added only for a non-null path that is neither empty nor the NULL
		// marker.
		if (picPath != null && !picPath.equals("") && !picPath.equals("NULL")) {
			it.putExtra("com.weibo.android.pic.uri", picPath);
		}
		mActivity.startActivity(it);
	}

	/**
	 * 打开新浪微博认证的Activity
	 */
	@Override
	protected void openSinaWeiboAuthorActvity(Context context, String url,
			SinaWeiboAuthListener sinaListener) {
		// 用于与ZtqWeiboActivity互相传递SinaWeiboAuthListener对象
		ZtqWeiboActivity.mListener = sinaAutherListener;
		// The sinaListener argument is not used; the static field is always set to
		// sinaAutherListener.
		Intent it = new Intent();
		it.setClass(mActivity, ZtqWeiboActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The authorization URL reaches the activity under the url extra.
		it.putExtra("url", url);
		mActivity.startActivity(it);
	}

	@Override
	public boolean clearToken(WeiboType weibo) {
		// Returns true when the keeper reports no stored data after clearing.
		AccessTokenKeeper.clear(weibo, mActivity);
		boolean isOk = AccessTokenKeeper.isDataEmpty(weibo, mActivity);
		return isOk;
	}

	private boolean isAutoShareSettingSuccess = false;

	@Override
	public boolean autoShareSetting() {
		// When the keeper has data the result is true without any expiry check. Otherwise
		// authorization starts, and the value returned is the flag as it stands at that moment;
		// the listener below updates it when authorization finishes.
		isForcelogin = AccessTokenKeeper.isDataEmpty(WeiboType.SINA, mActivity);

		if (isForcelogin) {
			super.authorize(mActivity, new SinaWeiboAuthListener() {
				@Override
				public void onWeiboException(SinaWeiboException e) {
					isAutoShareSettingSuccess = false;
				}

				@Override
				public void onError(WeiboDialogError e) {
					isAutoShareSettingSuccess = false;
				}

				@Override
				public void onComplete(Bundle values) {
					String token = values.getString("access_token");
					String expires_in = values.getString("expires_in");
					accessToken = new Oauth2AccessToken(token, expires_in);
					if (accessToken.isSessionValid()) {
						AccessTokenKeeper.keepAccessToken(WeiboType.SINA,
								mActivity, accessToken);
						isAutoShareSettingSuccess = true;
					}
				}

				@Override
				public void onCancel() {
					isAutoShareSettingSuccess = false;
				}
			});
		} else {
			isAutoShareSettingSuccess = true;
		}
		return isAutoShareSettingSuccess;
	}

	@Override
	public boolean doAutoShare(String weiboContent) {
		// The post runs on an AsyncTask, and false is returned without waiting for it.
		DoSendWeiboInBack task = new DoSendWeiboInBack(weiboContent);
		task.execute();
		return false;
	}

	final class DoSendWeiboInBack extends AsyncTask<Void, Void, Void> {
		private String weiboContent = null;
		/**
		 * All callbacks are empty, so the outcome of the post is not reported.
		 */
		private final RequestListener weiboListener = new RequestListener() {

			@Override
			public void onIOException(IOException e) {
			}

			@Override
			public void onError(SinaWeiboException e) {
			}

			@Override
			public void onComplete(String response) {
			}
		};

		public DoSendWeiboInBack(String weiboContent) {
			this.weiboContent = weiboContent;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Null or empty text posts nothing. The in-memory token from the last authorization is
			// preferred, and the stored one is read only when none is held.
			if (!TextUtils.isEmpty(weiboContent)) {
				Oauth2AccessToken accessToken = ZtqSinaWeibo.accessToken;
				if (accessToken == null) {
					accessToken = (Oauth2AccessToken) AccessTokenKeeper.readAccessToken(
							WeiboType.SINA, mActivity);
				}
				StatusesAPI api = new StatusesAPI(accessToken);
				api.update(weiboContent, null, null, weiboListener);
			}
			return null;
		}
	}
}
