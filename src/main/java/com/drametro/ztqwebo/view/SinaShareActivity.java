/*
 * Shares the text typed into the inherited editor to Sina Weibo, optionally with the picture at
 * mPicPath, when getOnclickListener is invoked. The activity itself is the RequestListener for the
 * StatusesAPI call. onComplete, onIOException and onError receive the outcome and post message 1
 * for success or 0 for failure to handler. The handler dismisses the progress dialog and shows a
 * toast; on failure it appends errMsg, which onError fills from the server's error code.
 */
package com.drametro.ztqwebo.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.weibo.beans.OAuthV2;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.SinaWeiboException;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.api.StatusesAPI;
import com.drametro.ztqwebo.api.WeiboType;
import com.drametro.ztqwebo.api.ZtqSinaWeibo;
import com.drametro.ztqwebo.util.AccessTokenKeeper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SinaShareActivity extends BaseShareActivity implements RequestListener {

	/**
	 * Progress dialog shown while a share is in flight; a new one is created per share and
	 * dismissed by the handler or by the not-logged-in path.
	 */
	private ProgressDialog sending = null;
	/**
	 * Failure detail appended to the failure toast; set by onError and turned from null into an
	 * empty string by the handler.
	 */
	private String errMsg = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getTitleStr() {
		return "新浪微博";
	}

	@Override
	protected View.OnClickListener getOnclickListener(final View v) {

		if (TextUtils.isEmpty(mEdit.getText())) {
			Toast.makeText(this, "分享内容不能为空!", Toast.LENGTH_LONG).show();
			mEdit.requestFocus();
		} else {
			mContent = mEdit.getText().toString();
			sending = ProgressDialog.show(this, "", "正在分享到新浪微博...");
			sending.setCancelable(true);
			// Prefers the token held in ZtqSinaWeibo and falls back to the one stored by
			// AccessTokenKeeper.
			Oauth2AccessToken sinaToken = ZtqSinaWeibo.accessToken;
			if (null == sinaToken) {
				System.out.println("=======>>>>新浪 sinaToken 权限为空");
				sinaToken = (Oauth2AccessToken) AccessTokenKeeper.readAccessToken(WeiboType.SINA,
						SinaShareActivity.this);
			}
			final StatusesAPI api = new StatusesAPI(sinaToken);

			// The request is sent only when the inherited mAccessToken string is non-empty; a
			// picture path selects upload, otherwise update sends text only.
			if (!TextUtils.isEmpty(mAccessToken)) {
				if (!TextUtils.isEmpty(mPicPath)) {
					System.out.println("=====>>> 带图片发送,图片路径：" + mPicPath);
					api.upload(mContent, mPicPath, null, null, this);
				} else {
					System.out.println("====>>> 只发送文字");
					api.update(mContent, null, null, this);
				}
			} else {
				// No request is made on this path, so no callback will dismiss the dialog; it is
				// closed here before the prompt to log in.
				if (sending.isShowing()) {
					sending.dismiss();
				}
				Toast.makeText(this, "请登录！", Toast.LENGTH_LONG).show();
			}
		}
		return null;
	}

	/**
	 * Both sendWeibo overloads return null; Sina sharing goes through StatusesAPI and the listener
	 * callbacks instead.
	 */
	@Override
	protected String sendWeibo(final OAuthV2 auth, final String content) {
		return null;
	}

	@Override
	protected String sendWeibo(final OAuthV2 auth, final String content,
			final String imgPath) {
		return null;
	}

	@Override
	public void onComplete(final String response) {
		// Only a non-empty response counts as success; an empty one posts no message and leaves
		// the dialog showing.
		if (!TextUtils.isEmpty(response)) {
			handler.sendEmptyMessage(1);
			finish();
		}
	}

	@Override
	public void onIOException(final IOException e) {
		handler.sendEmptyMessage(0);
		System.out.println("====>>>> 发送失败(onIOException):" + e.getMessage());
	}

	@Override
	public void onError(final SinaWeiboException e) {
		// The message is parsed as JSON only when it starts with an opening brace and ends with a
		// closing one. Its error_code is then mapped to a reason: for example, 20019 gives the
		// duplicate-content message, and an unlisted code gives an empty one.
		final String errJsonStr = e.getMessage();
		if (errJsonStr != null && !errJsonStr.equals("")) {
			if (errJsonStr.startsWith("{") && errJsonStr.endsWith("}")) {
				try {
					final String error_code = new JSONObject(errJsonStr)
							.getString("error_code");
					if ((error_code != null) && !"".equals(error_code)) {
						int errCode = Integer.parseInt(error_code);

						if (errCode == 20006) {
							errMsg = "图片太大";
						} else if (errCode == 20008) {
							errMsg = "内容为空";
						} else if (errCode == 20111) {
							errMsg = "不能发布相同的微博";
						} else if (errCode == 20012) {
							errMsg = "输入文字太长，请确认不超过140个字符";
						} else if (errCode == 20013) {
							errMsg = "输入文字太长，请确认不超过300个字符";
						} else if (errCode == 20016) {
							errMsg = "发布内容过于频繁";
						} else if (errCode == 20017) {
							errMsg = "提交相似的信息";
						} else if (errCode == 20018) {
							errMsg = "包含非法网址";
						} else if (errCode == 20019) {
							errMsg = "分享内容重复";
						} else if (errCode == 20020) {
							errMsg = "包含广告信息";
						} else if (errCode == 10018) {
							errMsg = "请求长度超过限制";
						} else {
							errMsg = "";
						}
					}
				} catch (final NumberFormatException numberFormatException) {
					numberFormatException.printStackTrace();
				} catch (final JSONException jsonException) {
					jsonException.printStackTrace();
				}
			} else {
				errMsg = "";
			}
		}
		System.out.println("====>>>> 发送失败(onError):" + e.getMessage());
		// Failure is posted on every error, whatever errMsg ended up as.
		handler.sendEmptyMessage(0);
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs the activity. A what of 0 means failure; any other value means success.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			if (sending != null && sending.isShowing()) {
				sending.dismiss();
			}
			final int what = msg.what;
			if (what == 0) {
				if (errMsg == null) {
					errMsg = "";
				}
				Toast.makeText(SinaShareActivity.this, "分享失败 " + errMsg,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(SinaShareActivity.this, "分享成功",
						Toast.LENGTH_LONG).show();
			}

		}
	};
}
