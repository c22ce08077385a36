package unnamed;

import android.view.View;

import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.ActivityCompetitionEntry;

/**
 * 报名页按钮：提交先弹确认框，重填清空表单
 */
public class CompetitionClickListener implements View.OnClickListener {

	private ActivityCompetitionEntry entry;

	public CompetitionClickListener(ActivityCompetitionEntry entry) {
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_submit) {
			ActivityCompetitionEntry.accessShowConfirmDialog(entry);
		} else if (v.getId() == R.id.btn_check_entry) {
			ActivityCompetitionEntry.accessClearInputs(entry);
		}
	}
}
