package unnamed;

import android.view.View;

import com.solmevex.ztq.activity.ForecastActivity;

/**
 * 预报推送弹窗的关闭按钮
 */
public class ForecastDetailClickListener implements View.OnClickListener {

	private ForecastActivity activity;

	public ForecastDetailClickListener(ForecastActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
