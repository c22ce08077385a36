package unnamed;

import android.view.View;

import com.solmevex.ztq.activity.ActivityCompetitionEntry;

/**
 * 标题栏返回按钮：关闭报名页
 */
public class CompetitionBackButtonListener implements View.OnClickListener {

	private ActivityCompetitionEntry entry;

	public CompetitionBackButtonListener(ActivityCompetitionEntry entry) {
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		entry.finish();
	}
}
