/*
 * Holds the map options for one observed typhoon point: its marker, the track line leading to it,
 * and the wind circles with their center marker. Show methods turn the options into map objects
 * and keep the returned handles. The hide methods remove them, in the same point and wind groups.
 * A null map or null option skips that part.
 */
package com.solmevex.ztq.view.myview.typhoon;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

public class TyphoonTrueView {

	public String content;
	public String time;
	public MarkerOptions truePoint;
	public PolylineOptions trueLineOptions;
	/** 7级风圈 */
	public CircleOptions windSevenOptions;
	/** 10级风圈 */
	public CircleOptions windTenOptions;
	public MarkerOptions windCenter;

	private Marker truePointMarker;
	private Polyline trueLine;
	private Circle windSeven;
	private Circle windTen;
	private Marker windCenterMarker;

	public void show(AMap aMap) {
		showPoint(aMap);
		showWind(aMap);
	}

	/**
	 * The line is added before the marker. The method returns the new marker's id so a caller can
	 * map taps back to the typhoon. It returns an empty string when the map or truePoint is null.
	 */
	public String showPoint(AMap aMap) {
		if (aMap == null)
			return "";
		String id = "";
		if (trueLineOptions != null) {
			trueLine = aMap.addPolyline(trueLineOptions);
		}
		if (truePoint != null) {
			truePointMarker = aMap.addMarker(truePoint);
			id = truePointMarker.getId();
		}
		return id;
	}

	/**
	 * The center marker and the two circles are each optional. Any of them that is set is drawn
	 * independently.
	 */
	public void showWind(AMap aMap) {
		if (aMap != null) {
			if (windCenter != null) {
				windCenterMarker = aMap.addMarker(windCenter);
			}
			if (windSevenOptions != null) {
				windSeven = aMap.addCircle(windSevenOptions);
			}
			if (windTenOptions != null) {
				windTen = aMap.addCircle(windTenOptions);
			}
		}
	}

	/**
	 * Removes both groups. Handles still hold the removed objects, so calling this twice repeats
	 * the remove calls on the same objects.
	 */
	public void hide() {
		hidePoint();
		hideWind();
	}

	public void hidePoint() {
		if (truePointMarker != null) {
			truePointMarker.remove();
		}
		if (trueLine != null) {
			trueLine.remove();
		}
	}

	public void hideWind() {
		if (windCenterMarker != null) {
			windCenterMarker.remove();
		}
		if (windSeven != null) {
			windSeven.remove();
		}
		if (windTen != null) {
			windTen.remove();
		}
	}

}
