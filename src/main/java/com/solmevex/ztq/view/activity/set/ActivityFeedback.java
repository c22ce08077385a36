package com.solmevex.ztq.view.activity.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.set.PackFeedbackDown;
import com.solmevex.lib_ztq_v3.model.net.set.PackFeedbackUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.view.activity.BaseActivity;

/**
 * 意见反馈：反馈内容和联系方式发给服务器（gz_suggest），成功后关闭
 */
public class ActivityFeedback extends BaseActivity {

	private EditText contentEdit;
	private EditText contactEdit;

	private final PcsDataBrocastReceiver receiver = new PcsDataBrocastReceiver() {
		@Override
		public void onReceive(String name, String error) {
			if (!PackFeedbackUp.NAME.equals(name)) {
				return;
			}
			dismissProgressDialog();
			PackFeedbackDown down = (PackFeedbackDown) PcsDataManager.getInstance().getNetPack(name);
			if (TextUtils.isEmpty(error) && down != null && "1".equals(down.result)) {
				showToast(getString(R.string.feedback_sucess));
				finish();
			} else {
				showToast(getString(R.string.error_net));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setTitleText(getIntent().getStringExtra("title"));
		contentEdit = (EditText) findViewById(R.id.et_content);
		contactEdit = (EditText) findViewById(R.id.et_contact);
		PcsDataBrocastReceiver.registerReceiver(this, receiver);
		((Button) findViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showToast(getString(R.string.feedback_null));
			return;
		}
		PackFeedbackUp up = new PackFeedbackUp();
		up.msg = content;
		up.call_way = contactEdit.getText().toString().trim();
		up.user_id = LoginInformation.getInstance().getUserId();
		showProgressDialog();
		PcsDataDownload.addDownload(up);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PcsDataBrocastReceiver.unregisterReceiver(this, receiver);
	}
}
