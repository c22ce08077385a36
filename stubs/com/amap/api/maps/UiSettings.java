// Stand-in for the AMap map SDK (com.amap.api.maps): the map's controls and gestures. The map
// draws nothing and takes no gestures here, so the settings change nothing.
package com.amap.api.maps;

public class UiSettings {

	public void setScaleControlsEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setScrollGesturesEnabled(boolean enabled) {
	}

	public void setZoomGesturesEnabled(boolean enabled) {
	}
}
