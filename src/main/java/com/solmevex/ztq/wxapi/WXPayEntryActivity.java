package com.solmevex.ztq.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solmevex.ztq.R;
import com.solmevex.ztq.wxapi.wxtools.WxSignUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 微信支付：由PayDialog打开时向微信发起支付，微信支付完回到这里（onNewIntent），把结果
 * （errCode、errStr）交回发起界面。没有微信或微信不接受请求时即以失败（-1）返回。
 * <p>
 * 预支付单号用服务器下发的订单号；客户端签名按微信APP支付的参数（appid、noncestr、package、
 * partnerid、prepayid、timestamp）加商户密钥做MD5。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_PARTNER_ID = "partner_id";
	public static final String EXTRA_KEY = "key";
	public static final String EXTRA_ORDER_ID = "order_id";

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		api = WXAPIFactory.createWXAPI(this, intent.getStringExtra(EXTRA_APP_ID));
		if (intent.hasExtra(EXTRA_ORDER_ID)) {
			startPay(intent);
		} else {
			api.handleIntent(intent, this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	private void startPay(Intent intent) {
		String appId = intent.getStringExtra(EXTRA_APP_ID);
		api.registerApp(appId);
		if (!api.isWXAppInstalled()) {
			finishWith(BaseResp.ErrCode.ERR_COMM, getString(R.string.pay_no_wechat));
			return;
		}
		PayReq req = new PayReq();
		req.appId = appId;
		req.partnerId = intent.getStringExtra(EXTRA_PARTNER_ID);
		req.prepayId = intent.getStringExtra(EXTRA_ORDER_ID);
		req.packageValue = "Sign=WXPay";
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		String text = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + intent.getStringExtra(EXTRA_KEY);
		req.sign = WxSignUtils.sign(text.getBytes(StandardCharsets.UTF_8));
		if (!api.sendReq(req)) {
			finishWith(BaseResp.ErrCode.ERR_COMM, getString(R.string.pay_fail));
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			finishWith(resp.errCode, resp.errStr);
		}
	}

	private void finishWith(int errCode, String errStr) {
		Intent data = new Intent();
		data.putExtra("errCode", errCode);
		data.putExtra("errStr", errStr);
		setResult(RESULT_OK, data);
		finish();
	}
}
