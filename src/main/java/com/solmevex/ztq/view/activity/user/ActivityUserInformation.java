package com.solmevex.ztq.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.view.activity.BaseActivity;

/**
 * 用户信息：登录用户的头像、昵称和ID，可退出登录
 */
public class ActivityUserInformation extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_information);
		setTitleText(getString(R.string.user_information));
		LoginInformation user = LoginInformation.getInstance();
		((TextView) findViewById(R.id.tv_nick_name)).setText(user.getUsername());
		((TextView) findViewById(R.id.tv_user_id)).setText(user.getUserId());
		createImageFetcher();
		imageFetcher.loadImage(user.getUserIconUrl(), (ImageView) findViewById(R.id.iv_head),
				ImageConstant.ImageShowType.SRC);
		findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginInformation.getInstance().clearLoginInfo();
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
