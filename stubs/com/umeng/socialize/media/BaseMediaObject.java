// Stand-in for the Umeng share SDK (not served): a shared web page or image; its title,
// description and thumbnail go nowhere, as no share platform is reachable here.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

	public void setTitle(String title) {
	}

	public void setDescription(String description) {
	}

	public void setThumb(UMImage thumb) {
	}
}
