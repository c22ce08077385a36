package unnamed;

import android.widget.Toast;

import com.solmevex.ztq.activity.ActivityCompetitionEntry;

/**
 * 报名结果：关闭等待框；成功时锁定表单并分享报名页截图，失败时提示
 */
public class CompetitionSubmitCallback implements CompetitionResultCallback {

	private ActivityCompetitionEntry entry;

	public CompetitionSubmitCallback(ActivityCompetitionEntry entry) {
		this.entry = entry;
	}

	@Override
	public void onResult(boolean success, String result) {
		entry.dismissProgress();
		if (success) {
			Toast.makeText(entry, "报名成功", Toast.LENGTH_SHORT).show();
			ActivityCompetitionEntry.accessDisableInputs(entry);
			ActivityCompetitionEntry.accessShareScreenshot(entry);
		} else {
			Toast.makeText(entry, "报名失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
