package unnamed;

import android.content.DialogInterface;

import com.solmevex.ztq.activity.ActivityCompetitionEntry;

/**
 * 等待框被取消时放弃正在进行的报名请求
 */
public class CompetitionCancelListener implements DialogInterface.OnCancelListener {

	public CompetitionCancelListener(ActivityCompetitionEntry entry) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		CompetitionApi.getInstance().cancel();
	}
}
