package com.solmevex.ztq.view.activity.rainsearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.myview.MyDialog;
import com.solmevex.ztq.wxapi.WXPayEntryActivity;
import com.solmevex.ztq.wxapi.wxtools.WxSignUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The paid wind-rain service: "my services" and the pay screen, as the wind-rain search page opens them. */
@RunWith(RobolectricTestRunner.class)
public class WindRainPayTest {

	/** The order reply the screen checks: its signature is the digest of the screen's sign text. */
	private static final String ORDER = "{\"result\":\"1\",\"order_detail_id\":\"o-77\",\"product_name\":\"风雨查询\","
			+ "\"product_detail\":\"三个月\",\"total_amount\":\"15\",\"pay_type\":\"1\",\"re_sign\":\"%s\","
			+ "\"weixin_pay_info\":{\"appid\":\"wxapp\",\"mch_id\":\"m1\",\"notify_url\":\"n\",\"key\":\"k\",\"log_url\":\"l\"}}";

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3Init();
		AppRun.signIn("u100", "小雨");
		AppRun.server().put("gz_product", "{\"product_list\":[{\"id\":\"1000\",\"name\":\"风雨查询\",\"des\":\"\","
				+ "\"amount\":\"5\",\"set_meal\":[{\"month_name\":\"三个月\",\"month_key\":\"3\",\"total_amount\":\"15\"},"
				+ "{\"month_name\":\"一年\",\"month_key\":\"12\",\"total_amount\":\"50\"}]}]}");
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	private static ActivityWindRainSearchPay openPay() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWindRainSearchPay.class);
		intent.putExtra("type", "1");
		ActivityWindRainSearchPay pay = AppRun.start(intent);
		TextView month = (TextView) pay.findViewById(R.id.tv_month);
		AppRun.until(() -> month.getText().length() > 0, 10000);
		return pay;
	}

	/** The pay confirmation, once shown. */
	private static Dialog payDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof MyDialog) {
				return dialog;
			}
		}
		return null;
	}

	/** My services: the user's service from the server; renewing opens the pay screen for that order. */
	@Test
	public void myServicesShowsOrderAndRenews() throws Exception {
		AppRun.server().put("gz_wr_my_services", "{\"my_servicese_list\":[{\"is_renew\":\"1\",\"expire_time\":\"2024-09-01\","
				+ "\"eff_time\":\"2024-06-01\",\"months\":\"3\",\"order_id\":\"o-12\"}]}");
		ActivitySearchPay services = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ActivitySearchPay.class));
		TextView expire = (TextView) services.findViewById(R.id.tv_expire_time);
		AppRun.until(() -> expire.getText().length() > 0, 10000);
		assertEquals("2024-09-01", expire.getText().toString());
		assertEquals("欢迎您，小雨", ((TextView) services.findViewById(R.id.tv_welcome)).getText().toString());
		services.findViewById(R.id.btn_pay).performClick();
		Intent renew = shadowOf(services).getNextStartedActivity();
		assertEquals(ActivityWindRainSearchPay.class.getName(), renew.getComponent().getClassName());
		assertEquals("2", renew.getStringExtra("type"));
		assertEquals("o-12", renew.getStringExtra("order_id"));
	}

	/**
	 * The pay screen shows the server's products; paying by WeChat orders at the server, and the
	 * payment comes back unpaid: the purchase stays closed (no OK result, the screen stays).
	 */
	@Test
	public void wechatPayAnswersUnpaid() throws Exception {
		AppRun.server().put("gz_wr_order_pay", String.format(ORDER, WxSignUtils.sign("".getBytes())));
		ActivityWindRainSearchPay pay = openPay();
		assertEquals("三个月", ((TextView) pay.findViewById(R.id.tv_month)).getText().toString());
		assertEquals("15.0", ((TextView) pay.findViewById(R.id.tv_total)).getText().toString());
		pay.findViewById(R.id.btn_pay).performClick();
		Dialog confirm = null;
		for (int i = 0; i < 100 && confirm == null; i++) {
			AppRun.idle(100);
			confirm = payDialog();
		}
		confirm.findViewById(R.id.btn_positive).performClick();
		Intent wechat = shadowOf(pay).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
		Activity wxPay = AppRun.start(wechat);
		shadowOf(pay).receiveResult(wechat, shadowOf(wxPay).getResultCode(), shadowOf(wxPay).getResultIntent());
		assertEquals(-1, shadowOf(wxPay).getResultIntent().getIntExtra("errCode", 0));
		assertEquals(pay.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
		assertNotEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
	}

	/** An order whose signature does not check out is not paid at all. */
	@Test
	public void orderWithWrongSignatureIsNotPaid() throws Exception {
		AppRun.server().put("gz_wr_order_pay", String.format(ORDER, "0000"));
		ActivityWindRainSearchPay pay = openPay();
		pay.findViewById(R.id.btn_pay).performClick();
		for (int i = 0; i < 30; i++) {
			AppRun.idle(100);
		}
		assertNull(payDialog());
		assertNull(shadowOf(pay).getNextStartedActivity());
	}
}
