package com.solmevex.ztq.control.tool;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.net.pay.PayInfo;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.myview.MyDialog;
import com.solmevex.ztq.wxapi.WXPayEntryActivity;

/**
 * 微信支付确认框：显示商品和金额，确认后由微信支付界面（WXPayEntryActivity）支付，
 * 结果以请求码 108 回到发起界面（errCode 0 已支付，-1 失败，-2 取消；errStr 说明）
 */
public class PayDialog {

	/** 支付结果回到发起界面时的请求码 */
	public static final int REQUEST_PAY = 108;

	/** 确认框关闭 */
	public interface OnPayFinishedListener {
		void onPayFinished();
	}

	private final Activity activity;
	private final PayInfo payInfo;
	private final int amountFen;
	private OnPayFinishedListener listener;
	private MyDialog dialog;

	/**
	 * @param amountFen 金额（分）
	 */
	public PayDialog(Activity activity, PayInfo payInfo, int amountFen) {
		this.activity = activity;
		this.payInfo = payInfo;
		this.amountFen = amountFen;
	}

	public void setOnPayFinishedListener(OnPayFinishedListener listener) {
		this.listener = listener;
	}

	public void show() {
		TextView content = new TextView(activity);
		content.setGravity(Gravity.CENTER);
		content.setPadding(0, 32, 0, 32);
		content.setText(activity.getString(R.string.pay_dialog_content, payInfo.subject,
				String.format("%.2f", amountFen / 100f)));
		final String pay = activity.getString(R.string.pay_wechat);
		dialog = new MyDialog(activity, content, pay, activity.getString(R.string.cancel),
				new MyDialog.DialogListener() {
					@Override
					public void click(String str) {
						dialog.dismiss();
						if (pay.equals(str)) {
							startPay();
						}
					}
				});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (listener != null) {
					listener.onPayFinished();
				}
			}
		});
		dialog.show();
	}

	private void startPay() {
		Intent intent = new Intent(activity, WXPayEntryActivity.class);
		intent.putExtra(WXPayEntryActivity.EXTRA_APP_ID, payInfo.wxPayInfo.appid);
		intent.putExtra(WXPayEntryActivity.EXTRA_PARTNER_ID, payInfo.wxPayInfo.mch_id);
		intent.putExtra(WXPayEntryActivity.EXTRA_KEY, payInfo.wxPayInfo.key);
		intent.putExtra(WXPayEntryActivity.EXTRA_ORDER_ID, payInfo.orderId);
		activity.startActivityForResult(intent, REQUEST_PAY);
	}
}
