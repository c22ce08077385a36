/*
 * Collects a short weather post (location, nickname, one weather tag, one feeling tag and a status
 * choice) and sends it as a PackSpittleUp through PcsDataDownload. onCreate finds the views, sets
 * the login button label, fills both tag grids from string arrays when CityDB has a current city,
 * resets the form and wires the title bar's right button as the submit action. The reply comes
 * back as a broadcast to FeedbackReceiver, which reads a PackSpittleDown from PcsDataManager,
 * unregisters itself, shows a toast for the result code and closes the page on success. Login runs
 * ActivityLogin with request code 1000, and logout goes through a confirm dialog. Back, from the
 * key or the title button, asks before leaving only while a status radio is checked.
 */
package com.solmevex.ztq.view.activity.tweet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.shits.PackSpittleDown;
import com.solmevex.lib_ztq_v3.model.net.shits.PackSpittleUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.tweet.AdapterTweetWeather;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.activity.set.login.ActivityLogin;
import com.solmevex.ztq.view.myview.MyDialog;
import com.solmevex.ztq.view.myview.MyDialog.DialogListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：我要吐槽
 */
public class ActivityTweet extends BaseActivity implements OnClickListener {

	/**
	 * Only chooses which label and name-field setup updateLoginState applies.
	 */
	private enum LoginState {
		NOLOGIN, LOGIN,// 登陆
	}

	/**
	 * These are compared as strings against PackSpittleDown.result in FeedbackReceiver.
	 */
	private final static String RESULT_OK = "1";
	private final static String RESULT_DB_FAILED = "-1";
	private final static String RESULT_PASSWORD_MISMATCH = "-2";
	private final static String RESULT_NICKNAME_USED = "-3";
	private final static String RESULT_NAME_DUPLICATE = "-4";
	private final static String RESULT_CONFIRM_PASSWORD_MISMATCH = "-5";
	private final static String RESULT_CONFIRM_PASSWORD_WRONG = "-6";
	private final static String RESULT_PASSWORD_WRONG = "-7";
	private final static String RESULT_NAME_INVALID = "-8";
	private final static String RESULT_NICKNAME_ILLEGAL = "-9";

	// 状态选项
	private final static String STATUS_ONE = "1";
	/**
	 * These status strings are sent as PackSpittleUp.right; STATUS_ONE is the value sent if no
	 * status radio is ever clicked.
	 */
	private final static String STATUS_TWO = "2";
	private final static String STATUS_THREE = "3";

	// 默认天气和体感选项
	private final static String DEFAULT_WEATHER = "晴好";
	/**
	 * The selected weather and feeling start as these literal texts, not as entry 0 of the string
	 * arrays, so a submit without tapping a grid sends these strings.
	 */
	private final static String DEFAULT_SOMATOSENSORY = "温暖";

	// control
	private Button loginButton;// 登陆/退出
	private EditText nameEditText;// 用户
	private EditText locationEditText;// 地点
	private GridView weatherGrid;// 天气角标
	private GridView somatosensoryGrid;// 体感角标

	// 状态
	private RadioButton statusOneRadio;
	/**
	 * A placeholder shown in place of statusOneRadio; onClick hides it and shows statusOneRadio
	 * the first time status two or three is clicked.
	 */
	private RadioButton statusOneTempRadio;// 占位
	private RadioButton statusTwoRadio;
	private RadioButton statusThreeRadio;

	// 通用
	private ImageButton leftButton;// 返回
	private MyDialog exitDialog;// 退出提示框
	private MyDialog leaveDialog;// 放弃编辑
	private TextView dialogMessageView;// 对话框提示文字

	// adapter
	private AdapterTweetWeather weatherAdapter;
	private AdapterTweetWeather somatosensoryAdapter;

	// 数据广播
	private FeedbackReceiver feedbackReceiver = null;

	/**
	 * Holds the last response read in FeedbackReceiver; its result string picks the toast.
	 */
	private PackSpittleDown feedbackResult;

	// 数据输入
	private String[] weatherItems;
	private String[] somatosensoryItems;
	/**
	 * Each entry maps "id" to the array index and "name" to the item text, the form
	 * AdapterTweetWeather is given.
	 */
	private List<Map<String, Object>> weatherData;
	private List<Map<String, Object>> somatosensoryData;

	// 选中状态
	private String selectedStatus = STATUS_ONE;
	/**
	 * These three values are what the submit button copies into the request; the grid listeners
	 * and onClick update them.
	 */
	private String selectedWeather = DEFAULT_WEATHER;
	private String selectedSomatosensory = DEFAULT_SOMATOSENSORY;

	// 体感选择监听
	private AdapterView.OnItemClickListener somatosensoryItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int options,
								long id) {
			// The loop acts only where i equals the tapped position, so a position inside the
			// array takes that item, and one past the end changes nothing. For example, tapping
			// the third cell (options 2) sets selectedSomatosensory to somatosensoryItems[2] and
			// moves the adapter highlight to 2.
			for (int i = 0; i < somatosensoryItems.length; i++) {
				if (i == options) {
					selectedSomatosensory = somatosensoryItems[options];
					somatosensoryAdapter.setClickPosition(options);
				}
			}
		}
	};

	// 天气选择监听
	private AdapterView.OnItemClickListener weatherItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int options,
								long id) {
			// Same rule as the feeling grid: only a position inside weatherItems updates
			// selectedWeather and the highlight.
			for (int i = 0; i < weatherItems.length; i++) {
				if (i == options) {
					selectedWeather = weatherItems[options];
					weatherAdapter.setClickPosition(options);
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tweet);
		// The steps below must run in this order, because initData and resetForm use the views
		// found by initViews. The receiver is only created here and is registered on each submit.
		setTitleText("我要吐槽");

		// 初始化控件
		initViews();
		// 初始化数据
		initData();
		// 重置表单
		resetForm();
		// 广播监听
		feedbackReceiver = new FeedbackReceiver();
		// 提交回调
		setupSubmitButton();
	}

	// 初始化控件
	private void initViews() {
		loginButton = (Button) findViewById(R.id.btn_tweet_login);// 登录/退出按钮
		nameEditText = (EditText) findViewById(R.id.edit_name_text);// 用户名
		locationEditText = (EditText) findViewById(R.id.edit_location_text);// 地点
		weatherGrid = (GridView) findViewById(R.id.grid_weather_view);// 天气单选控件
		somatosensoryGrid = (GridView) findViewById(R.id.grid_somatosensory_view);// 体感

		// 状态单选按钮
		statusOneRadio = (RadioButton) findViewById(R.id.rb_tweet_status_one);
		statusOneTempRadio = (RadioButton) findViewById(R.id.rb_tweet_status_one_temp);// 占位
		statusTwoRadio = (RadioButton) findViewById(R.id.rb_tweet_status_tow);
		statusThreeRadio = (RadioButton) findViewById(R.id.rb_tweet_status_three);

		// 返回按钮
		leftButton = getLeftButton();
		// This activity is the one listener for these buttons, and onClick tells them apart by
		// view id. The placeholder radio gets no listener.
		leftButton.setOnClickListener(this);
		statusOneRadio.setOnClickListener(this);
		statusTwoRadio.setOnClickListener(this);
		statusThreeRadio.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		// 监听天气和体感
		weatherGrid.setOnItemClickListener(weatherItemListener);
		somatosensoryGrid.setOnItemClickListener(somatosensoryItemListener);
	}

	/**
	 * The login label is set first. The grids are built only when CityDB returns a current city.
	 * Without one, the item arrays and adapters stay null, and resetForm skips the adapters.
	 */
	private void initData() {
		if (!LoginInformation.getInstance().hasLogin()) {
			// 如果用户没有登录，登录状态更新为未登录
			updateLoginState(LoginState.NOLOGIN);
		} else {
			updateLoginState(LoginState.LOGIN);
		}

		// 当前地点
		PackAttrCityInfo currentSpotItem = CityDB.getInstance().getCurrShowCity();
		if (currentSpotItem != null) {
			locationEditText.setText(currentSpotItem.name);// 地点

			// 天气
			weatherData = new ArrayList<Map<String, Object>>();
			// Rebuilt from resources on each call, so the list order follows the string array and
			// the grid position equals the array index.
			weatherItems = getResources().getStringArray(R.array.shits_weather_list);
			for (int i = 0; i < weatherItems.length; i++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", i);
				item.put("name", weatherItems[i]);
				weatherData.add(item);
			}
			weatherAdapter = new AdapterTweetWeather(ActivityTweet.this, weatherData);
			// 装载数据
			weatherGrid.setAdapter(weatherAdapter);

			// 体感
			somatosensoryData = new ArrayList<Map<String, Object>>();
			somatosensoryItems = getResources().getStringArray(R.array.shits_somatosensory_list);
			for (int j = 0; j < somatosensoryItems.length; j++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", j);
				item.put("name", somatosensoryItems[j]);
				somatosensoryData.add(item);
			}
			somatosensoryAdapter = new AdapterTweetWeather(ActivityTweet.this, somatosensoryData);
			// 装载数据
			somatosensoryGrid.setAdapter(somatosensoryAdapter);
		}
	}

	/**
	 * 独立处理控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		// Status clicks record the choice right away; the radios' own checked state is what the
		// back handling inspects.
		int viewId = v.getId();
		switch (viewId) {
			case R.id.btn_tweet_login:
				onLoginClick();
				break;
			case R.id.rb_tweet_status_one:
				selectedStatus = STATUS_ONE;
				break;
			case R.id.rb_tweet_status_tow:
				selectedStatus = STATUS_TWO;
				// 如果占位选中,显示可选
				if (statusOneTempRadio.getVisibility() == View.VISIBLE) {
					statusOneTempRadio.setVisibility(View.GONE);
					statusOneRadio.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rb_tweet_status_three:
				selectedStatus = STATUS_THREE;
				// 如果占位选中,显示可选
				if (statusOneTempRadio.getVisibility() == View.VISIBLE) {
					statusOneTempRadio.setVisibility(View.GONE);
					statusOneRadio.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.btn_left:
				// Asks for confirmation only when a status radio is checked. Changes to text
				// fields or grid picks alone close the page directly.
				if (statusOneRadio.isChecked() || statusTwoRadio.isChecked() || statusThreeRadio.isChecked()) {
					showLeaveDialog();
				} else {
					finish();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 登录/退出按钮被点击的时候
	 */
	private void onLoginClick() {
		// The login state is read live from LoginInformation, so the button's action follows the
		// real state even if its label is stale.
		if (!LoginInformation.getInstance().hasLogin()) {
			// 没有登录，先去登录
			goToLogin();
		} else {
			// 已经登录，点击按钮退出
			showExitDialog();
		}
	}

	/**
	 * 去登录
	 */
	private void goToLogin() {
		Intent intentLogin = new Intent();
		intentLogin.setClass(ActivityTweet.this, ActivityLogin.class);
		// Request code 1000 is the one onActivityResult treats as a login return.
		startActivityForResult(intentLogin, 1000);
	}

	/**
	 * 显示退出提示框
	 */
	private void showExitDialog() {
		// Built once on first use and reused, so the dialog keeps the yes/no labels read when it
		// was created.
		if (exitDialog != null) {
			exitDialog.show();
		} else {
			exitDialog = createExitDialog();
			exitDialog.show();
		}
	}

	/**
	 * 退出
	 */
	private void logout() {
		// Only clears the stored login and the button label; the exit dialog's callback resets the
		// name field.
		loginButton.setText("登录");
		LoginInformation.getInstance().clearLoginInfo();
	}

	/**
	 * 创建提示框(显示文字有1行的通用框)
	 */
	private void createMessageView() {
		// Inflates a new TextView on every call, and callers set its text afterwards; each dialog
		// gets its own view.
		dialogMessageView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.dialog_message, null);
		dialogMessageView.setGravity(Gravity.CENTER);
	}

	/**
	 * 退出提示框
	 *
	 * @return 提示框
	 */
	private MyDialog createExitDialog() {
		createMessageView();
		dialogMessageView.setText(getString(R.string.exit_hint));
		String yes = getString(R.string.exit_yes);
		String no = getString(R.string.exit_no);
		// The callback tells the buttons apart by comparing the clicked label with the captured
		// yes and no strings.
		MyDialog alertDialog = new MyDialog(this, dialogMessageView, yes, no,
				new DialogListener() {
					@Override
					public void click(String strBtn) {
						if (strBtn.equals(yes)) {
							exitDialog.dismiss();
							logout();
							// 切换到未登录状态
							nameEditText.setText("陌生人");
							nameEditText.setEnabled(true);
						} else if (strBtn.equals(no)) {
							exitDialog.dismiss();
						}
					}
				});
		// With cancel and outside-touch disabled, only the two buttons close the dialog.
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		return alertDialog;
	}

	/**
	 * 放弃编辑提示框
	 */
	public void showLeaveDialog() {
		// Unlike the exit dialog, a new leave dialog and message view are built on every call.
		createMessageView();
		dialogMessageView.setText(getString(R.string.tweet_edit));
		leaveDialog = new MyDialog(ActivityTweet.this, dialogMessageView, "继续", "放弃",
				new DialogListener() {
					@Override
					public void click(String strBtn) {
						if (strBtn.equals("继续")) {
							leaveDialog.dismiss();
						} else if (strBtn.equals("放弃")) {
							leaveDialog.dismiss();
							finish();
						}
					}
				});
		leaveDialog.setCancelable(false);
		leaveDialog.setCanceledOnTouchOutside(false);
		if (leaveDialog != null) {
			leaveDialog.show();
		}
	}

	/**
	 * 页面返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored. Code 110 passes the returned Intent on as this
		// activity's result and closes the page.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 110:
					setResult(Activity.RESULT_OK, data);
					finish();
					break;
				case 1000: {
					// The login state is read again from LoginInformation rather than trusting the
					// result code alone.
					if (!LoginInformation.getInstance().hasLogin()) {
						// 没有登录
						Toast.makeText(this, "登录错误！", Toast.LENGTH_LONG).show();
						updateLoginState(LoginState.NOLOGIN);
					} else {
						// 执行登录动作
						updateLoginState(LoginState.LOGIN);
					}
				}
				break;
			}
		}
	}

	/**
	 * Turns the enum into the matching UI update; both branches check that loginButton exists.
	 */
	private void updateLoginState(LoginState state) {
		switch (state) {
			case NOLOGIN:
				showNoLoginState();
				break;
			case LOGIN:
				showLoginState();
				break;
			default:
				break;
		}
	}

	private void showNoLoginState() {
		// Only the label changes here; the name field keeps whatever resetForm or the exit dialog
		// set.
		if (loginButton != null) {
			loginButton.setText("登录");
		}
	}

	private void showLoginState() {
		if (loginButton != null) {
			loginButton.setText("退出");
			// A logged-in user's nickname is fixed to the account username and cannot be edited.
			nameEditText.setText(LoginInformation.getInstance().getUsername());
			nameEditText.setEnabled(false);
		}
	}

	/**
	 * 提交动作
	 **/
	private void setupSubmitButton() {
		// The time is formatted once, when onCreate calls this method, so systime is when the page
		// opened (pattern yyyy-MM-dd HH:mm), not when submit was pressed.
		final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date());
		getRightTextButton().setBackgroundResource(
				R.drawable.btn_feedback_submit);
		getRightTextButton().setText(getString(R.string.set_feedback_submit));
		getRightTextButton().setTextColor(getResources().getColor(R.color.text_blue_common));
		// The receiver is registered before the request is queued so the reply broadcast is not
		// missed. Each press registers again and queues a new request.
		getRightTextButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示加载进度
				showProgressDialog();
				// 注册
				PcsDataBrocastReceiver.register(ActivityTweet.this,
						feedbackReceiver);

				// Every field is read at press time, so later edits to the text fields or picks
				// are included in the next submit.
				PackSpittleUp cellInfo = new PackSpittleUp();
				cellInfo.address = locationEditText.getText().toString();
				cellInfo.systime = time;
				cellInfo.nick_name = nameEditText.getText().toString();
				cellInfo.wt_info = selectedWeather;// 天气
				cellInfo.body_info = selectedSomatosensory;// 体感
				cellInfo.right = selectedStatus;// 状态

				// 发送请求
				PcsDataDownload.addDownload(cellInfo);
			}
		});
	}

	/**
	 * 执行网络请求返回的数据
	 */
	private class FeedbackReceiver extends PcsDataBrocastReceiver {

		@Override
		public void onDataReceived(String mark, String order) {
			// Broadcasts with no key are dropped before any string compare.
			if (mark == null) {
				return;
			}
			// Only broadcasts for this key are handled, and the same key is used to read the
			// response from PcsDataManager.
			if (mark.equals("gz_spittle")) {
				feedbackResult = (PackSpittleDown) PcsDataManager.getInstance()
						.getNetPack(mark);
				// If no pack is stored yet, the progress dialog and receiver stay in place, so a
				// later broadcast for the same key can still finish the flow.
				if (feedbackResult != null) {
					// 取消进度显示
					dismissProgressDialog();
					if (feedbackReceiver != null) {
						PcsDataBrocastReceiver.unregister(
								ActivityTweet.this, feedbackReceiver);
					}
					// 提交成功
					if (feedbackResult.result.equals(RESULT_OK)) {
						Toast.makeText(ActivityTweet.this, "提交成功",
								Toast.LENGTH_SHORT).show();
						// Only success closes the page; every failure keeps the form so the user
						// can edit and resubmit.
						finish();
					}
					// 提交失败，插入数据库失败
					else if (feedbackResult.result.equals(RESULT_DB_FAILED)) {
						Toast.makeText(ActivityTweet.this, "提交失败，插入数据库失败",
								Toast.LENGTH_SHORT).show();
					}
					// 提交失败，两次密码不同
					else if (feedbackResult.result
							.equals(RESULT_PASSWORD_MISMATCH)) {
						Toast.makeText(ActivityTweet.this, "提交失败，两次密码不同",
								Toast.LENGTH_SHORT).show();
					}
					// 提交失败，昵称已被使用请重新输入
					else if (feedbackResult.result
							.equals(RESULT_NICKNAME_USED)) {
						Toast.makeText(ActivityTweet.this,
								"提交失败，该昵称已被使用请重新输入", Toast.LENGTH_SHORT).show();
					}
					// 提交失败，用户名重复请重新输入
					else if (feedbackResult.result
							.equals(RESULT_NAME_DUPLICATE)) {
						Toast.makeText(ActivityTweet.this,
								"提交失败，用户名重复请重新输入", Toast.LENGTH_SHORT).show();
					}
					// 提交失败，两次密码不一致
					else if (feedbackResult.result
							.equals(RESULT_CONFIRM_PASSWORD_MISMATCH)) {
						Toast.makeText(ActivityTweet.this, "提交失败，两次密码不一致",
								Toast.LENGTH_SHORT).show();
					}
					// 提交失败，确认密码输入有误
					else if (feedbackResult.result
							.equals(RESULT_CONFIRM_PASSWORD_WRONG)) {
						Toast.makeText(ActivityTweet.this, "提交失败，确认密码输入有误",
								Toast.LENGTH_SHORT).show();
					}
					// 提交失败，密码输入有误
					else if (feedbackResult.result
							.equals(RESULT_PASSWORD_WRONG)) {
						Toast.makeText(ActivityTweet.this, "提交失败，密码输入有误",
								Toast.LENGTH_SHORT).show();
					}
					// 提交失败，用户名输入有误请重新输入
					else if (feedbackResult.result
							.equals(RESULT_NAME_INVALID)) {
						Toast.makeText(ActivityTweet.this, "提交失败，用户名输入有误请重新输入",
								Toast.LENGTH_SHORT).show();
					}
					// 提交失败，昵称含有非法字符
					else if (feedbackResult.result
							.equals(RESULT_NICKNAME_ILLEGAL)) {
						Toast.makeText(ActivityTweet.this, "提交失败，昵称含有非法字符",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	/**
	 * 重置表单到初始状态
	 */
	private void resetForm() {
		// 如果用户已经登录，初始化用户昵称
		if (LoginInformation.getInstance().hasLogin()) {
			// Same name-field rule as showLoginState and the exit dialog: the account name is
			// locked, and a guest gets an editable default.
			nameEditText.setText(LoginInformation.getInstance().getUsername());
			nameEditText.setEnabled(false);
		} else {
			nameEditText.setText("陌生人");
			nameEditText.setEnabled(true);
		}
		// 天气选择默认选中第一个
		if (weatherAdapter != null) {
			// Highlights position 0, while selectedWeather still holds DEFAULT_WEATHER until a
			// cell is tapped.
			weatherAdapter.setClickPosition(0);
		}
		// 体感选择默认选中第一个
		if (somatosensoryAdapter != null) {
			somatosensoryAdapter.setClickPosition(0);
		}

		// 状态默认不选
		statusOneRadio.setChecked(false);
		// With all three unchecked, the leave confirmation stays off until the user picks a
		// status.
		statusTwoRadio.setChecked(false);
		statusThreeRadio.setChecked(false);
	}

	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same check as the title back button. Returning true consumes the key so the dialog
		// decides whether to finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (statusOneRadio.isChecked() || statusTwoRadio.isChecked() || statusThreeRadio.isChecked()) {
				showLeaveDialog();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 界面统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the calls in onPause; both use the same page name so the start and end
		// match.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityTweet");
	}

	/**
	 * 界面统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityTweet");
	}

}
