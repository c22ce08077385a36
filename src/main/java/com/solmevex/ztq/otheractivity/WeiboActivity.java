/*
 * Shows a list dialog with two microblog account entries. Picking one opens that account's page
 * through ACTION_VIEW and closes the activity. Cancelling the dialog, or the activity window
 * getting focus back, also closes it.
 */
package com.solmevex.ztq.otheractivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class WeiboActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDialog();
	}

	/**
	 * 当window获取焦点时调用的方法
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus returns to this window once the dialog stops covering it, so the activity closes
		// however the dialog was left.
		if (hasFocus) {
			finish();
		}
	}

	public void showDialog() {
		final String[] items = new String[] { "知天气新浪微博", "知天气腾讯微博" };

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Intent it = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://weibo.com/example-account"));
					startActivity(it);
					finish();

					break;
				case 1:
					Intent it1 = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://t.qq.com/example-account"));
					startActivity(it1);
					finish();
					break;

				default:
					break;
				}

			}
		}).show();

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});

	}
}
