/*
 * Draws one forecast segment of a typhoon track on an AMap as an optional time marker and an
 * optional polyline. The options are filled in by the caller, and the show methods add the map
 * objects and keep their handles so hide can remove them.
 */
package com.solmevex.ztq.view.myview.typhoon;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

public class TyphoonForecastView {

	public MarkerOptions timeOptions;
	public PolylineOptions lineOptions;

	private Marker timeMarker;
	private Polyline line;

	/**
	 * Call hide before showing again, because each call adds new objects and replaces the stored
	 * handles.
	 */
	public void show(AMap aMap) {
		if (aMap != null) {
			if (timeOptions != null) {
				timeMarker = aMap.addMarker(timeOptions);
			}
			if (lineOptions != null) {
				line = aMap.addPolyline(lineOptions);
			}
		}
	}

	public void showTime(AMap aMap) {
		if (aMap != null) {
			if (timeOptions != null) {
				timeMarker = aMap.addMarker(timeOptions);
			}
		}
	}

	public void showLine(AMap aMap) {
		if (aMap != null) {
			if (lineOptions != null) {
				line = aMap.addPolyline(lineOptions);
			}
		}
	}

	/**
	 * This only removes handles that a show method has set.
	 */
	public void hide() {
		if (timeMarker != null) {
			timeMarker.remove();
		}
		if (line != null) {
			line.remove();
		}
	}
}
