// Stand-in for the AMap map SDK (com.amap.api.maps): a marker the map keeps until it is removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {

	private static int count = 0;

	private final AMap map;
	private final String id;
	private final MarkerOptions options;
	private LatLng position;
	private boolean infoWindowShown = false;

	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		this.options = options;
		this.position = options.getPosition();
		synchronized (Marker.class) {
			id = "Marker" + (++count);
		}
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return options.getTitle();
	}

	public String getSnippet() {
		return options.getSnippet();
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void remove() {
		map.removeOverlay(this);
	}
}
