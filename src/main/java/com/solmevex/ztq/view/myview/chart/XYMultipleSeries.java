/*
 * Holds the series of a chart together with one shared list of x-axis labels.
 */
package com.solmevex.ztq.view.myview.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 多个序列管理，比如：开封，江苏，各个城市等
 */
public class XYMultipleSeries{
	
	private List<XYSeries> seriesList = new ArrayList<XYSeries>();
	private List<String> xLabels = new ArrayList<String>();
	
	public void addXYSeries(XYSeries xySeries) {
		seriesList.add(xySeries);
	}
	
	/**
	 * Out-of-range positions are ignored instead of throwing.
	 */
	public void removeXYSeries(int location) {
		if (seriesList.size() > 0 && 
				location >=0 && 
				location < seriesList.size()) {
			seriesList.remove(location);
		}
	}
	
	/**
	 * Clears only the series; the x labels are kept.
	 */
	public void removeAll() {
		seriesList.clear();
	}
	
	/**
	 * Returns the live list, so changes made by the caller affect this object.
	 */
	public List<XYSeries> getSeriesList() {
		return seriesList;
	}
	
	public void addXLabel(String label) {
		xLabels.add(label);
	}
	
	public void addXLabels(List<String> labels) {
		xLabels.addAll(labels);
	}
	
	public List<String> getXLabels() {
		return xLabels;
	}
}
