package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.solmevex.ztq.activity.AdActivity;

/**
 * 标题栏返回按钮，同返回键：网页能后退时先后退，否则关闭广告页（见 AdActivity.handleBack）。
 * title 和 fx 是广告页从 intent 取到的值；没有界面打开广告页，fx 的含义无从得知，这里不读它们。
 */
public class AdBackButtonListener implements View.OnClickListener {

	private AdActivity activity;

	public AdBackButtonListener(AdActivity activity, String title, String fx) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
	}
}
