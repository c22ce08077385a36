// Stand-in for the Umeng share SDK (not served): no share platform (WeChat, QQ, Sina apps) is on
// this machine, so share() sends nothing and reports that to the callback's onError.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {

	private SHARE_MEDIA platform;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public ShareAction withText(String text) {
		return this;
	}

	public ShareAction withMedia(BaseMediaObject media) {
		return this;
	}

	public void share() {
		if (callback != null) {
			callback.onStart(platform);
			callback.onError(platform, new IllegalStateException(platform + " is not installed"));
		}
	}
}
