// Stand-in for the AMap search SDK (com.amap.api.services): address lookups need AMap's servers,
// so a lookup answers with no address (see SearchAnswer).
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.SearchAnswer;

public class GeocodeSearch {

	public static final String AMAP = "autonavi";
	public static final String GPS = "gps";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		final OnGeocodeSearchListener l = listener;
		SearchAnswer.post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onRegeocodeSearched(new RegeocodeResult(query, null), 0);
				}
			}
		});
	}
}
