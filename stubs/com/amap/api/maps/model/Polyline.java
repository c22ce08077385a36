// Stand-in for the AMap map SDK (com.amap.api.maps): a line the map keeps until it is removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

public class Polyline {

	private final AMap map;
	private final PolylineOptions options;

	public Polyline(AMap map, PolylineOptions options) {
		this.map = map;
		this.options = options;
	}

	public List<LatLng> getPoints() {
		return options.getPoints();
	}

	public int getColor() {
		return options.getColor();
	}

	public boolean isDottedLine() {
		return options.isDottedLine();
	}

	public void remove() {
		map.removeOverlay(this);
	}
}
