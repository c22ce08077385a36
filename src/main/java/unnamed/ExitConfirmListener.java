package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.solmevex.ztq.activity.SelectCityActivity_bak;

/**
 * 未选城市确认退出：以结果码 101 和 finish=true 告诉调用者一起退出
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {

	private SelectCityActivity_bak activity;

	public ExitConfirmListener(SelectCityActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent it = new Intent();
		it.putExtra("finish", true);
		activity.setResult(101, it);
		activity.finish();
	}
}
