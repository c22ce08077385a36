package com.solmevex.ztq.view.activity.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.fragment.calendar.BirthdayWeatherFragment;
import com.solmevex.ztq.view.myview.MyDialog;
import com.solmevex.ztq.wxapi.wxtools.WxSignUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Birthday weather (paid): from the calendar's birthday card to the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayWeatherPayTest {

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3Init();
		AppRun.signIn("u100", "小雨");
		PackAttrCityMain city = new PackAttrCityMain();
		city.id = "10101";
		city.name = "福州";
		PcsDataManager.getInstance().saveLocalData(PackAttrCityMain.NAME, city);
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	/**
	 * The birthday card opens the screen for the chosen date and city; it shows the free summary
	 * and the product, and a WeChat payment answers unpaid: the birthday report is not asked for.
	 */
	@Test
	public void productShownAndPaymentAnswersUnpaid() throws Exception {
		AppRun.server().put("gz_cal_birth_simple_info", "{\"birthday\":\"19900501\",\"weather_desc\":\"晴\",\"ico\":\"00\","
				+ "\"birth_cal\":\"\",\"birth_intro\":\"那天阳光明媚\",\"birth_login\":\"\"}");
		AppRun.server().put("gz_cal_birth_product", "{\"product_list\":[{\"id\":\"p1\",\"name\":\"生日天气报告\",\"des\":\"\",\"amount\":\"6\"}]}");
		AppRun.server().put("gz_cal_birth_order_pay", "{\"result\":\"1\",\"order_detail_id\":\"b-9\",\"product_name\":\"生日天气报告\","
				+ "\"product_detail\":\"\",\"total_amount\":\"6\",\"pay_type\":\"1\",\"re_sign\":\"" + WxSignUtils.sign("".getBytes())
				+ "\",\"weixin_pay_info\":{\"appid\":\"wxapp\",\"mch_id\":\"m1\",\"notify_url\":\"n\",\"key\":\"k\",\"log_url\":\"l\"}}");

		FragmentActivity calendar = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		calendar.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BirthdayWeatherFragment()).commitNow();
		calendar.findViewById(R.id.btn_query).performClick();
		Intent open = shadowOf(calendar).getNextStartedActivity();
		assertEquals("10101", open.getStringExtra("StationID"));

		ActivityBirthdayWeatherPay birthday = AppRun.start(open);
		TextView product = (TextView) birthday.findViewById(R.id.tv_product_des);
		TextView intro = (TextView) birthday.findViewById(R.id.tv_birth_intro);
		AppRun.until(() -> product.getText().length() > 0 && intro.getText().length() > 0, 10000);
		assertEquals("生日天气报告", product.getText().toString());
		assertEquals("资费：6元", ((TextView) birthday.findViewById(R.id.tv_amount)).getText().toString());
		assertEquals("那天阳光明媚", intro.getText().toString());

		birthday.findViewById(R.id.btn_pay).performClick();
		Dialog confirm = null;
		for (int i = 0; i < 100 && confirm == null; i++) {
			AppRun.idle(100);
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof MyDialog) {
					confirm = d;
				}
			}
		}
		confirm.findViewById(R.id.btn_positive).performClick();
		Intent wechat = shadowOf(birthday).getNextStartedActivity();
		Activity wxPay = AppRun.start(wechat);
		shadowOf(birthday).receiveResult(wechat, shadowOf(wxPay).getResultCode(), shadowOf(wxPay).getResultIntent());
		assertEquals(birthday.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, birthday.findViewById(R.id.ll_weather).getVisibility());
		AppRun.idle(1500);
		assertNull(PcsDataManager.getInstance().getNetPack("gz_cal_birth_info"));
	}
}
