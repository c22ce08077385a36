/*
 * Draws a warning line on an AMap. It consists of one optional label marker and any number of
 * polylines, and null entries are skipped.
 */
package com.solmevex.ztq.view.myview.typhoon;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

public class WarnLineView {
	
	/** 标识标签 */
	public MarkerOptions warnMarker;
	public List<PolylineOptions> lineList;
	
	public void show(AMap aMap){
		if (aMap != null) {
			if (warnMarker != null) {
				// Returned handles are not kept, so this class cannot later remove what it adds.
				aMap.addMarker(warnMarker);
			}
			if (lineList != null) {
				for (PolylineOptions line : lineList) {
					if (line != null)
						aMap.addPolyline(line);
				}
			}
		}
	}
}
