/*
 * Drives the wind panel: each of three radio choices builds a request pack with a fixed type,
 * queues it through PcsDataDownload.addDownload behind a progress dialog and sets the more button.
 * handlerData then compares the finished download's name with the stored request fields, reads the
 * reply from PcsDataManager and draws it on chartview in m/s. The left choice gives a single
 * six-day line; the center and right choices give per-city histograms with a statistics time.
 * Unlike the temperature panel there is no popup, so each choice has one fixed type.
 */
package com.solmevex.ztq.view.fragment.rainseach.buttom;

import android.os.Bundle;
import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProRankDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProRankUp;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProTruRankDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProTruRankUp;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrSixTendDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrSixTendUp;
import com.solmevex.ztq.control.tool.RainSearchMore;
import com.solmevex.ztq.view.myview.chart.ChartView;
import com.solmevex.ztq.view.myview.chart.XYMultipleSeries;
import com.solmevex.ztq.view.myview.chart.XYSeries;

/**
 * 雨雪搜索页底部风fragment
 *
 */
public class FraButtomWind extends FraButtomParent {

    /**
     * Latest request for each choice; each new request replaces the field, so handlerData charts
     * only the reply to the most recent one.
     */
    private PackWrSixTendUp sixUp;
    private PackWrProTruRankUp wrProTruRankUp;
    private PackWrProRankUp wrProRankUp;

    /**
     * initData runs after super.onActivityCreated, so the first six-day request goes out once the
     * fragment is attached to its activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();

    }

    /**
     * Labels the three radio buttons and requests the six-day data, so the left chart appears
     * first.
     */
    private void initData() {
        setRadioText("过去6天趋势", "全省实况排名", "全省最大风速排名");
        reqDatasix();
    }

    /**
     * Re-sends the six-day request, calls hitMoreButton and clears the time text, because the
     * six-day reply has no statistics time.
     */
    @Override
    protected void checkRadioBtnLeft() {
        reqDatasix();
        hitMoreButton();
        setTimeText("");
    }

    /**
     * Requests the province ranking with type "2" for cityInfo.parent_id and sets the WINDQS more
     * button at once, before the reply arrives.
     */
    @Override
    protected void checkRadioBtnCenter() {
        activity.showProgressDialog();
        wrProTruRankUp = new PackWrProTruRankUp();
        wrProTruRankUp.type = "2";
        wrProTruRankUp.pro_id = activity.cityInfo.parent_id;
        wrProTruRankUp.intervalMill = 0;
        PcsDataDownload.addDownload(wrProTruRankUp);
        setMoreButton(RainSearchMore.WINDQS);
    }

    /**
     * Requests the ranking with type "4" and sets WINDQSSPEED; the chart is drawn only when
     * handlerData receives the reply.
     */
    @Override
    protected void checkRadioBtnRight() {
        activity.showProgressDialog();
        wrProRankUp = new PackWrProRankUp();
        wrProRankUp.type = "4";
        wrProRankUp.pro_id = activity.cityInfo.parent_id;
        wrProRankUp.intervalMill = 0;
        PcsDataDownload.addDownload(wrProRankUp);
        setMoreButton(RainSearchMore.WINDQSSPEED);
    }

    /**
     * The six-day request here carries type "2" along with the county cityInfo.id.
     */
    private void reqDatasix() {
        activity.showProgressDialog();
        sixUp = new PackWrSixTendUp();
        sixUp.county_id = activity.cityInfo.id;
        sixUp.type = "2";
        sixUp.intervalMill = 0;
        PcsDataDownload.addDownload(sixUp);
    }

    /**
     * Checks the six-day request first, then the right-hand ranking, then the center one; the
     * first match draws and returns. Unmatched names change nothing, and any exception, such as a
     * missing pack or bad number, is printed and ends the drawing.
     */
    @Override
    public void handlerData(String nameStr, String errorStr) {
        try {
            if (sixUp != null) {
                if (nameStr.equals(sixUp.getName())) {
                    // hitMoreButton is called again on the reply, after the earlier call in
                    // checkRadioBtnLeft.
                    hitMoreButton();
                    // The dialog is dismissed before parsing, so a failure below does not leave it
                    // on screen.
                    activity.dismissProgressDialog();
                    XYMultipleSeries xyMultipleSeries = chartview
                            .getCharData();
                    if (xyMultipleSeries != null) {
                        xyMultipleSeries.removeAll();
                    }
                    PackWrSixTendDown down = (PackWrSixTendDown) PcsDataManager
                            .getInstance().getNetPack(nameStr);
                    XYMultipleSeries multipleSeries = new XYMultipleSeries();
                    XYSeries series = new XYSeries();
                    series.setColor(0xFF008396);
                    // Skips days with an empty num and stops after six values; for example, nine
                    // filled days chart only the first six.
                    for (int i = 0; i < down.wr_list.size(); i++) {
                        PackWrSixTendDown.ItemSixTemd bean = down.wr_list.get(i);
                        if (!TextUtils.isEmpty(bean.num)) {
                            if (series.getValues().size() > 5) {
                                break;
                            }
                            multipleSeries.addXLabel(bean.time);
                            series.addValue(Float.parseFloat(bean.num));
                        }
                    }
                    multipleSeries.addXYSeries(series);
                    chartview.setYAxisTitle(" m/s ");
                    chartview.setChartType(ChartView.ChartType.LINE_CHART);
                    chartview.setChartData(multipleSeries);
                    chartview.invalidate();
                    return;
                }
            }
            // Null until the right choice has been used.
            if (wrProRankUp != null) {
                if (nameStr.equals(wrProRankUp.getName())) {
                    activity.dismissProgressDialog();
                    XYMultipleSeries xyMultipleSeries = chartview
                            .getCharData();
                    if (xyMultipleSeries != null) {
                        xyMultipleSeries.removeAll();
                    }
                    PackWrProRankDown down = (PackWrProRankDown) PcsDataManager
                            .getInstance().getNetPack(nameStr);
                    setTimeText("统计时间："
                            + down.time);
                    XYMultipleSeries multipleSeries = new XYMultipleSeries();

                    XYSeries series = new XYSeries();
                    series.setColor(0xFF008396);
                    // Keeps the first six cities in list order whose val is not empty.
                    for (int i = 0; i < down.rankList.size(); i++) {
                        PackWrProTruRankDown.ItemTempRank bean = down.rankList
                                .get(i);
                        if (!TextUtils.isEmpty(bean.val)) {
                            if (series.getValues().size() > 5) {
                                break;
                            }
                            multipleSeries.addXLabel(bean.city_name);
                            series.addValue(Float.parseFloat(bean.val));
                        }
                    }
                    multipleSeries.addXYSeries(series);
                    chartview.setYAxisTitle(" m/s ");
                    chartview.setChartType(ChartView.ChartType.HISTOGRAM);
                    chartview.setChartData(multipleSeries);
                    chartview.invalidate();
                    return;
                }
            }
            // Null until the center choice has been used; this branch draws the same way as the
            // one above.
            if (wrProTruRankUp != null) {
                if (nameStr.equals(wrProTruRankUp.getName())) {
                    activity.dismissProgressDialog();
                    XYMultipleSeries xyMultipleSeries = chartview
                            .getCharData();
                    if (xyMultipleSeries != null) {
                        xyMultipleSeries.removeAll();
                    }
                    PackWrProTruRankDown down = (PackWrProTruRankDown) PcsDataManager
                            .getInstance().getNetPack(nameStr);
                    setTimeText("统计时间："
                            + down.time);
                    XYMultipleSeries multipleSeries = new XYMultipleSeries();

                    XYSeries series = new XYSeries();
                    series.setColor(0xFF008396);
                    // Keeps the first six cities in list order whose val is not empty.
                    for (int i = 0; i < down.rankList.size(); i++) {
                        PackWrProTruRankDown.ItemTempRank bean = down.rankList
                                .get(i);
                        if (!TextUtils.isEmpty(bean.val)) {
                            if (series.getValues().size() > 5) {
                                break;
                            }
                            multipleSeries.addXLabel(bean.city_name);
                            series.addValue(Float.parseFloat(bean.val));
                        }
                    }
                    multipleSeries.addXYSeries(series);
                    chartview.setYAxisTitle(" m/s ");
                    chartview.setChartType(ChartView.ChartType.HISTOGRAM);
                    chartview.setChartData(multipleSeries);
                    chartview.invalidate();
                    return;
                }
            }

        } catch (Exception e) {
            // Errors are only printed; the user sees no message.
            e.printStackTrace();
        }
    }
}
