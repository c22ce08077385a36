/*
 * Shows a ChartView from activity_chart_test filled with fixed sample data: seven city names as x
 * labels and two series of seven values each, drawn as a line chart.
 */
package com.solmevex.ztq.view.myview.chart;

import android.app.Activity;
import android.os.Bundle;

import com.solmevex.ztq.R;

public class TestChartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart_test);
		
		XYMultipleSeries multipleSeries = new XYMultipleSeries();
		multipleSeries.addXLabel("福州");
		multipleSeries.addXLabel("漳州");
		multipleSeries.addXLabel("厦门");
		multipleSeries.addXLabel("泉州");
		multipleSeries.addXLabel("三明");
		multipleSeries.addXLabel("南平");
		multipleSeries.addXLabel("龙岩");
		
		XYSeries xySeries = new XYSeries();
		// ARGB colour: opaque blue for this series and opaque red for the next; the values include
		// negatives such as -4 and -14.
		xySeries.setColor(0xFF0000FF);
		xySeries.addValue(16);
		xySeries.addValue(4.1);
		xySeries.addValue(4);
		xySeries.addValue(3.9);
		xySeries.addValue(3.8);
		xySeries.addValue(-4);
		xySeries.addValue(-3);
		multipleSeries.addXYSeries(xySeries);
		
		// A new XYSeries is created rather than reusing the first one, since addXYSeries stores
		// the reference itself.
		xySeries = new XYSeries();
		xySeries.setColor(0xFFFF0000);
		xySeries.addValue(6);
		xySeries.addValue(14.1);
		xySeries.addValue(23);
		xySeries.addValue(13.9);
		xySeries.addValue(31.8);
		xySeries.addValue(-14);
		xySeries.addValue(22);
		multipleSeries.addXYSeries(xySeries);
		
		ChartView chartview = (ChartView) findViewById(R.id.chartview);
		chartview.setChartType(ChartView.ChartType.LINE_CHART);
		chartview.setChartData(multipleSeries);
	}
}
