package unnamed;

import android.content.DialogInterface;

import com.solmevex.ztq.activity.ActivityCompetitionEntry;

/**
 * 确认框：确定则提交报名，取消只关闭对话框
 */
public class CompetitionDialogListener implements DialogInterface.OnClickListener {

	private ActivityCompetitionEntry entry;

	public CompetitionDialogListener(ActivityCompetitionEntry entry) {
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			ActivityCompetitionEntry.accessSubmitEntry(entry);
		}
	}
}
