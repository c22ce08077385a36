package com.solmevex.lib.lib_ztq.net.dispose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solmevex.lib.lib_ztq.R;
import com.solmevex.lib.lib_ztq.tools.AppInfoUtil;

/**
 * 权限认证网页界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class AutherActivity extends Activity {

	private WebView mWebView;

	private String telNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		setContentView(R.layout.layout_web);
		intWebView();
		loadUrl(url);
	}

	private void intWebView() {
		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = mWebView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.addJavascriptInterface(new JSClient(), "js");
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadUrl(url);
				return true;
			}

		});

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void loadUrl(String url) {
		telNum = AppInfoUtil.getInstance().getTelNum();
		if (telNum != null) {
			url = url + "&autoPhoneNum=" + telNum;
		}
		mWebView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent("action_auth");
			sendBroadcast(it);
			this.finish();
		}
		return true;
	}

	class JSClient {

		private static final int RESULT_UNCONTROL = 0;
		private static final int RESULT_RREFRUSH = 1;

		public String getIMEI() {
			TelephonyManager tm = (TelephonyManager) getApplicationContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		}

		public String getIMSI() {
			TelephonyManager tm = (TelephonyManager) getApplicationContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getSubscriberId();
		}

		public void sendSMS(String phoneNum, String content) {
			System.out.println("-->sendSMS<-- " + phoneNum + "," + content);
			Uri uri = Uri.parse(String.format("smsto:%s", phoneNum));
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", content);
			startActivity(it);
		}

		public void callbackSucces(String resultCode, String msg) {
			Intent it = new Intent("action_auth");
			int result = getInt(resultCode);
			it.putExtra("result", result);
			AutherActivity.this.sendBroadcast(it);
		}

		public void callbackFail(String resultCode, String msg) {
			Intent it = new Intent("action_auth");
			int result = getInt(resultCode);
			it.putExtra("result", result);
			AutherActivity.this.sendBroadcast(it);
		}

		public void showAlert(String title, String msg) {
			new AlertDialog.Builder(AutherActivity.this).setTitle(title)
					.setMessage(msg).setPositiveButton("确定", null).create()
					.show();
		}

		public void callPhone(String phoneNum) {
			System.out.println("-->callPhone<--");
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phoneNum));
			startActivity(intent);
		}

		public void showToast(String time, String msg) {
			System.out.println("-->showToast<--");
			int result = getInt(time);
			Toast.makeText(getApplicationContext(), msg, result).show();
		}

		public void close(String resulteCode) {
			System.out.println("-->close<--");
			Intent it = new Intent("action_auth");
			int result = getInt(resulteCode);
			switch (result) {
			case RESULT_UNCONTROL: // 不受控
				it.putExtra("auth_state", false);
				break;
			case RESULT_RREFRUSH: // 刷新
				it.putExtra("auth_state", true);
				setResult(RESULT_OK);
				break;
			default:
				it.putExtra("auth_state", false);
				break;
			}
			it.putExtra("result", result);
			AutherActivity.this.sendBroadcast(it);
			AutherActivity.this.finish();
		}

		private int getInt(String code) {
			int result = -12306;
			try {
				result = Integer.valueOf(code);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}
}
