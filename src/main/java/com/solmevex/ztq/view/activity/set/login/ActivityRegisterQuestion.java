package com.solmevex.ztq.view.activity.set.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.BaseActivity;

/**
 * 注册完成：显示新账号（手机号），“立即登录”把账号和密码交回注册界面（再交给登录界面去登录）。
 * 传入 user_id、platform_user_id（手机号）、password；返回 username、password。
 */
public class ActivityRegisterQuestion extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_question);
		setTitleText(getString(R.string.register_succeed));
		final String account = getIntent().getStringExtra("platform_user_id");
		((TextView) findViewById(R.id.tv_account)).setText(account);
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("username", account);
				data.putExtra("password", getIntent().getStringExtra("password"));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
