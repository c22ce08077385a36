package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solmevex.ztq.activity.AdActivity;

/**
 * 没有传入标题时，标题栏显示网页自己的标题
 */
public class AdWebChromeClient extends WebChromeClient {

	private AdActivity activity;

	public AdWebChromeClient(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (activity.getIntent().getStringExtra("title") == null) {
			activity.setTitle(title);
		}
	}
}
