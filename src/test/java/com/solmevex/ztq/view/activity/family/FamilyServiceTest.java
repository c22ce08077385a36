package com.solmevex.ztq.view.activity.family;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.net.family.FamilyOrderActInfo;
import com.solmevex.lib_ztq_v3.model.net.family.FamilyPrivateInfo;
import com.solmevex.lib_ztq_v3.model.net.family.OrderInfo;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.city.ActivitySelectFjCity;
import com.solmevex.ztq.view.myview.MyDialog;
import com.solmevex.ztq.wxapi.WXPayEntryActivity;
import com.solmevex.ztq.wxapi.wxtools.WxSignUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The paid family service: the entry, the order form, its pickers and the pay page. */
@RunWith(RobolectricTestRunner.class)
public class FamilyServiceTest {

	/** The signed-in user's family services: one paid, one ordered but not paid. */
	private static final String FAMILY = "{\"pay_list\":[{\"phone\":\"13800000001\",\"name\":\"妈妈\",\"send_name\":\"小雨\","
			+ "\"area_id\":\"1301\",\"dead_date\":\"2024-12-31\",\"order_id\":\"f1\",\"user_id\":\"u100\",\"product_id\":\"p1\",\"amount\":\"5\"}],"
			+ "\"no_pay_list\":[{\"phone\":\"13900000002\",\"name\":\"爸爸\",\"send_name\":\"小雨\",\"area_id\":\"1302\",\"dead_date\":\"\","
			+ "\"order_id\":\"f2\",\"user_id\":\"u100\",\"product_id\":\"p1\",\"amount\":\"5\"}],\"empty_tip\":\"还没有为家人定制服务\"}";

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3App();
		AppRun.signIn("u100", "小雨");
		AppRun.server().put("gz_family_private", FAMILY);
		AppRun.server().put("gz_family_product", "{\"product_list\":[{\"id\":\"p1\",\"name\":\"天气短信\",\"des\":\"每天一条\",\"amount\":\"5\"},"
				+ "{\"id\":\"p2\",\"name\":\"天气短信+预警\",\"des\":\"每天一条，预警随时\",\"amount\":\"8\"}]}");
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	/** The entry as the left menu opens it, once the server's family list is shown. */
	private static ActivityFamilyService openEntry() throws Exception {
		ActivityFamilyService entry = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ActivityFamilyService.class));
		ListView list = (ListView) entry.findViewById(R.id.list_view);
		assertTrue(AppRun.until(() -> list.getCount() == 2, 5000));
		return entry;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The entry lists the user's family services from the server; adding and renewing open the form and the pay page. */
	@Test
	public void entryListsFamilyServices() throws Exception {
		ActivityFamilyService entry = openEntry();
		ListView list = (ListView) entry.findViewById(R.id.list_view);
		View paid = list.getAdapter().getView(0, null, list);
		View unpaid = list.getAdapter().getView(1, null, list);
		assertEquals("妈妈", text(paid, R.id.tv_name));
		assertEquals("13800000001  福州", text(paid, R.id.tv_content));
		assertEquals("有效期至：2024-12-31", text(paid, R.id.tv_time));
		assertEquals("未支付", text(unpaid, R.id.tv_time));
		assertEquals(View.GONE, unpaid.findViewById(R.id.btn_renew).getVisibility());

		paid.findViewById(R.id.btn_renew).performClick();
		Intent renew = shadowOf(entry).getNextStartedActivity();
		assertEquals(ActivityFamilyServicePay.class.getName(), renew.getComponent().getClassName());
		assertEquals(1, renew.getIntExtra("ControlCode", 0));
		assertEquals("f1", ((FamilyPrivateInfo) renew.getSerializableExtra("PrivateInfo")).order_id);

		entry.findViewById(R.id.btn_add).performClick();
		Intent add = shadowOf(entry).getNextStartedActivity();
		assertEquals(ActivityFamilyServiceCustomization.class.getName(), add.getComponent().getClassName());
		assertEquals(3, add.getIntExtra("ControlCode", 0));
	}

	/**
	 * An unpaid service opens the form filled in, with the server's products; paying orders it at
	 * the server, and the pay page opens with the server's order.
	 */
	@Test
	public void unpaidServiceOrdersFromForm() throws Exception {
		AppRun.server().put("gz_family_order_act", "{\"result\":\"1\",\"order_id\":\"f2\",\"user_id\":\"u100\",\"amount\":\"8\","
				+ "\"other_phone\":\"13900000002\",\"other_cityid\":\"1302\",\"my_name\":\"小雨\",\"other_name\":\"爸爸\",\"product_id\":\"p2\"}");
		ActivityFamilyService entry = openEntry();
		ListView list = (ListView) entry.findViewById(R.id.list_view);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Activity form = AppRun.start(shadowOf(entry).getNextStartedActivity());
		assertEquals("13900000002", text(form.findViewById(android.R.id.content), R.id.et_phone_number));
		assertEquals("厦门", text(form.findViewById(android.R.id.content), R.id.tv_city));
		assertEquals("爸爸", text(form.findViewById(android.R.id.content), R.id.et_addressee));
		ListView products = (ListView) form.findViewById(R.id.listview_radiogroup);
		assertTrue(AppRun.until(() -> products.getCount() == 2, 5000));
		assertEquals("资费：5元/月", text(form.findViewById(android.R.id.content), R.id.tv_rate));
		View second = products.getAdapter().getView(1, null, products);
		second.findViewById(R.id.radio).performClick();
		assertEquals("资费：8元/月", text(form.findViewById(android.R.id.content), R.id.tv_rate));

		form.findViewById(R.id.btn_pay).performClick();
		Intent pay = AppRun.nextStarted(form);
		assertEquals(ActivityFamilyServicePay.class.getName(), pay.getComponent().getClassName());
		assertEquals(2, pay.getIntExtra("ControlCode", 0));
		assertEquals("8", ((FamilyOrderActInfo) pay.getSerializableExtra("OrderActInfo")).amount);
		OrderInfo order = (OrderInfo) pay.getSerializableExtra("OrderInfo");
		assertEquals("p2", order.product_id);
		assertEquals("f2", order.order_id);
	}

	/** The form for a new order, as the entry's add button opens it. */
	private static Activity openNewForm() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFamilyServiceCustomization.class);
		intent.putExtra("ControlCode", 3);
		intent.putExtra("act_type", "0");
		return AppRun.start(intent);
	}

	/** Types into a city picker's search box and picks the first city of the last (expanded) group. */
	private static void searchAndPick(Activity picker, String key) {
		((EditText) picker.findViewById(R.id.edit_text)).setText(key);
		ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.list_search);
		int group = list.getExpandableListAdapter().getGroupCount() - 1;
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
	}

	/** The form's city opens the city picker; the city searched and picked there becomes the order's city. */
	@Test
	public void formCityFromPicker() throws Exception {
		Activity form = openNewForm();
		form.findViewById(R.id.tv_city).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(ActivityFamilyServiceCity.class.getName(), pick.intent.getComponent().getClassName());
		Activity picker = AppRun.start(pick.intent);
		searchAndPick(picker, "xm");
		assertTrue(picker.isFinishing());
		assertEquals("1302", shadowOf(picker).getResultIntent().getStringExtra("city_id"));
		shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("厦门", text(form.findViewById(android.R.id.content), R.id.tv_city));
	}

	/** The Fujian picker lists the nine-grid cities and finds the county stations under them. */
	@Test
	public void fujianPickerFindsCountyStation() throws Exception {
		Activity picker = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ActivitySelectFjCity.class));
		Object first = ((ExpandableListView) picker.findViewById(R.id.list_all)).getExpandableListAdapter().getGroup(0);
		assertEquals("福州", ((PackAttrCityInfo) first).name);
		searchAndPick(picker, "mh");
		assertEquals("闽侯", shadowOf(picker).getResultIntent().getStringExtra("city"));
		assertEquals("1304", shadowOf(picker).getResultIntent().getStringExtra("city_id"));
	}

	/**
	 * The phone's contacts store with two contacts. The screen reads a contact's id from the column
	 * its code names with a hidden literal (left empty): the id column here goes by that name.
	 */
	public static class PhoneContacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			if (uri.getPath().startsWith("/data/phones")) {
				MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
				phones.addRow(new Object[] {"1".equals(args[0]) ? "138-0000-0001" : "139 0000 0002"});
				return phones;
			}
			MatrixCursor contacts = new MatrixCursor(new String[] {"", ContactsContract.Contacts.DISPLAY_NAME,
					ContactsContract.Contacts.HAS_PHONE_NUMBER});
			contacts.addRow(new Object[] {"1", "妈妈", 1});
			contacts.addRow(new Object[] {"2", "爸爸", 1});
			return contacts;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The form's contacts button lists the phone's contacts; a number found and picked there fills the form, digits only. */
	@Test
	public void formNumberFromContacts() throws Exception {
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		Activity form = openNewForm();
		form.findViewById(R.id.btn_contacts).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		Activity picker = AppRun.start(pick.intent);
		ListView contacts = (ListView) picker.findViewById(R.id.listview_contacts);
		assertTrue(AppRun.until(() -> contacts.getAdapter() != null && contacts.getCount() == 2, 5000));
		((EditText) picker.findViewById(R.id.edit_text)).setText("妈");
		assertEquals(1, contacts.getCount());
		View mother = contacts.getAdapter().getView(0, null, contacts);
		((LinearLayout) mother.findViewById(R.id.ll_numbers)).getChildAt(0).performClick();
		assertEquals("138-0000-0001", shadowOf(picker).getResultIntent().getStringExtra("number"));
		shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("13800000001", text(form.findViewById(android.R.id.content), R.id.et_phone_number));
	}

	/**
	 * The pay page for the form's order: a year is charged as ten months; paying by WeChat orders
	 * at the server, and the payment comes back unpaid.
	 */
	@Test
	public void payByYearAnswersUnpaid() throws Exception {
		AppRun.server().put("gz_family_product_months", "{\"product_months_list\":[{\"month_name\":\"一个月\",\"month_key\":\"1\"},"
				+ "{\"month_name\":\"一年\",\"month_key\":\"12\"}]}");
		AppRun.server().put("gz_family_order_pay", "{\"result\":\"1\",\"order_detail_id\":\"d-2\",\"product_name\":\"天气短信\","
				+ "\"product_detail\":\"一年\",\"total_amount\":\"50\",\"pay_type\":\"1\",\"re_sign\":\"" + WxSignUtils.sign("".getBytes()) + "\","
				+ "\"weixin_pay_info\":{\"appid\":\"wxapp\",\"mch_id\":\"m1\",\"notify_url\":\"n\",\"key\":\"k\",\"log_url\":\"l\"}}");
		// the pay page as the form opens it with the server's order
		FamilyOrderActInfo act = new FamilyOrderActInfo();
		act.result = "1";
		act.order_id = "f2";
		act.user_id = "u100";
		act.amount = "5";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFamilyServicePay.class);
		intent.putExtra("ControlCode", 2);
		intent.putExtra("OrderActInfo", act);
		intent.putExtra("OrderInfo", new OrderInfo());
		Activity pay = AppRun.start(intent);
		View page = pay.findViewById(android.R.id.content);
		assertEquals("合计：5.00元", text(page, R.id.tv_total));
		assertTrue(AppRun.until(() -> PcsDataManager.getInstance().getNetPack("gz_family_product_months") != null, 5000));
		AppRun.idle(300);

		pay.findViewById(R.id.spinner_month).performClick();
		ListView months = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview_month);
		months.getAdapter().getView(1, null, months).findViewById(R.id.ll_pay_month).performClick();
		assertEquals("一年", text(page, R.id.tv_month));
		assertEquals("合计：50.00元", text(page, R.id.tv_total));

		pay.findViewById(R.id.btn_pay).performClick();
		assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog, 5000));
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_positive).performClick();
		Intent wechat = shadowOf(pay).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
		Activity wxPay = AppRun.start(wechat);
		assertEquals(-1, shadowOf(wxPay).getResultIntent().getIntExtra("errCode", 0));
		shadowOf(pay).receiveResult(wechat, shadowOf(wxPay).getResultCode(), shadowOf(wxPay).getResultIntent());
		assertEquals(pay.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
	}
}
