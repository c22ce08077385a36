// Stand-in for the AMap map SDK (com.amap.api.maps): what a circle is made from. Nothing is drawn,
// so only the centre is kept.
package com.amap.api.maps.model;

public class CircleOptions {

	private LatLng center;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	public CircleOptions radius(double radius) {
		return this;
	}

	public CircleOptions strokeColor(int color) {
		return this;
	}

	public CircleOptions fillColor(int color) {
		return this;
	}

	public CircleOptions strokeWidth(float width) {
		return this;
	}

	public LatLng getCenter() {
		return center;
	}
}
