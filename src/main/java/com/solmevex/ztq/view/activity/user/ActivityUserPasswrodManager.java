package com.solmevex.ztq.view.activity.user;

import android.os.Bundle;
import android.view.View;

import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.about.AboutManager;
import com.solmevex.ztq.view.activity.BaseActivity;

/**
 * 忘记密码（登录界面传入 type 2）：密码由客服重置，界面给出客服电话。
 */
public class ActivityUserPasswrodManager extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_password_manager);
		setTitleText(getString(R.string.find_password));
		findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutManager.getInstance().callPhone(ActivityUserPasswrodManager.this);
			}
		});
	}
}
