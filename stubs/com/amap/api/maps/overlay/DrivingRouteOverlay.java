// Stand-in for the AMap map SDK's overlay helpers (com.amap.api.maps.overlay): a driving route as
// start and end markers and the line between them.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.Arrays;

public class DrivingRouteOverlay {

	private final AMap map;
	private final LatLng start;
	private final LatLng end;

	public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end) {
		this.map = map;
		this.start = new LatLng(start.getLatitude(), start.getLongitude());
		this.end = new LatLng(end.getLatitude(), end.getLongitude());
	}

	public void setNodeIconVisibility(boolean visible) {
	}

	public void setThroughPointIconVisibility(boolean visible) {
	}

	public void addToMap() {
		map.addMarker(new MarkerOptions().position(start).title("起点"));
		map.addMarker(new MarkerOptions().position(end).title("终点"));
		map.addPolyline(new PolylineOptions().add(start).add(end));
	}

	public void zoomToSpan() {
		PoiOverlay.zoomToSpan(map, Arrays.asList(start, end));
	}
}
