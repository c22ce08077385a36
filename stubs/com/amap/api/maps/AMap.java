// Stand-in for the AMap map SDK (com.amap.api.maps), whose renderer needs native libraries. The
// map draws nothing: it keeps the markers, lines and circles it is given (until they are removed
// or the map is cleared), where it looks, its type and its listeners. A user's taps on the map
// reach the listeners through clickMap and clickMarker.
package com.amap.api.maps;

import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent motionEvent);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition cameraPosition);

		void onCameraChangeFinish(CameraPosition cameraPosition);
	}

	public interface CancelableCallback {
		void onFinish();
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private final List<Circle> circles = new ArrayList<Circle>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
	private int mapType = MAP_TYPE_NORMAL;
	private OnMapClickListener onMapClick;
	private OnMarkerClickListener onMarkerClick;
	private OnMapTouchListener onMapTouch;
	private OnCameraChangeListener onCameraChange;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(this, options);
		polylines.add(polyline);
		return polyline;
	}

	public Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(this, options);
		circles.add(circle);
		return circle;
	}

	/** Called by an overlay's remove(). */
	public void removeOverlay(Object overlay) {
		markers.remove(overlay);
		polylines.remove(overlay);
		circles.remove(overlay);
	}

	public void clear() {
		markers.clear();
		polylines.clear();
		circles.clear();
	}

	/** The markers on the map. */
	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public List<Polyline> getPolylines() {
		return new ArrayList<Polyline>(polylines);
	}

	public List<Circle> getCircles() {
		return new ArrayList<Circle>(circles);
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public int getMapType() {
		return mapType;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera);
		if (onCameraChange != null) {
			onCameraChange.onCameraChange(camera);
			onCameraChange.onCameraChangeFinish(camera);
		}
	}

	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}

	/** Metres one pixel covers at the camera's latitude and zoom. */
	public float getScalePerPixel() {
		return (float) (156543.03392 * Math.cos(Math.toRadians(camera.target.latitude))
				/ Math.pow(2, camera.zoom));
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClick = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClick = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		onMapTouch = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		onCameraChange = listener;
	}

	/** A tap on the map away from the markers. */
	public void clickMap(LatLng latLng) {
		if (onMapTouch != null) {
			onMapTouch.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		}
		if (onMapClick != null) {
			onMapClick.onMapClick(latLng);
		}
	}

	/** A tap on a marker; unless the listener consumes it, the marker shows its info window. */
	public void clickMarker(Marker marker) {
		boolean consumed = onMarkerClick != null && onMarkerClick.onMarkerClick(marker);
		if (!consumed && marker.getTitle() != null) {
			marker.showInfoWindow();
		}
	}
}
