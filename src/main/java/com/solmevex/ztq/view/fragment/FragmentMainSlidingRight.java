/*
 * Shows the login state in the right panel of the sliding menu. Depending on LoginInformation, the
 * button reads "退出" or "登录" and the avatar is loaded from a URL or set to a placeholder. Login
 * opens ActivityLogin with request code 1000, and a result of -1 reloads the state. Logout goes
 * through a confirm dialog that resets the view and clears the stored login info. The host must be
 * ActivityMain, because onAttach casts to it and back_text calls its showMainContent.
 */
package com.solmevex.ztq.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.view.activity.main.ActivityMain;
import com.solmevex.ztq.view.activity.photoshow.ActivityPhotoUserCenter;
import com.solmevex.ztq.view.activity.photoshow.GetImageView;
import com.solmevex.ztq.view.activity.set.login.ActivityLogin;
import com.solmevex.ztq.view.myview.MyDialog;

/**
 * 侧滑右部
 *
 */
@SuppressLint("InflateParams")
public class FragmentMainSlidingRight extends Fragment implements
		View.OnClickListener {
	private Button login_button;
	private ImageView prosionnal_imageview;
	private TextView back_text;
	private ImageFetcher mImageFetcher;
	/**
	 * Loads the avatar from the user's icon URL into prosionnal_imageview.
	 */
	private GetImageView imageData = new GetImageView();
	private SlidingMenu mMenu;
	/**
	 * Set in onAttach by a cast to ActivityMain, which throws if the fragment is hosted by any
	 * other activity.
	 */
	private ActivityMain acitvity;
	private MyDialog exitDialog;

	public FragmentMainSlidingRight() {

	}

	public FragmentMainSlidingRight(SlidingMenu menu) {
		mMenu = menu;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		acitvity = (ActivityMain) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_main_sliding_right, null);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sets the panel to the full display height on every resume, the same way the left panel
		// does.
		ViewGroup.LayoutParams params = getView().getLayoutParams();
		int screenHeight = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		params.height = screenHeight;
		getView().setLayoutParams(params);
		// Because login state is re-read on each resume, logins and logouts made elsewhere show
		// when the user returns.
		initData();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		// initView must come first, since initData writes to the views it finds; onResume then
		// runs initData again right after.
		initData();
		initEvent();
	}

	private void initView() {
		this.login_button = (Button) getView()
				.findViewById(R.id.login_button);
		this.prosionnal_imageview = (ImageView) getView().findViewById(
				R.id.prosionnal_imageview);
		this.back_text = (TextView) getView().findViewById(R.id.back_text);
	}

	private void initData() {
		// The fetcher is only used in onActivityResult, where a null check protects it.
		mImageFetcher = acitvity.getImageFetcher();
		initPersionnalInfo();
	}

	private void initPersionnalInfo() {
		if (LoginInformation.getInstance().hasLogin()) {
			this.login_button.setText("退出");
			String headUrl = LoginInformation.getInstance().getUserIconUrl();
			imageData.setImageView(getActivity(), headUrl, prosionnal_imageview);
		} else {
			this.login_button.setText("登录");
			this.prosionnal_imageview
					.setImageResource(R.drawable.img_dont_login);
		}
	}

	private void initEvent() {
		this.login_button.setOnClickListener(this);
		this.back_text.setOnClickListener(this);
		this.prosionnal_imageview.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prosionnal_imageview:
			// Tapping the avatar does nothing when the user is not logged in.
			if (LoginInformation.getInstance().hasLogin()) {
				Intent it = new Intent(getActivity(),
						ActivityPhotoUserCenter.class);
				startActivity(it);
			}
			break;
		case R.id.back_text:
			acitvity.showMainContent();
			break;

		case R.id.login_button:
			clickLogin();
			break;

		default:
			break;
		}
	}

	/**
	 * 登录点击
	 */
	private void clickLogin() {
		// 未登录则登录，已登录则退出
		if (!LoginInformation.getInstance().hasLogin()) {
			gotoLogin();
		} else {
			showExitDialog();
		}

	}

	/**
	 * 进行登录页面
	 */
	private void gotoLogin() {
		Intent intent = new Intent(getActivity(), ActivityLogin.class);
		// Request code 1000 must match the check in onActivityResult.
		startActivityForResult(intent, 1000);
	}

	/**
	 * 退出登录
	 */
	private void exitLogin() {
		login_button.setText("登录");
		prosionnal_imageview.setImageResource(R.drawable.img_dont_login);
		// The views are reset before the stored login info is cleared.
		LoginInformation.getInstance().clearLoginInfo();
	}
	/**
	 * 显示退出对话框
	 */
	private void showExitDialog() {
		// The dialog is built once and reused for later logouts.
		if (null == exitDialog) {
			exitDialog = initDialog();
		}
		exitDialog.show();
	}
	
	/**
	 * 退出提醒
	 * 
	 * @return
	 */
	private MyDialog initDialog() {
		TextView tv = (TextView) LayoutInflater.from(acitvity).inflate(
				R.layout.dialog_message, null);
		tv.setText(getString(R.string.exit_hint));
		tv.setGravity(Gravity.CENTER);
		final String exitYes = getString(R.string.exit_yes);
		final String exitNo = getString(R.string.exit_no);
		MyDialog dialog = new MyDialog(acitvity, tv, exitYes, exitNo,
				new MyDialog.DialogListener() {

					@Override
					public void click(String str) {
						// The clicked label is compared with the two button strings. exitDialog is
						// assigned only after initDialog returns, but clicks come after show(), so
						// it is set by then.
						if (str.equals(exitYes)) {
							exitDialog.dismiss();
							// 退出登录
							exitLogin();
						} else if (str.equals(exitNo)) {
							exitDialog.dismiss();
						}
					}
				});
		// With both cancel paths off, only the two buttons can close the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 登录页面返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. Image work is re-enabled before the avatar is reloaded from
		// the new login info.
		if (1000 == requestCode && resultCode == -1) {
			if (null != mImageFetcher) {
				mImageFetcher.setExitTasksEarly(false);
			}
			initPersionnalInfo();
		}
	}

}
