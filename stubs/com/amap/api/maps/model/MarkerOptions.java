// Stand-in for the AMap map SDK (com.amap.api.maps): what a marker is made from.
package com.amap.api.maps.model;

import java.util.ArrayList;

public class MarkerOptions {

	private LatLng position;
	private ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
	private float anchorU = 0.5f;
	private float anchorV = 1f;
	private String title;
	private String snippet;
	private float zIndex;
	private boolean draggable;
	private int period = 20;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		icons = new ArrayList<BitmapDescriptor>();
		if (icon != null) {
			icons.add(icon);
		}
		return this;
	}

	public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
		this.icons = icons == null ? new ArrayList<BitmapDescriptor>() : icons;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions zIndex(float zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions period(int period) {
		this.period = period;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public ArrayList<BitmapDescriptor> getIcons() {
		return icons;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public float getZIndex() {
		return zIndex;
	}
}
