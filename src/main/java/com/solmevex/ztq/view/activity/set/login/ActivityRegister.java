/*
 * Runs the registration screen. It collects a name, phone number, password and confirmation,
 * checks them in a fixed order, encodes both passwords and queues a register request. The answer
 * comes back asynchronously through a data receiver, which is registered in onCreate and
 * unregistered in onDestroy and reacts to the "gz_user_regist" key. On success it opens the
 * security-question screen with request code 118. When that screen returns OK, its result is
 * passed to this screen's caller and this screen closes. The four string fields, set during
 * validation, carry the submitted values through to the response handler.
 */
package com.solmevex.ztq.view.activity.set.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.util.encrypt.PasswordEncoder;
import com.solmevex.lib_ztq_v3.model.net.set.PackRegisterDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackRegisterUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.activity.set.ActivityProtocol;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册Activity
 */
public class ActivityRegister extends BaseActivity implements View.OnClickListener {

	/**
	 * Used only to hide the keyboard when the background layout is tapped; null is tolerated
	 * there.
	 */
	private InputMethodManager inputMethodManager;
	/**
	 * Created in initServices, so initServices must run before the register call in onCreate, or
	 * null would be registered.
	 */
	private PcsDataBrocastReceiver dataReceiver;
	private EditText nameInput;
	private EditText phoneInput;
	private EditText passwordInput;
	private EditText repasswordInput;
	/**
	 * Assigned one by one as attemptRegister reads each input, so after a failed attempt they can
	 * hold partly new values; only a set that passed every check reaches submitRegistration.
	 */
	private String userName;
	private String phoneNumber;
	private String password;
	private String repassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		// Must precede the receiver registration below, because it creates dataReceiver.
		initServices();
		initViews();

		PcsDataBrocastReceiver.register(this, dataReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		PcsDataBrocastReceiver.unregister(this, dataReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 118, started by openRegisterQuestion, forwards its data to
		// the caller and closes this screen; cancelled or other results leave the form open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 118:
					setResult(RESULT_OK, data);
					finish();
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_main:
				// 隐藏输入法
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				break;
			case R.id.btn_clear_name:
				clearName();
				break;
			case R.id.btn_clear_phone:
				clearPhone();
				break;
			case R.id.btn_clear_password:
				clearPassword();
				break;
			case R.id.btn_clear_repassword:
				clearRepassword();
				break;
			// This button id starts registration, not login.
			case R.id.btn_login:
				attemptRegister();
				break;
		}
	}

	private void initServices() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		dataReceiver = createDataReceiver();
	}

	private PcsDataBrocastReceiver createDataReceiver() {
		return new PcsDataBrocastReceiver() {

			@Override
			public void onDataReceived(String dataKey, String error) {
				// The receiver is called for every data key, so it reacts only to the registration
				// key; the progress dialog is dismissed on every outcome for that key.
				if ("gz_user_regist".equals(dataKey)) {
					dismissProgressDialog();

					if (!TextUtils.isEmpty(error)) {
						Toast.makeText(ActivityRegister.this, getString(R.string.error_net), Toast.LENGTH_SHORT).show();
						return;
					}

					// The parsed response is read back from the shared data manager under the same
					// key; a missing pack counts as a failed registration.
					PackRegisterDown registerReceived = (PackRegisterDown) PcsDataManager.getInstance().getNetPack("gz_user_regist");
					if (registerReceived == null) {
						Toast.makeText(ActivityRegister.this, getString(R.string.register_fail), Toast.LENGTH_SHORT).show();
						return;
					}

					// "-1" shows the server's own message and "1" means success; for any other
					// result value only the dialog is dismissed.
					if ("-1".equals(registerReceived.result)) {
						Toast.makeText(ActivityRegister.this, registerReceived.resultMsg, Toast.LENGTH_SHORT).show();
					} else if ("1".equals(registerReceived.result)) {
						Toast.makeText(ActivityRegister.this, getString(R.string.register_succeed), Toast.LENGTH_SHORT).show();

						// Uses the phoneNumber field saved at submit time, not the current text in
						// the phone box.
						openRegisterQuestion(registerReceived.userID, phoneNumber);
					}
				}
			}
		};
	}

	private void openRegisterQuestion(String accountId, String phone) {
		Intent intent = new Intent(this, ActivityRegisterQuestion.class);
		intent.putExtra("user_id", accountId);
		intent.putExtra("platform_user_id", phone);
		// This is the raw password field, while the register request carried the encoded form.
		intent.putExtra("password", password);
		startActivityForResult(intent, 118);
	}

	private void initViews() {
		setTitleText(getString(R.string.register));

		LinearLayout layoutBase = (LinearLayout) findViewById(R.id.layout_main);
		layoutBase.setOnClickListener(this);

		nameInput = (EditText) findViewById(R.id.et_name);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		passwordInput = (EditText) findViewById(R.id.et_password);
		repasswordInput = (EditText) findViewById(R.id.et_repassword);

		TextView tvProtocol = (TextView) findViewById(R.id.tv_protocol);
		// The clickable span only reacts to taps because LinkMovementMethod is set on the next
		// line.
		tvProtocol.setText(createProtocolText());
		tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

		ImageButton btnClearName = (ImageButton) findViewById(R.id.btn_clear_name);
		btnClearName.setOnClickListener(this);

		ImageButton btnClearPhone = (ImageButton) findViewById(R.id.btn_clear_phone);
		btnClearPhone.setOnClickListener(this);

		ImageButton btnClearPassword = (ImageButton) findViewById(R.id.btn_clear_password);
		btnClearPassword.setOnClickListener(this);

		ImageButton btnClearRepassword = (ImageButton) findViewById(R.id.btn_clear_repassword);
		btnClearRepassword.setOnClickListener(this);

		Button btnLogin = (Button) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(this);
	}

	/**
	 * 清除姓名
	 */
	private void clearName() {
		nameInput.setText("");
	}

	/**
	 * 清除电话号码
	 */
	private void clearPhone() {
		phoneInput.setText("");
	}

	/**
	 * 清除密码
	 */
	private void clearPassword() {
		passwordInput.setText("");
	}

	/**
	 * 清除重复密码
	 */
	private void clearRepassword() {
		repasswordInput.setText("");
	}

	/**
	 * 保证所有的输入符合规范
	 */
	private void attemptRegister() {

		// 姓名正确性
		userName = nameInput.getText().toString();
		// Only emptiness is checked, and without trimming, so a name of a single space passes.
		if (!isNameNotEmpty(userName)) {
			Toast.makeText(this, getString(R.string.error_name_length), Toast.LENGTH_SHORT).show();
			return;
		}

		// 手机号码正确性
		phoneNumber = phoneInput.getText().toString();
		if (!isPhoneNotEmpty(phoneNumber)) {
			Toast.makeText(this, getString(R.string.error_phone_input), Toast.LENGTH_SHORT).show();
			return;
		}
		// Counts characters only: an 11-character entry passes, while 10 or 12 characters fail.
		if (!isPhoneLengthValid(phoneNumber)) {
			Toast.makeText(this, getString(R.string.error_phone_length), Toast.LENGTH_SHORT).show();
			return;
		}

		// 密码正确性
		password = passwordInput.getText().toString();
		// Length is checked before format, with bounds inclusive: "abc12" (5) fails length, while
		// "abc_123" (7) passes length and then fails the format check because of the underscore.
		if (!isPasswordLengthValid(password)) {
			Toast.makeText(this, getString(R.string.error_password_length), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!isPasswordFormatValid(password)) {
			Toast.makeText(this, getString(R.string.error_password_validity), Toast.LENGTH_SHORT).show();
			return;
		}

		// 重复密码正确性
		repassword = repasswordInput.getText().toString();
		// The empty check comes first so an empty confirmation gets its own message instead of the
		// mismatch message.
		if (!isRepasswordNotEmpty(repassword)) {
			Toast.makeText(this, getString(R.string.error_repassword_length), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!isPasswordMatch(password, repassword)) {
			Toast.makeText(this, getString(R.string.error_repassword_validity), Toast.LENGTH_SHORT).show();
			return;
		}

		submitRegistration();
	}

	/**
	 * 姓名非空
	 */
	private boolean isNameNotEmpty(String name) {
		return !TextUtils.isEmpty(name);
	}

	/**
	 * 正则匹配姓名
	 */
	private boolean isNameValid(String name) {
		String regex = "[0-9a-zA-Z\u4e00-\u9fa5]*";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(name);
		return m.matches();
	}

	/**
	 * 手机号码非空
	 */
	private boolean isPhoneNotEmpty(String phone) {
		return !TextUtils.isEmpty(phone);
	}

	/**
	 * 手机号码长度为11位
	 */
	private boolean isPhoneLengthValid(String phone) {
		// Rejects empty input on its own, so it is correct even when called without
		// isPhoneNotEmpty.
		return !TextUtils.isEmpty(phone) && phone.length() == 11;
	}

	/**
	 * 密码长度位于6到16位
	 */
	private boolean isPasswordLengthValid(String password) {
		return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 16;
	}

	/**
	 * 用正则匹配密码是否只包含字母和数字
	 */
	private boolean isPasswordFormatValid(String password) {
		// Because of *, an empty string matches, so the length check must run first to reject
		// empty passwords.
		String regex = "[0-9a-zA-Z]*";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(password);
		return m.matches();
	}

	/**
	 * 不能为空
	 */
	private boolean isRepasswordNotEmpty(String repassword) {
		return !TextUtils.isEmpty(repassword);
	}

	/**
	 * 密码和重复密码应该相同
	 */
	private boolean isPasswordMatch(String password, String repassword) {
		// Exact, case-sensitive comparison; both arguments come from EditText text and are never
		// null.
		return password.equals(repassword);
	}

	/**
	 * 注册
	 */
	private void submitRegistration() {
		hideKeyboard();
		showProgressDialog();

		PackRegisterUp registerSend = new PackRegisterUp();
		registerSend.nickname = userName;
		registerSend.phone = phoneNumber;
		// Both values are encoded before sending. addDownload only queues the request, and the
		// reply arrives later through dataReceiver under the registration key.
		registerSend.pwd = PasswordEncoder.encode(password);
		registerSend.repwd = PasswordEncoder.encode(repassword);
		PcsDataDownload.addDownload(registerSend);
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard() {
		// 虚拟键盘隐藏
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Fetches the service afresh rather than using the field, and hides with HIDE_NOT_ALWAYS
		// only while an input method is active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * 生成协议文本，点击打开协议页面
	 */
	private SpannableString createProtocolText() {
		String text = getString(R.string.ztp_protocol);
		SpannableString spannableString = new SpannableString(text);
		// All three spans cover the whole string, from 0 to its length, so any tap on the text
		// opens the protocol screen.
		spannableString.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(ActivityRegister.this, ActivityProtocol.class);
				startActivity(intent);
			}
		}, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session and page tracking must be paired with the matching calls in onPause, using
		// the same page name.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityRegister");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityRegister");
	}
}
