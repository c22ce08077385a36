/*
 * Drives the temperature panel of the bottom area: each of three radio choices builds a request
 * pack, queues it with PcsDataDownload.addDownload and shows a progress dialog. Later, handlerData
 * compares the finished download's name with the stored request fields, reads the reply from
 * PcsDataManager and redraws chartview. The left choice draws a six-day line chart with a low and
 * a high series. The center and right choices draw per-city histograms under a statistics time.
 * The right choice also installs a clickable label whose popup lists hightLow and re-requests
 * through listener.
 */
package com.solmevex.ztq.view.fragment.rainseach.buttom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProRankDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProRankUp;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProTruRankDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProTruRankUp;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrSixTempTendDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrSixTempTendUp;
import com.solmevex.ztq.control.inter.DrowListClick;
import com.solmevex.ztq.control.tool.RainSearchMore;
import com.solmevex.ztq.view.myview.chart.ChartView;
import com.solmevex.ztq.view.myview.chart.XYMultipleSeries;
import com.solmevex.ztq.view.myview.chart.XYSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * 雨雪搜索页底部温度fragment
 *
 */
public class FraButtomTemp extends FraButtomParent {

    /**
     * Latest request for each choice; because handlerData matches against these, a new request
     * replaces the earlier one and only its reply is charted.
     */
    private PackWrSixTempTendUp sixUp;
    private PackWrProTruRankUp wtProTruRankUp;
    private PackWrProRankUp wrProRankUp;
    /**
     * Popup entries in index order; listener maps index 0 to type "2" and index 1 to type "3".
     */
    private List<String> hightLow;
    /**
     * Label returned by setHightLow; it anchors the popup and shows the current choice.
     */
    private TextView tev;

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
     * Fills the popup list, labels the three radio buttons and requests the six-day data, so the
     * left chart is shown first.
     */
    private void initData() {
        hightLow = new ArrayList<String>();
        hightLow.add("高温");
        hightLow.add("低温");
        setRadioText("过去6天走势", "全省实况排名", "全省高低温排名");
        reqDatasix();
    }

    /**
     * Re-sends the six-day request, calls hitHightLow and clears the time text, because the
     * six-day reply carries no statistics time.
     */
    @Override
    protected void checkRadioBtnLeft() {
        reqDatasix();
        hitHightLow();
        setTimeText("");
    }

    /**
     * Requests the province ranking with type "1" for the province in cityInfo.parent_id; the
     * chart is drawn only when handlerData receives the reply.
     */
    @Override
    protected void checkRadioBtnCenter() {
        activity.showProgressDialog();
        wtProTruRankUp = new PackWrProTruRankUp();
        wtProTruRankUp.intervalMill = 0;
        wtProTruRankUp.type = "1";
        wtProTruRankUp.pro_id = activity.cityInfo.parent_id;
        PcsDataDownload.addDownload(wtProTruRankUp);
        setMoreButton(RainSearchMore.TEMPQS);
        hitHightLow();
    }

    /**
     * Requests the ranking with type "2" and then builds the dropdown label for switching between
     * the two popup entries.
     */
    @Override
    protected void checkRadioBtnRight() {
        activity.showProgressDialog();
        wrProRankUp = new PackWrProRankUp();
        wrProRankUp.pro_id = activity.cityInfo.parent_id;
        wrProRankUp.intervalMill = 0;
        wrProRankUp.type = "2";
        PcsDataDownload.addDownload(wrProRankUp);

        // The click listener reads tev only when clicked, after this assignment, so the popup is
        // anchored to this label.
        tev = setHightLow(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                activity.createPopupWindow(tev, hightLow, 1, listener)
                        .showAsDropDown(tev);


            }
        });
        // type was set to "2" just above, so this call shows the high-temperature text and
        // TEMPQSHEIGH.
        if ("2".equals(wrProRankUp.type)) {
            tev.setText("高温");
            setMoreButton(RainSearchMore.TEMPQSHEIGH);
        } else {
            tev.setText("低温");
            setMoreButton(RainSearchMore.TEMPQSLOW);
        }
    }

    /**
     * 点击气泡弹出框处理逻辑
     */
    private final DrowListClick listener = new DrowListClick() {

        // item is the popup index: 0 re-requests with type "2", 1 with type "3", and any other
        // index does nothing; floag is not read.
        @Override
        public void itemClick(int floag, int item) {
            if (item == 0) {
                checkRadioBtnRight("2");

            } else if (1 == item) {
                checkRadioBtnRight("3");
            }

        }
    };

    /**
     * Same request as checkRadioBtnRight() but with a chosen type and without rebuilding the
     * label; "2" selects TEMPQSHEIGH and any other type TEMPQSLOW.
     */
    protected void checkRadioBtnRight(String type) {
        activity.showProgressDialog();
        wrProRankUp = new PackWrProRankUp();
        wrProRankUp.pro_id = activity.cityInfo.parent_id;
        wrProRankUp.intervalMill = 0;
        wrProRankUp.type = type;
        PcsDataDownload.addDownload(wrProRankUp);
        if ("2".equals(wrProRankUp.type)) {
            setMoreButton(RainSearchMore.TEMPQSHEIGH);
        } else {
            setMoreButton(RainSearchMore.TEMPQSLOW);
        }
    }

    /**
     * Requests the six-day series for the county cityInfo.id; the new pack replaces sixUp so its
     * name is the one handlerData waits for.
     */
    private void reqDatasix() {
        activity.showProgressDialog();
        sixUp = new PackWrSixTempTendUp();
        sixUp.county_id = activity.cityInfo.id;
        sixUp.intervalMill = 0;
        PcsDataDownload.addDownload(sixUp);

    }

    /**
     * Called with the name of a finished download; the first stored request whose getName() equals
     * nameStr decides which chart is drawn, and an unmatched name changes nothing and leaves the
     * dialog showing. Any exception, such as a missing pack or unparsable number, is printed and
     * ends the drawing.
     */
    @Override
    public void handlerData(String nameStr, String errorStr) {
        try {
            if (nameStr.equals(sixUp.getName())) {
                // The dialog is dismissed before parsing, so a failure below does not leave it on
                // screen.
                activity.dismissProgressDialog();
                XYMultipleSeries xyMultipleSeries = chartview.getCharData();
                if (xyMultipleSeries != null) {
                    // Old series are cleared before the new data object is built.
                    xyMultipleSeries.removeAll();
                }
                PackWrSixTempTendDown down = (PackWrSixTempTendDown) PcsDataManager
                        .getInstance().getNetPack(nameStr);
                XYMultipleSeries multipleSeries = new XYMultipleSeries();
                XYSeries seriesh = new XYSeries();
                XYSeries seriesl = new XYSeries();
                seriesl.setColor(0xFF008396);
                seriesh.setColor(0xFFC30000);
                // Days missing either value are skipped, and the size check stops the loop once
                // six value pairs exist; for example, eight complete days give pairs for the first
                // six.
                for (int i = 0; i < down.tempList.size(); i++) {
                    PackWrSixTempTendDown.ItemTemp bean = down.tempList.get(i);
                    if (!TextUtils.isEmpty(bean.h_num)
                            && !TextUtils.isEmpty(bean.l_num)) {
                        multipleSeries.addXLabel(bean.time);
                        if (seriesl.getValues().size() > 5) {
                            break;
                        }
                        seriesl.addValue(Float.parseFloat(bean.l_num));
                        seriesh.addValue(Float.parseFloat(bean.h_num));
                    }
                }
                // The low series is added before the high one.
                multipleSeries.addXYSeries(seriesl);
                multipleSeries.addXYSeries(seriesh);
                chartview.setYAxisTitle("  °C  ");
                chartview.setChartType(ChartView.ChartType.LINE_CHART);
                chartview.setChartData(multipleSeries);
                chartview.invalidate();
                return;
            }
            // Null until the center choice has been used.
            if (wtProTruRankUp != null) {
                if (nameStr.equals(wtProTruRankUp.getName())) {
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

                    XYSeries seriesh = new XYSeries();
                    seriesh.setColor(0xFF008396);
                    // Keeps the first six cities in list order that have a value; entries with
                    // empty val are skipped.
                    for (int i = 0; i < down.rankList.size(); i++) {
                        PackWrProTruRankDown.ItemTempRank bean = down.rankList
                                .get(i);
                        if (!TextUtils.isEmpty(bean.val)) {
                            if (seriesh.getValues().size() > 5) {
                                break;
                            }
                            multipleSeries.addXLabel(bean.city_name);
                            seriesh.addValue(Float.parseFloat(bean.val));
                        }
                    }
                    multipleSeries.addXYSeries(seriesh);
                    chartview.setYAxisTitle("  °C  ");
                    chartview.setChartType(ChartView.ChartType.HISTOGRAM);
                    chartview.setChartData(multipleSeries);
                    chartview.invalidate();
                    return;
                }
            }
            // Replies for types "2" and "3" both land here, since both reuse wrProRankUp.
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

                    XYSeries seriesh = new XYSeries();
                    seriesh.setColor(0xFF008396);
                    for (int i = 0; i < down.rankList.size(); i++) {
                        // The same item type as the center branch, so both rankings are drawn the
                        // same way.
                        PackWrProTruRankDown.ItemTempRank bean = down.rankList
                                .get(i);
                        if (!TextUtils.isEmpty(bean.val)) {
                            if (seriesh.getValues().size() > 5) {
                                break;
                            }
                            multipleSeries.addXLabel(bean.city_name);
                            seriesh.addValue(Float.parseFloat(bean.val));
                        }
                    }
                    multipleSeries.addXYSeries(seriesh);
                    chartview.setYAxisTitle("  °C  ");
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
