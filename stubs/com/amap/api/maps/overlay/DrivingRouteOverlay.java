// Stand-in for the AMap map SDK's overlay helpers (com.amap.api.maps.overlay): a driving route as
// start and end markers and the line between them.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrivingRouteOverlay {

	private final AMap map;
	private final LatLng start;
	private final LatLng end;
	private final List<Object> overlays = new ArrayList<Object>();
	private boolean nodeIconVisible = true;
	private boolean throughPointIconVisible = true;

	public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end) {
		this.map = map;
		this.start = new LatLng(start.getLatitude(), start.getLongitude());
		this.end = new LatLng(end.getLatitude(), end.getLongitude());
	}

	public void setNodeIconVisibility(boolean visible) {
		nodeIconVisible = visible;
	}

	public void setThroughPointIconVisibility(boolean visible) {
		throughPointIconVisible = visible;
	}

	public void addToMap() {
		Marker from = map.addMarker(new MarkerOptions().position(start).title("起点"));
		Marker to = map.addMarker(new MarkerOptions().position(end).title("终点"));
		Polyline line = map.addPolyline(new PolylineOptions().add(start).add(end));
		overlays.addAll(Arrays.asList(from, to, line));
	}

	public void removeFromMap() {
		for (Object overlay : overlays) {
			map.removeOverlay(overlay);
		}
		overlays.clear();
	}

	public void zoomToSpan() {
		PoiOverlay.zoomToSpan(map, Arrays.asList(start, end));
	}
}
