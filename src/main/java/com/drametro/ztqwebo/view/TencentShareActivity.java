/*
 * Shares the editor text to Tencent Weibo, optionally with a picture, using OAuth values taken
 * from the launching intent. getOnclickListener checks the input and builds an OAuthV2 and
 * tencentApi. It then starts a DoworkInBack task chosen by contentType, handing it mHandler. The
 * sendWeibo overloads read the fields set there, so they depend on that setup. mHandler dismisses
 * the progress dialog, shows the outcome, and closes the activity on success.
 */
package com.drametro.ztqwebo.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.weibo.api.ITencentWeibo;
import com.tencent.weibo.api.TencentApi;
import com.tencent.weibo.beans.OAuthV2;
import com.drametro.ztqwebo.util.TencentWeiboDb;

public final class TencentShareActivity extends BaseShareActivity {

	/**
	 * Created in getOnclickListener; stays null until a share with complete credentials starts.
	 */
	private ITencentWeibo tencentApi = null;
	private ProgressDialog sending = null;
	private OAuthV2 tencentOauth = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getTitleStr() {
		return "腾讯微博";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if ((sending != null) && sending.isShowing()) {
			sending.dismiss();
		}
		sending = null;
		System.gc();
	}

	@Override
	protected View.OnClickListener getOnclickListener(final View v) {
		if (TextUtils.isEmpty(mEdit.getText())) {
			Toast.makeText(this, "分享内容不能为空!", Toast.LENGTH_LONG).show();
			mEdit.requestFocus();
		} else {
			mContent = mEdit.getText().toString();
			sending = ProgressDialog.show(this, "", "正在分享到腾讯微博...");
			sending.setCancelable(true);
			final String openId = getIntent().getStringExtra("openid");
			final String openKey = getIntent().getStringExtra("openkey");
			// The intent's token takes priority; the one stored by TencentWeiboDb is used only
			// when the extra is absent or empty. openid and openkey have no fallback, so a missing
			// one fails the share.
			mAccessToken = getIntent().getStringExtra("access_token");
			if (TextUtils.isEmpty(mAccessToken)) {
				mAccessToken = TencentWeiboDb.getAccessToken(this);
			}

			if (TextUtils.isEmpty(mAccessToken) || TextUtils.isEmpty(openKey)
					|| TextUtils.isEmpty(openId)) {
				if (sending.isShowing()) {
					sending.dismiss();
				}
				Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
			} else {
				tencentApi = new TencentApi(this);
				tencentOauth = new OAuthV2();
				tencentOauth.setAccessToken(mAccessToken);
				tencentOauth.setClientId("YOUR_TENCENT_CLIENT_ID");
				tencentOauth.setOpenid(openId);
				tencentOauth.setOpenkey(openKey);
				// A null contentType or any other value starts no task and leaves the progress
				// dialog showing.
				if (contentType != null) {
					switch (contentType) {
					case ONLY_CONTENT:
						// 纯文字分享
						new DoworkInBack(mHandler, tencentOauth, mContent)
								.execute();
						break;
					case PIC_PATH_AND_CONTENT:
						// 带图片分享
						new DoworkInBack(mHandler, tencentOauth, mContent,
								mPicPath).execute();
						break;
					default:
						break;
					}
				}
			}
		}
		return null;
	}

	@Override
	protected String sendWeibo(final OAuthV2 auth, final String content) {
		System.out.println("=====>>> sendNewWeibo(tencentOauth, mContent)");
		return tencentApi.sendNewWeibo(tencentOauth, mContent);
	}

	@Override
	protected String sendWeibo(final OAuthV2 auth, final String content,
			final String imgPath) {
		System.out.println("========>>>分享内容是：" + content);
		System.out
				.println("======>>>> sendNewWeibo(tencentOauth, mContent, mPicPath)");
		return tencentApi.sendNewWeibo(tencentOauth, mContent, mPicPath);
	}

	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			if ((sending != null) && sending.isShowing()) {
				sending.dismiss();
			}
			// A what of 0 keeps the activity open so the user can retry; any other value reports
			// success and finishes it.
			if (msg.what == 0) {
				Toast.makeText(TencentShareActivity.this, "分享失败",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(TencentShareActivity.this, "分享成功",
						Toast.LENGTH_LONG).show();
				finish();
			}
		}
	};
}
