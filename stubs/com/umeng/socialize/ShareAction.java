// Stand-in for the Umeng share SDK (not served): no share platform is reachable here, so share()
// records what would have been shared (getShared()) and reports it done to the callback.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

	/** One share: the platform, the text and the web page or image. */
	public static class Shared {
		public SHARE_MEDIA platform;
		public String text;
		public BaseMediaObject media;
	}

	private static final List<Shared> shared = Collections.synchronizedList(new ArrayList<Shared>());

	private final Shared share = new Shared();
	private UMShareListener callback;

	public ShareAction(Activity activity) {
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		share.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public ShareAction withText(String text) {
		share.text = text;
		return this;
	}

	public ShareAction withMedia(BaseMediaObject media) {
		share.media = media;
		return this;
	}

	public void share() {
		shared.add(share);
		if (callback != null) {
			callback.onStart(share.platform);
			callback.onResult(share.platform);
		}
	}

	/** What was shared, oldest first. */
	public static List<Shared> getShared() {
		return new ArrayList<Shared>(shared);
	}
}
