package unnamed;

import android.view.View;

import com.solmevex.ztq.activity.PushDialogActivity;

/**
 * 推送弹窗的关闭按钮
 */
public class PushDialogClickListener implements View.OnClickListener {

	private PushDialogActivity activity;

	public PushDialogClickListener(PushDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
