package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solmevex.ztq.activity.ActivityCompetitionEntry;

/**
 * 最后一个输入框按"完成"时同点提交按钮
 */
public class CompetitionEditorActionListener implements TextView.OnEditorActionListener {

	private ActivityCompetitionEntry entry;

	public CompetitionEditorActionListener(ActivityCompetitionEntry entry) {
		this.entry = entry;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			ActivityCompetitionEntry.accessShowConfirmDialog(entry);
			return true;
		}
		return false;
	}
}
