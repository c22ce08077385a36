/*
 * Collects five sign-up fields (student name, phone, school, teacher, teacher phone) and sends
 * them through CompetitionApi.signUp once none is blank. Clicks, the keyboard action, dialog
 * buttons and progress cancel are handled by separate listener objects built with this activity,
 * and they reach its private steps through the static access methods. onCreate must run
 * buildConfirmDialog before any click reaches showConfirmDialog, because confirmDialog stays null
 * until then. The progress dialog is created on first use and kept, so later shows and
 * dismissProgress work on the same instance.
 */
package com.solmevex.ztq.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmevex.ztq.R;

import unnamed.ScreenshotUtil;
import unnamed.ShareUtil;
import unnamed.CompetitionClickListener;
import unnamed.CompetitionDialogListener;
import unnamed.CompetitionEditorActionListener;
import unnamed.CompetitionCancelListener;
import unnamed.CompetitionSubmitCallback;
import unnamed.CompetitionBackButtonListener;
import unnamed.CompetitionResultCallback;
import unnamed.CompetitionApi;

/**
 * 知识竞赛报名页面。
 * 
 */
public class ActivityCompetitionEntry extends BaseActivity {

	/**
	 * Built once in onCreate; as a builder, each show() creates and displays a new dialog with the
	 * same title and buttons.
	 */
	private AlertDialog.Builder confirmDialog;
	/**
	 * Null until the first showProgress call.
	 */
	private ProgressDialog progressDialog;

	/**
	 * 按钮点击监听器
	 */
	private View.OnClickListener clickListener = new CompetitionClickListener(
			this);

	/**
	 * 对话框按钮监听器
	 */
	private DialogInterface.OnClickListener dialogButtonListener = new CompetitionDialogListener(
			this);

	/**
	 * 编辑框事件监听
	 */
	private TextView.OnEditorActionListener editorActionListener = new CompetitionEditorActionListener(
			this);

	/**
	 * 对话框取消事件监听
	 */
	private DialogInterface.OnCancelListener cancelListener = new CompetitionCancelListener(
			this);

	/**
	 * 网络请求回调接口
	 */
	private CompetitionResultCallback submitCallback = new CompetitionSubmitCallback(
			this);

	/**
	 * Static wrappers: the listener classes hold only a reference to this activity and cannot call
	 * its private methods, so they go through these.
	 */
	public static void accessShowConfirmDialog(ActivityCompetitionEntry entry) {
		entry.showConfirmDialog();
	}

	public static void accessSubmitEntry(ActivityCompetitionEntry entry) {
		entry.submitEntry();
	}

	public static void accessClearInputs(ActivityCompetitionEntry entry) {
		entry.clearInputs();
	}

	public static void accessDisableInputs(ActivityCompetitionEntry entry) {
		entry.disableInputs();
	}

	public static void accessShareScreenshot(ActivityCompetitionEntry entry) {
		entry.shareScreenshot();
	}

	/**
	 * 构建对话框
	 */
	private void buildConfirmDialog() {
		// Both buttons share dialogButtonListener, which tells them apart by the which argument it
		// receives (BUTTON_POSITIVE or BUTTON_NEGATIVE).
		confirmDialog = new AlertDialog.Builder(this);
		confirmDialog.setCancelable(true);
		confirmDialog.setTitle(R.string.competition_confirm);
		confirmDialog.setPositiveButton(R.string.ok, dialogButtonListener);
		confirmDialog.setNegativeButton(R.string.f_cancel,
				dialogButtonListener);
	}

	/**
	 * 清除输入信息
	 */
	private void clearInputs() {
		// Empties each field and hides its error hint, the same hint views that submitEntry shows
		// for blank fields.
		EditText et = (EditText) findViewById(R.id.entry_student_name);
		et.setText("");
		findViewById(R.id.entry_student_name_hint).setVisibility(View.GONE);

		et = (EditText) findViewById(R.id.entry_student_phone);
		et.setText("");
		findViewById(R.id.entry_student_phone_hint).setVisibility(View.GONE);

		et = (EditText) findViewById(R.id.entry_student_school);
		et.setText("");
		findViewById(R.id.entry_student_school_hint).setVisibility(View.GONE);

		et = (EditText) findViewById(R.id.entry_student_teacher);
		et.setText("");
		findViewById(R.id.entry_student_teacher_hint).setVisibility(View.GONE);

		et = (EditText) findViewById(R.id.entry_student_teacher_phone);
		et.setText("");
		findViewById(R.id.entry_student_teacher_phone_hint).setVisibility(
				View.GONE);

	}

	/**
	 * 禁用操作
	 */
	private void disableInputs() {
		// Turns off all five fields and both buttons so the form can no longer be edited or sent.
		EditText view = (EditText) findViewById(R.id.entry_student_name);
		view.setEnabled(false);
		view = (EditText) findViewById(R.id.entry_student_phone);
		view.setEnabled(false);
		view = (EditText) findViewById(R.id.entry_student_school);
		view.setEnabled(false);
		view = (EditText) findViewById(R.id.entry_student_teacher);
		view.setEnabled(false);
		view = (EditText) findViewById(R.id.entry_student_teacher_phone);
		view.setEnabled(false);

		Button button = (Button) findViewById(R.id.btn_submit);
		// The off colour is set by hand on each button before disabling it.
		button.setTextColor(getResources().getColor(
				R.color.competition_btn_off_color));
		button.setEnabled(false);
		button = (Button) findViewById(R.id.btn_check_entry);
		button.setTextColor(getResources().getColor(
				R.color.competition_btn_off_color));
		button.setEnabled(false);
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides using the focused view's window token; HIDE_NOT_ALWAYS leaves the keyboard up if
		// it was shown with SHOW_FORCED.
		if (imm.isActive())
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 显示确认对话框
	 */
	private void showConfirmDialog() {
		// Keyboard is closed first so it is not left open behind the dialog.
		hideKeyboard();
		confirmDialog.show();
	}

	/**
	 * 提交信息
	 */
	private void submitEntry() {
		hideKeyboard();

		// Every field is checked even after one fails, so all blank fields show their hints in one
		// pass; for example, with only school blank, the school hint becomes visible, isSubmit
		// ends false and nothing is sent.
		boolean isSubmit = true;
		EditText et = (EditText) findViewById(R.id.entry_student_name);

		View v = findViewById(R.id.entry_student_name_hint);
		// Hint is hidden first so a field filled in since the last attempt loses its old error.
		v.setVisibility(View.GONE);
		// 检查填写情况
		if (TextUtils.isEmpty(et.getText().toString())) {
			v.setVisibility(View.VISIBLE);
			isSubmit = false;
		}

		et = (EditText) findViewById(R.id.entry_student_phone);
		v = findViewById(R.id.entry_student_phone_hint);
		v.setVisibility(View.GONE);
		// 检查填写情况
		if (TextUtils.isEmpty(et.getText().toString())) {
			v.setVisibility(View.VISIBLE);
			isSubmit = false;
		}

		et = (EditText) findViewById(R.id.entry_student_school);
		v = findViewById(R.id.entry_student_school_hint);
		v.setVisibility(View.GONE);
		// 检查填写情况
		if (TextUtils.isEmpty(et.getText().toString())) {
			v.setVisibility(View.VISIBLE);
			isSubmit = false;
		}

		et = (EditText) findViewById(R.id.entry_student_teacher);
		v = findViewById(R.id.entry_student_teacher_hint);
		v.setVisibility(View.GONE);
		// 检查填写情况
		if (TextUtils.isEmpty(et.getText().toString())) {
			v.setVisibility(View.VISIBLE);
			isSubmit = false;
		}

		et = (EditText) findViewById(R.id.entry_student_teacher_phone);
		v = findViewById(R.id.entry_student_teacher_phone_hint);
		v.setVisibility(View.GONE);
		// 检查填写情况
		if (TextUtils.isEmpty(et.getText().toString())) {
			v.setVisibility(View.VISIBLE);
			isSubmit = false;
		}

		// 提交
		if (isSubmit) {
			// Progress shows before the request starts; cancelling it by back runs cancelListener.
			showProgress();
			// Values are read again from the views, since et now points at the teacher phone
			// field; argument order is name, phone, school, teacher, teacher phone, and signUp
			// reports back through submitCallback.
			CompetitionApi.getInstance().signUp(submitCallback,
					((EditText)findViewById(R.id.entry_student_name)).getText().toString(),
					((EditText)findViewById(R.id.entry_student_phone)).getText().toString(),
					((EditText)findViewById(R.id.entry_student_school)).getText().toString(),
					((EditText)findViewById(R.id.entry_student_teacher)).getText().toString(),
					((EditText)findViewById(R.id.entry_student_teacher_phone)).getText().toString());
		}
	}

	/**
	 * 分享截屏图片
	 */
	private void shareScreenshot() {
		// 生成截屏图片
		View v = getWindow().getDecorView();
		// The decor view's drawing cache is enabled and built before the view is handed to
		// ScreenshotUtil.capture.
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		Bitmap bmp = ScreenshotUtil
				.capture(this, v);
		// The captured bitmap is passed to ShareUtil.share together with the share title string.
		ShareUtil.share(this,
				getString(R.string.competition_signup_share_title), bmp);
	}

	/**
	 * 显示对话框
	 */
	public void showProgress() {
		// Created only on first use and then reused; back cancels it, but a touch outside does
		// not.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(cancelListener);
		}

		progressDialog.show();
		// The message is set after show on each call, so every show displays the loading text.
		progressDialog.setMessage(getString(R.string.loading));
	}

	/**
	 * 关闭对话框
	 */
	public void dismissProgress() {
		// Does nothing if showProgress never ran.
		if (progressDialog != null)
			progressDialog.dismiss();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_competition_signup);
		setTitle(getString(R.string.competition_nav_title));
		setBackButton(R.drawable.ztq_title_bar_back_btn,
				new CompetitionBackButtonListener(this));

		// Must come before any click can arrive, since showConfirmDialog calls show on this
		// builder.
		buildConfirmDialog();

		EditText et = (EditText) findViewById(R.id.entry_student_teacher_phone);
		// Only the last field gets an editor action listener, so the keyboard action key there
		// goes to CompetitionEditorActionListener.
		et.setOnEditorActionListener(editorActionListener);

		Button bt = (Button) findViewById(R.id.btn_submit);
		// Both buttons share clickListener, which has to tell them apart by view id.
		bt.setOnClickListener(clickListener);
		bt = (Button) findViewById(R.id.btn_check_entry);
		bt.setOnClickListener(clickListener);
	}
}
