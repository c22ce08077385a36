// Stand-in for the AMap map SDK (com.amap.api.maps): the map's controls and gestures.
package com.amap.api.maps;

public class UiSettings {

	private boolean scaleControls = false;
	private boolean zoomControls = true;
	private boolean scrollGestures = true;
	private boolean zoomGestures = true;

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControls = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}

	public void setScrollGesturesEnabled(boolean enabled) {
		scrollGestures = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}

	public boolean isScrollGesturesEnabled() {
		return scrollGestures;
	}

	public boolean isZoomGesturesEnabled() {
		return zoomGestures;
	}
}
