/*
 * Runs a form for ordering a family service for someone else: a target phone number, a target
 * city, addressee and sender names, and one product package chosen from a list. initData reads the
 * intent extras and sets up the page. A ControlCode of 2 prefills the form from the passed
 * FamilyPrivateInfo; any other code leaves it empty. initData then registers DataReceiver and
 * requests the product list, which the receiver loads into the list adapter. Pressing pay
 * validates the form, copies it into orderInfo and sends an order request. A result of 1 opens the
 * pay page with request code 107. The login state decides which fields are enabled, and a mask
 * covers the form while nobody is logged in.
 */
package com.solmevex.ztq.view.activity.family;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.family.FamilyPrivateInfo;
import com.solmevex.lib_ztq_v3.model.net.family.FamilyProductInfo;
import com.solmevex.lib_ztq_v3.model.net.family.OrderInfo;
import com.solmevex.lib_ztq_v3.model.net.family.PackFamilyOrderActDown;
import com.solmevex.lib_ztq_v3.model.net.family.PackFamilyOrderActUp;
import com.solmevex.lib_ztq_v3.model.net.family.PackFamilyProductDown;
import com.solmevex.lib_ztq_v3.model.net.family.PackFamilyProductUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.family.AdapterFamilyServiceCustomizationGroup;
import com.solmevex.ztq.control.inter.OnMyItemClickListener;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.activity.set.login.ActivityLogin;
import com.solmevex.ztq.view.myview.MyDialog;
import com.solmevex.ztq.view.myview.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityFamilyServiceCustomization extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	/** 列表自定义控件 */
	private MyListView listView = null;

	/**
	 * Position of the chosen package in the current products list; -1 means nothing is chosen yet,
	 * and validateInput rejects that value.
	 */
	private int selectedIndex = -1;

	/** 控件点击监听器 */
	private OnMyItemClickListener comboListener = null;

	/** 联系人按钮 */
	private LinearLayout contactsButton = null;
	/** 目标手机号码 */
	private EditText phoneEdit = null;

	/** 支付按钮 */
	private Button payButton = null;

	/** 收件人 */
	private EditText addresseeEdit = null;
	/** 发件人 */
	private EditText addresserEdit = null;

	/** 订购城市 */
	private LinearLayout pickCityLayout = null;

	/** 控制码 */
	private int controlCode;
	/** 数据通信接收器 */
	private DataReceiver dataReceiver = null;

	/**
	 * 此种标识指登录流程所需状态<br>
	 * NOLOGIN：未登录<br>
	 * LOGIN_NORENEW：已登陆未续订 <br>
	 * LOGIN_RENEW：已登陆已续订
	 */
	private enum LoginState {
		NOLOGIN, LOGIN_NORENEW, LOGIN_RENEW
	}

	/**
	 * Starts empty for the first adapter and is replaced by the server's list when the product
	 * response arrives; the pay handler indexes this field with selectedIndex.
	 */
	private List<FamilyProductInfo> products = new ArrayList<FamilyProductInfo>();

	/**
	 * Collects the order across steps: act_type and order_id from the intent or prefill,
	 * other_cityid from city picking, the form values at pay time, and order_id again from the
	 * order response.
	 */
	private OrderInfo orderInfo = new OrderInfo();

	private LinearLayout loginLayout = null;
	private TextView reminderText = null;
	private TextView usernameText = null;

	private LinearLayout showCityLayout = null;
	private TextView cityText = null;

	private TextView priceText;

	/**
	 * Monthly price of the chosen package as the server sent it, shown in priceText.
	 */
	private String price = "";

	private LoginState loginState = LoginState.NOLOGIN;

	/**
	 * Overlay shown only while not logged in; tapping it opens the login dialog instead of
	 * reaching the fields below.
	 */
	private View maskLayout;

	/**
	 * Prefill data from the previous page; case 2 of initData and applyRenewState dereference it,
	 * so it must be present when ControlCode is 2.
	 */
	private FamilyPrivateInfo privateInfo;

	/**
	 * Holds the most recently created login dialog so that its button listener can dismiss it.
	 */
	private MyDialog loginDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: views must exist before listeners are bound, and initData writes into
		// those views and then starts the network request.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_service_customization);
		setTitleText(getString(R.string.family_service_customization));
		initViews();
		bindListeners();
		initData();
	}

	private void initViews() {
		contactsButton = (LinearLayout) findViewById(R.id.btn_contacts);
		contactsButton.setOnClickListener(this);

		payButton = (Button) findViewById(R.id.btn_pay);
		payButton.setOnClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.et_phone_number);

		showCityLayout = (LinearLayout) findViewById(R.id.ll_show_city);

		cityText = (TextView) findViewById(R.id.tv_city);

		addresseeEdit = (EditText) findViewById(R.id.et_addressee);
		addresserEdit = (EditText) findViewById(R.id.et_addresser);
		pickCityLayout = (LinearLayout) findViewById(R.id.btn_pick_city);
		pickCityLayout.setOnClickListener(this);

		loginLayout = (LinearLayout) findViewById(R.id.btn_login);
		loginLayout.setOnClickListener(this);

		listView = (MyListView) findViewById(R.id.listview_radiogroup);
		reminderText = (TextView) findViewById(R.id.tv_reminder);
		usernameText = (TextView) findViewById(R.id.tv_username);
		priceText = (TextView) findViewById(R.id.tv_rate);
		maskLayout = findViewById(R.id.layout_mask);

		// The adapter hands back its own list as the object, so the price is read from the list
		// that was actually displayed. Example: tapping position 1 with amount "10" sets
		// selectedIndex to 1 and the label's price to 10.
		comboListener = new OnMyItemClickListener() {
			@Override
			public void onItemClick(int position, Object object) {
				selectedIndex = position;
				List<FamilyProductInfo> products = (List<FamilyProductInfo>) object;
				price = products.get(position).amount;
				priceText.setText(String.format("资费：%s元/月", price));
			}
		};
		// This first adapter shows the still-empty list; DataReceiver swaps in a new adapter once
		// products arrive.
		AdapterFamilyServiceCustomizationGroup comboAdapter = new AdapterFamilyServiceCustomizationGroup(this, products, comboListener);
		listView.setAdapter(comboAdapter);


	}

	private void bindListeners() {
		// Focus handling swaps the hint in and out for the three EditTexts only, since
		// onFocusChange casts its view to EditText.
		phoneEdit.setOnFocusChangeListener(this);
		phoneEdit.setOnClickListener(this);
		showCityLayout.setOnClickListener(this);
		cityText.setOnClickListener(this);
		addresseeEdit.setOnFocusChangeListener(this);
		addresserEdit.setOnFocusChangeListener(this);

		maskLayout.setOnClickListener(this);

	}

	private void initData() {
		// 从上一个页面获取控制码
		privateInfo = (FamilyPrivateInfo) getIntent().getSerializableExtra("PrivateInfo");
		Intent intent = getIntent();
		// A missing extra defaults to 3, the fresh-order path.
		controlCode = intent.getIntExtra("ControlCode", 3);
		switch (controlCode) {
			case 2:
				// 将传过来的订购信息预填到页面
				orderInfo.act_type = intent.getStringExtra("act_type");
				// privateInfo must be non-null here; its order_id ties this request to an existing
				// order.
				orderInfo.order_id = privateInfo.order_id;

				phoneEdit.setText(privateInfo.phone);
				// The stored area id is resolved back to a city, and both its name and id are kept
				// so the view and orderInfo agree.
				PackAttrCityInfo spotItem = CityDB.getInstance().getCityById(privateInfo.area_id);
				cityText.setText(spotItem.name);
				orderInfo.other_cityid = spotItem.id;
				addresseeEdit.setText(privateInfo.name);
				addresserEdit.setText(privateInfo.send_name);

				// Pay 0 unlocks the fields for editing; Pay 1 locks them as already renewed; any
				// other value leaves the views as the layout defined them.
				int pay = intent.getIntExtra("Pay", 0);
				switch (pay) {
					case 0:// 未续订
						updateViewsForState(LoginState.LOGIN_NORENEW);
						break;
					case 1:// 已续订
						updateViewsForState(LoginState.LOGIN_RENEW);
						break;
					default:
						break;
				}
				// Whatever Pay was, this branch shows the logged-in user and hides the login
				// button.
				reminderText
						.setText(getString(R.string.login_then_custon2));
				loginLayout.setVisibility(View.GONE);
				usernameText.setVisibility(View.VISIBLE);
				usernameText.setText(LoginInformation.getInstance()
						.getUsername());
				break;
			case 3:
				orderInfo.act_type = intent.getStringExtra("act_type");

				// A fresh order with a logged-in user starts with editable fields.
				if (!LoginInformation.getInstance().hasLogin()) {
					updateViewsForState(LoginState.NOLOGIN);
				} else {
					updateViewsForState(LoginState.LOGIN_NORENEW);
				}
				break;
			default:
				break;
		}

		dataReceiver = new DataReceiver();
		// The receiver is registered before the product request is queued so the response is not
		// missed; onDestroy unregisters it.
		PcsDataBrocastReceiver.register(this, dataReceiver);
		PackFamilyProductUp productRequest = new PackFamilyProductUp();
		PcsDataDownload.addDownload(productRequest);

		updateMaskVisibility();
	}

	private void updateMaskVisibility() {
		// Called again when the login page returns, so the mask follows the current login state.
		if (!LoginInformation.getInstance().hasLogin()) {
			maskLayout.setVisibility(View.VISIBLE);
		} else {
			maskLayout.setVisibility(View.GONE);
		}
	}

	/** 检查输入项 */
	private boolean validateInput() {
		// Stays false unless every check passes. The checks run in order, and only the first
		// failure shows a message.
		boolean result = false;
		if (!LoginInformation.getInstance().hasLogin()) { // 未登录
			// Without a login no field is checked; the user is asked to log in first.
			showLoginDialog();
		} else {
			if (phoneEdit == null || phoneEdit.getText() == null
					|| phoneEdit.getText().toString().trim().equals("")) {
				Toast.makeText(this, getString(R.string.check_phonenumber),
						Toast.LENGTH_LONG).show();
			} else if (!isValidPhone(phoneEdit.getText().toString())) {
				Toast.makeText(this, getString(R.string.check_phonenumber),
						Toast.LENGTH_LONG).show();
			} else if (cityText == null || cityText.getText() == null
					|| cityText.getText().toString().trim().equals("")
					|| getString(R.string.target_city_hint).equals(cityText.getText().toString())) {
				Toast.makeText(this, getString(R.string.check_city),
						Toast.LENGTH_LONG).show();
			} else if (addresseeEdit == null
					|| addresseeEdit.getText() == null
					|| addresseeEdit.getText().toString().trim()
					.equals("")
					|| addresseeEdit.getText().toString().length() > 6
					|| addresseeEdit.getText().toString().length() < 1) {
				Toast.makeText(this, getString(R.string.check_addressee),
						Toast.LENGTH_LONG).show();
			}
			else if (addresserEdit == null
					|| addresserEdit.getText() == null
					|| addresserEdit.getText().toString().trim().equals("")
					|| addresserEdit.getText().toString().length() > 6
					|| addresserEdit.getText().toString().length() < 1) {
				Toast.makeText(this, getString(R.string.check_addresser),
						Toast.LENGTH_LONG).show();
			}// 套餐应是数量之内
			else if (selectedIndex > 2 || selectedIndex < 0) {
				Toast.makeText(this, getString(R.string.check_combo),
						Toast.LENGTH_LONG).show();
			} else {
				result = true;
			}
		}

		return result;
	}

	/**
	 * 根据状态更新页面界面
	 *
	 * @param state 登录状态
	 */
	private void updateViewsForState(LoginState state) {
		// 根据是否登录来显示相应状态的界面
		switch (state) {
			// Each state method sets every affected view, so switching states in any order leaves
			// a consistent screen.
			case NOLOGIN:// 未登录
				applyNoLoginState();
				break;
			case LOGIN_NORENEW:// 已登录未续订
				applyLoggedInState();
				break;
			case LOGIN_RENEW:// 已登录已续订
				applyRenewState();
				break;
			default:
				break;
		}
	}

	private void applyNoLoginState() {
		if (phoneEdit != null) {
			// Logged-out state disables every input and greys it out, and keeps the login button
			// and pay button visible.
			phoneEdit.setEnabled(false);
			phoneEdit
					.setHint(getResources().getString(R.string.target_phone_number_hint));
			phoneEdit.setTextColor(getResources().getColor(
					R.color.disable_gray));
			phoneEdit.setHintTextColor(getResources().getColor(
					R.color.disable_gray));
		}
		if (showCityLayout != null) {
			showCityLayout.setEnabled(false);
		}
		if (cityText != null) {
			cityText.setEnabled(false);
			cityText.setTextColor(getResources().getColor(R.color.disable_gray));
		}
		if (pickCityLayout != null) {
			pickCityLayout.setEnabled(false);
		}
		if (addresseeEdit != null) {
			addresseeEdit.setEnabled(false);
			addresseeEdit
					.setTextColor(getResources().getColor(R.color.disable_gray));
			addresseeEdit.setHintTextColor(getResources().getColor(
					R.color.disable_gray));
		}
		if (addresserEdit != null) {
			addresserEdit.setEnabled(false);
			addresserEdit
					.setTextColor(getResources().getColor(R.color.disable_gray));
			addresserEdit.setHintTextColor(getResources().getColor(
					R.color.disable_gray));
		}
		if (contactsButton != null) {
			contactsButton.setEnabled(false);
		}
		if (loginLayout != null && usernameText != null) {
			loginLayout.setVisibility(View.VISIBLE);
			usernameText.setVisibility(View.GONE);
		}
		if (reminderText != null) {
			reminderText.setText(getString(R.string.login_then_custon));
		}
		if (payButton != null) {
			payButton.setVisibility(View.VISIBLE);
		}
	}

	private void applyLoggedInState() {
		if (phoneEdit != null) {
			phoneEdit.setEnabled(true);
			phoneEdit
					.setTextColor(getResources().getColor(R.color.text_black));
			phoneEdit.setHintTextColor(getResources().getColor(R.color.hint));
		}
		if (showCityLayout != null) {
			showCityLayout.setEnabled(true);
		}
		if (cityText != null) {
			cityText.setEnabled(true);

			// The city text keeps the hint color while it still shows the hint string and turns
			// black once a real city is set.
			if(getString(R.string.target_city_hint).equals(cityText.getText())){
				cityText.setTextColor(getResources().getColor(R.color.hint));
			}else{
				cityText.setTextColor(getResources().getColor(R.color.text_black));
			}
		}
		if (pickCityLayout != null) {
			pickCityLayout.setEnabled(true);
		}

		if (addresseeEdit != null) {
			addresseeEdit.setEnabled(true);
			addresseeEdit.setTextColor(getResources().getColor(
					R.color.text_black));
			addresseeEdit.setHintTextColor(getResources().getColor(
					R.color.hint));
		}
		if (addresserEdit != null) {
			addresserEdit.setEnabled(true);
			addresserEdit.setTextColor(getResources().getColor(
					R.color.text_black));
			addresserEdit.setHintTextColor(getResources().getColor(R.color.hint));
		}
		if (contactsButton != null) {
			contactsButton.setEnabled(true);
		}
		if (loginLayout != null && usernameText != null) {
			loginLayout.setVisibility(View.GONE);
			usernameText.setVisibility(View.VISIBLE);
			// Shows the current user in place of the login button.
			usernameText.setText(LoginInformation.getInstance()
					.getUsername());
			usernameText
					.setTextColor(getResources().getColor(R.color.text_gray));
		}
		if (reminderText != null) {
			reminderText
					.setText(getString(R.string.login_then_custon2));
		}
		if (payButton != null) {
			payButton.setVisibility(View.VISIBLE);
		}
	}

	private void applyRenewState() {
		if (phoneEdit != null) {
			phoneEdit.setEnabled(false);
			// Reuses privateInfo.phone, so this state is only reachable where privateInfo was
			// supplied, as in case 2 of initData.
			phoneEdit.setText(privateInfo.phone);
			phoneEdit.setTextColor(getResources().getColor(
					R.color.disable_gray));
		}
		if (showCityLayout != null) {
			showCityLayout.setEnabled(false);
		}
		if (cityText != null) {
			cityText.setEnabled(false);
			cityText.setTextColor(getResources().getColor(R.color.hint));
		}
		if (pickCityLayout != null) {
			pickCityLayout.setEnabled(false);
		}

		if (addresseeEdit != null) {
			addresseeEdit.setEnabled(false);
			addresseeEdit
					.setTextColor(getResources().getColor(R.color.disable_gray));
		}
		if (addresserEdit != null) {
			addresserEdit.setEnabled(false);
			addresserEdit
					.setTextColor(getResources().getColor(R.color.disable_gray));
		}
		if (contactsButton != null) {
			contactsButton.setEnabled(false);
		}
		if (loginLayout != null && usernameText != null) {
			loginLayout.setVisibility(View.GONE);
			usernameText.setVisibility(View.VISIBLE);
			usernameText.setText(LoginInformation
					.getInstance().getUsername());
			usernameText
					.setTextColor(getResources().getColor(R.color.text_gray));
		}
		if (reminderText != null) {
			reminderText
					.setText(getString(R.string.login_then_custon2));
		}
		if (payButton != null) {
			// An already renewed order cannot be paid again from here, so the pay button is
			// hidden.
			payButton.setVisibility(View.GONE);
		}
	}

	/** 检查手机号是否合法 */
	private boolean isValidPhone(String phoneNumber) {
		// Accepts exactly 11 digits: a 13, 15 or 18 prefix with any third digit, or 17 followed by
		// a character from the listed class, then eight digits. Example: "13812345678" is 13, then
		// 8, then 12345678 and matches; "1381234567" has only seven trailing digits and fails.
		String regex = "^((13[0-9])|(15[0-9])|(17[0,6-8])|(18[0-9]))\\d{8}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(phoneNumber);
		return matcher.matches();
	}

	/** 从字符串中筛选出数字 */
	private String stripNonDigits(String str) {
		// Removes every character that is not 0-9. Example: "+86 138-1234 5678" becomes
		// "8613812345678".
		Pattern pattern = Pattern.compile("[^0-9]");
		Matcher matcher = pattern.matcher(str);
		String strnum = matcher.replaceAll("").trim();
		return strnum;
	}

	/** 友盟统计 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The page name passed to onPageStart must match the one passed to onPageEnd in onPause so
		// the analytics library can pair them.
		MobclickAgent.onPageStart("ActivityFamilyServiceCoustomization");
	}

	/** 友盟统计 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityFamilyServiceCoustomization");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dataReceiver != null) {
			// Matches the register call in initData; the null check covers an activity destroyed
			// before initData ran.
			PcsDataBrocastReceiver.unregister(this, dataReceiver);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void finish() {
		// Every exit reports RESULT_OK with an empty intent to the caller.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		super.finish();
	}

	/** 监控页面返回 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so a cancelled picker leaves the form
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 0:// 选取手机联系人
					//  得到联系人ID
					ContentResolver reContentResolverol = getContentResolver();
					Uri contactData = data.getData();
					// The picked contact row gives its _ID, which is then used to query that
					// contact's phone rows.
					Cursor cursor = this.managedQuery(contactData, null, null, null, null);
					cursor.moveToFirst();
					String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

					//  获得PhonesCursor
					Cursor PhonesCursor = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI
							, null
							, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?"
							, new String[] { String.valueOf(contactId) }
							, null);

					//  取得电话号码(可能存在多个号码)
					while (PhonesCursor.moveToNext()) {
						// Each phone row overwrites the field, so the contact's last listed number
						// is the one that stays.
						String strPhoneNumber = PhonesCursor.getString(PhonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						if (phoneEdit != null) {
							phoneEdit.setText(strPhoneNumber);
						}
					}
					break;
				case 107:// 详单页面返回
					OrderInfo order = (OrderInfo) data
							.getSerializableExtra("OrderInfo");
					if (order != null) {
						// The pay page hands back the order, which replaces the local copy with
						// act_type set to "1"; a missing order closes this page instead.
						orderInfo = order;
						orderInfo.act_type = "1";
					} else {
						setResult(RESULT_OK, new Intent());
						this.finish();
					}
					break;
				case 104:// 将结果传回上一页面并关闭
					// Passes the returned data to setResult and then calls finish.
					setResult(RESULT_OK, data);
					finish();
					break;
				case 105:
					String phoneNum = data.getStringExtra("number");
					// The number from the picker is reduced to digits, and the cursor is placed at
					// its end.
					phoneNum = stripNonDigits(phoneNum);
					if (phoneEdit != null) {
						phoneEdit.setText(phoneNum);
						phoneEdit.setSelection(phoneNum.length());
					}
					break;
				case 1000:
					// 登录页面返回
					updateMaskVisibility();
					if (LoginInformation.getInstance().hasLogin()) {
						updateViewsForState(LoginState.LOGIN_NORENEW);
					} else {
						Toast.makeText(this, "登录错误！", Toast.LENGTH_LONG).show();
						updateViewsForState(LoginState.NOLOGIN);
					}
					break;
				case 1002:// 选择城市
					String cityName = data.getStringExtra("city");
					String citySn = data.getStringExtra("city_id");
					// The city id goes to orderInfo for the request, and the name is looked up
					// again from the local city database for display.
					orderInfo.other_cityid = citySn;
					PackAttrCityInfo spotItem = CityDB.getInstance().getCityById(citySn);
					if (cityText != null) {
						cityText.setText(spotItem.name);
					}
					// Picking a city switches to the editable logged-in state, which also recolors
					// the city text.
					updateViewsForState(LoginState.LOGIN_NORENEW);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:// 如未登录，显示登陆页面登陆
				startActivityForResult(new Intent(this, ActivityLogin.class),
						1000);
				break;
			case R.id.layout_mask:
				showLoginDialog();
				break;
			case R.id.btn_contacts:
				Intent intent = new Intent(this, ActivityPickNumber.class);
				startActivityForResult(intent, 105);
				break;
			case R.id.btn_pay:
				// On failure validateInput has already shown a message or the login dialog, so
				// nothing else happens here.
				if (validateInput()) {// 验证输入
					showProgressDialog();
					// The form values are copied into orderInfo before the request is built, so
					// the pay page later receives the same data that was sent. order_id comes from
					// the prefill or an earlier act response.
					orderInfo.other_phone = phoneEdit.getText().toString();
					orderInfo.my_name = addresserEdit.getText().toString();
					orderInfo.other_name = addresseeEdit.getText().toString();
					// validateInput has limited selectedIndex to 0..2, and it indexes the list the
					// receiver loaded.
					orderInfo.product_id = products.get(selectedIndex).id;
					orderInfo.user_id = LoginInformation.getInstance()
							.getUserId();
					PackFamilyOrderActUp orderAct = new PackFamilyOrderActUp();
					orderAct.other_phone = orderInfo.other_phone;
					orderAct.other_cityid = orderInfo.other_cityid;
					orderAct.my_name = orderInfo.my_name;
					orderAct.other_name = orderInfo.other_name;
					orderAct.product_id = orderInfo.product_id;
					orderAct.user_id = orderInfo.user_id;
					orderAct.act_type = orderInfo.act_type;
					orderAct.order_id = orderInfo.order_id;
					// The request is queued; its response arrives in DataReceiver under the name
					// "gz_family_order_act", which dismisses the progress dialog.
					PcsDataDownload.addDownload(orderAct);
				}
				break;
			// The city row, the pick button and the city text all open the same city picker with
			// request code 1002.
			case R.id.ll_show_city:
				startActivityForResult(new Intent(this, ActivityFamilyServiceCity.class)
						, 1002);
				break;
			case R.id.btn_pick_city:
				startActivityForResult(new Intent(this,ActivityFamilyServiceCity.class)
						, 1002);
				break;
			case R.id.tv_city:
				startActivityForResult(new Intent(this,ActivityFamilyServiceCity.class)
						, 1002);
				break;
			default:
				break;
		}
	}

	private void showLoginDialog(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.dialog_message, null);
		TextView textView = (TextView) dialogView.findViewById(R.id.dialogmessage);
		// Builds a new dialog on each call; only the "登录" button starts the login page with
		// request code 1000, and both buttons dismiss the dialog.
		textView.setText("请登录");
		textView.setGravity(Gravity.CENTER);
		loginDialog = new MyDialog(this, dialogView, "登录", "取消",
				new MyDialog.DialogListener() {
					@Override
					public void click(String bottom) {
						if (bottom.equals("登录")) {
							Intent intent = new Intent(ActivityFamilyServiceCustomization.this, ActivityLogin.class);
							startActivityForResult(intent, 1000);
						}
						loginDialog.dismiss();
					}
				});
		loginDialog.show();
	}

	/** 判断输入法是否开启 */
	private boolean isInputMethodActive(){
		// Reports whether the input method manager says an input method is active.
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		return inputMethodManager.isActive();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText tv = (EditText) v;
		if (!hasFocus) {
			// Restores the hint that was stashed in the tag on focus; this relies on focus having
			// been gained before it is lost, so the tag is set.
			tv.setHint(tv.getTag().toString());
		} else {
			// The hint is moved into the tag and cleared while editing, then the soft keyboard is
			// forced open.
			tv.setTag(tv.getHint().toString());
			tv.setHint("");
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// 开启输入法
			inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		}
	}

	/** 数据通信接收器 */
	private class DataReceiver extends PcsDataBrocastReceiver {

		@Override
		public void onDataReceived(String nameData, String errorMsg) {
			// A failed order request only closes the progress dialog; failed product requests are
			// not reported.
			if ("gz_family_order_act".equals(nameData) && !TextUtils.isEmpty(errorMsg)) {
				dismissProgressDialog();
			}
			// Success means a non-empty name with no error message; the payload is then read from
			// PcsDataManager under the same name.
			if (!TextUtils.isEmpty(nameData) && TextUtils.isEmpty(errorMsg)) {
				if ("gz_family_product".equals(nameData)) {
					PackFamilyProductDown response = (PackFamilyProductDown) PcsDataManager
							.getInstance().getNetPack("gz_family_product");
					// An empty or missing list keeps the current adapter and products.
					if (response != null && response.list != null
							&& response.list.size() != 0) {
						products = response.list;
						if (products == null) {
							products = new ArrayList<FamilyProductInfo>();
						}
						AdapterFamilyServiceCustomizationGroup comboAdapter = new AdapterFamilyServiceCustomizationGroup(
								ActivityFamilyServiceCustomization.this, products,
								comboListener);
						// Packages can be chosen only when the caller passed Pay 0 or no Pay
						// extra; Pay 1 shows them read-only.
						int pay = getIntent().getIntExtra("Pay", 0);
						switch (pay) {
							case 0:// 未续订
								comboAdapter.setSelectable(true);
								break;
							case 1:// 已续订
								comboAdapter.setSelectable(false);
								break;
							default:
								break;
						}
						listView.setAdapter(comboAdapter);
					}
				} else if ("gz_family_order_act".equals(nameData)) {
					PackFamilyOrderActDown act = (PackFamilyOrderActDown) PcsDataManager
							.getInstance().getNetPack("gz_family_order_act");
					if (act != null && act.info != null) {
						// The server result is a numeric string; 1 means accepted and -1 means an
						// unknown error, and any other value is silently dropped.
						int i = Integer.parseInt(act.info.result);
						if (i == 1) {
							// Stores the new order_id before handing orderInfo to the pay page,
							// whose result comes back under request code 107.
							orderInfo.order_id = act.info.order_id;
							Intent intent = new Intent(
									ActivityFamilyServiceCustomization.this,
									ActivityFamilyServicePay.class);
							intent.putExtra("ControlCode", 2);
							intent.putExtra("OrderActInfo", act.info);//活动
							intent.putExtra("OrderInfo", orderInfo);//订单
							startActivityForResult(intent, 107);
						} else if (i == -1) {
							Toast.makeText(
									ActivityFamilyServiceCustomization.this,
									"未知错误!", Toast.LENGTH_LONG).show();
						}
					}
					// The progress dialog closes for every successful order response, whatever its
					// result.
					dismissProgressDialog();
				}
			}
		}
	}
}
