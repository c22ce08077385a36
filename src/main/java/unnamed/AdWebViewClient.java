package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmevex.ztq.activity.AdActivity;

/**
 * 广告页内的链接仍在本页打开
 */
public class AdWebViewClient extends WebViewClient {

	private AdActivity activity;

	public AdWebViewClient(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		AdActivity.accessLoadPage(activity, url);
		return true;
	}
}
