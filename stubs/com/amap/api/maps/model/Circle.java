// Stand-in for the AMap map SDK (com.amap.api.maps): a circle the map keeps until it is removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Circle {

	private final AMap map;
	private final CircleOptions options;

	public Circle(AMap map, CircleOptions options) {
		this.map = map;
		this.options = options;
	}

	public LatLng getCenter() {
		return options.getCenter();
	}

	public void remove() {
		map.removeOverlay(this);
	}
}
