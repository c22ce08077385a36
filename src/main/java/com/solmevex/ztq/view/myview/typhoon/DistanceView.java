/*
 * Pairs a map marker with a polyline so both can be removed from the map together.
 */
package com.solmevex.ztq.view.myview.typhoon;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class DistanceView {
	
	public Marker center;
	public Polyline line;

	public void remove(){
		// Either part may be unset, so each is null-checked and removed on its own.
		if(center != null){
			center.remove();
		}
		if(line != null){
			line.remove();
		}
	}
}
