/*
 * Base fragment for the bottom tool panel of the wind and rain search screen, shared by subclasses
 * that fill in the data. When the activity is created it registers a data broadcast receiver, then
 * looks up its views through the host activity, binds a section-table adapter, and wires the
 * "more" button and a three-way radio group. Changing the radio selection switches between the
 * chart and the scrolling query layout, then calls an empty protected hook that a subclass
 * overrides. Successful downloads reach handlerData, which is also left for subclasses to
 * override. Subclasses must call super.onActivityCreated first, because every view field stays
 * null until pInitView runs.
 */
package com.solmevex.ztq.view.fragment.rainseach.buttom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrRainSectionDown;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.AdapterRainSection;
import com.solmevex.ztq.view.activity.rainsearch.ActivityMore;
import com.solmevex.ztq.view.activity.rainsearch.ActivityWindRainSearch;
import com.solmevex.ztq.view.myview.chart.ChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 风雨查询folder下面的tools的父类
 *
 */
public class FraButtomParent extends Fragment {
    /**
     * Set by the cast in onAttach, so a host of any other type fails there with
     * ClassCastException; it supplies the progress dialog, the city info and the receiver context.
     */
    protected ActivityWindRainSearch activity;
    protected TextView buttom_time_text;
    protected ChartView chartview;
    private Button more_button;
    protected TextView temp_hight_low;
    public TextView livequery_start_date;
    public TextView livequery_start_time;
    public TextView livequery_todata;
    public TextView livequery_totime;
    public Button livequery_search_btn;
    /**
     * 统计时间段区间listview
     */
    public ListView searchResultList;
    // tools按钮
    private RadioGroup radioGroupButton;
    private RadioButton rbLeft;
    private RadioButton rbCenter;
    private RadioButton rbRight;
    private LinearLayout tendency_chart;
    private ScrollView rain_search_layout;
    // 用于判断应该用什么方式跳转更多
    private String moreInfo = "";
    private AdapterRainSection sectionAdapter;
    /**
     * This list is shared with sectionAdapter, so reFlushRainSection clears and refills it in
     * place; assigning a new list object would cut it off from the adapter.
     */
    private List<Map<String, String>> rainSectionData;
    /**
     * 数据广播接收，无错误时交给handlerData处理
     */
    private PcsDataBrocastReceiver mReceiver = new PcsDataBrocastReceiver() {

        @Override
        public void onReceive(String nameStr, String errorStr) {
            // Broadcasts with no name are dropped here, and one with a non-empty error only closes
            // the progress dialog. So handlerData only ever runs for successful downloads, and its
            // errorStr is always empty.
            if (!TextUtils.isEmpty(nameStr)) {
                if (TextUtils.isEmpty(errorStr)) {
                    handlerData(nameStr, errorStr);
                } else {
                    activity.dismissProgressDialog();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so the receiver lives from the
        // activity-created step until the fragment is destroyed.
        PcsDataBrocastReceiver.unregisterReceiver(activity, mReceiver);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ActivityWindRainSearch) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not searched for children: pInitView finds every widget through
        // getActivity().findViewById, which is why that lookup runs from onActivityCreated instead
        // of here.
        View v = inflater.inflate(R.layout.rainsearch_trend_chart, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order of these calls matters: pInitData needs searchResultList and pInitEvent needs
        // more_button and the radio group, and both are found only in pInitView.
        PcsDataBrocastReceiver.registerReceiver(activity, mReceiver);
        pInitView();
        pInitData();
        pInitEvent();
    }

    private void pInitView() {
        rbLeft = (RadioButton) getActivity().findViewById(R.id.radio_left);
        rbCenter = (RadioButton) getActivity().findViewById(R.id.radio_center);
        rbRight = (RadioButton) getActivity().findViewById(R.id.radio_right);
        radioGroupButton = (RadioGroup) getActivity().findViewById(R.id.radio_right_buttom);
        tendency_chart = (LinearLayout) getActivity().findViewById(R.id.tendency_chart);
        rain_search_layout = (ScrollView) getActivity().findViewById(R.id.rain_search_layout);
        chartview = (ChartView) getActivity().findViewById(R.id.chartview);
        chartview.setBackgroundColor(activity.getResources().getColor(R.color.alpha100));
        buttom_time_text = (TextView) getActivity().findViewById(R.id.buttom_time_text);
        more_button = (Button) getActivity().findViewById(R.id.more_button);
        temp_hight_low = (TextView) getActivity().findViewById(R.id.temp_hight_low);
        livequery_start_date = (TextView) getActivity().findViewById(R.id.livequery_start_date);
        livequery_start_time = (TextView) getActivity().findViewById(R.id.livequery_start_time);
        livequery_todata = (TextView) getActivity().findViewById(R.id.livequery_todata);
        livequery_totime = (TextView) getActivity().findViewById(R.id.livequery_totime);
        livequery_search_btn = (Button) getActivity().findViewById(R.id.livequery_search_btn);
        searchResultList = (ListView) getActivity().findViewById(R.id.mylistviw);
    }

    /**
     * Shows the label and attaches the caller's listener, and returns the same TextView so the
     * caller can set its text.
     */
    protected TextView setHightLow(View.OnClickListener listener) {
        temp_hight_low.setVisibility(View.VISIBLE);
        temp_hight_low.setOnClickListener(listener);
        return temp_hight_low;
    }

    protected void hitHightLow() {
        temp_hight_low.setVisibility(View.GONE);
    }

    /**
     * The item key is kept for the more-button click, which sends it to ActivityMore as the "item"
     * extra; the visibility change is skipped when more_button is null.
     */
    protected void setMoreButton(String item) {
        this.moreInfo = item;
        if (more_button != null) {
            more_button.setVisibility(View.VISIBLE);
        }
    }

    protected void hitMoreButton() {
        if (more_button != null) {
            more_button.setVisibility(View.GONE);
        }
    }

    /**
     * 设置button显示文本
     *
     * @param left   左
     * @param center 中
     * @param right  右
     */
    public void setRadioText(String left, String center, String right) {
        rbLeft.setText(left);
        rbCenter.setText(center);
        rbRight.setText(right);
    }

    /**
     * A null argument leaves the previous text unchanged, while an empty string clears it;
     * FraButtomRain passes "" this way when it resets to the trend tab.
     */
    protected void setTimeText(String str) {
        if (null != str) {
            buttom_time_text.setText(str);
        }
    }

    /**
     * Replaces the table with exactly two rows, each holding the "time" and "value" keys: a fixed
     * header row, then down.time_section and down.r_num. down must be non-null, and pInitData must
     * have run so the list and adapter exist.
     */
    public void reFlushRainSection(PackWrRainSectionDown down) {
        rainSectionData.clear();
        Map<String, String> mapTitle = new HashMap<>();
        mapTitle.put("time", "降雨统计时段区间");
        mapTitle.put("value", "降雨总量（mm）");
        Map<String, String> mapValue = new HashMap<>();
        mapValue.put("time", down.time_section);
        mapValue.put("value", down.r_num);
        rainSectionData.add(mapTitle);
        rainSectionData.add(mapValue);
        sectionAdapter.notifyDataSetChanged();

    }


    /**
     * 初始化数据，首先填充数据
     */
    private void pInitData() {
        rainSectionData = new ArrayList<>();

        sectionAdapter = new AdapterRainSection(rainSectionData);
        searchResultList.setAdapter(sectionAdapter);

    }

    /**
     * 设置点击事件
     */
    private void pInitEvent() {
        // Each click builds a fresh intent from the current moreInfo, the city's parent_id and
        // whatever the bottom time label shows at that moment.
        more_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityMore.class);
                intent.putExtra("item", moreInfo);
                intent.putExtra("up_id", activity.cityInfo.parent_id);
                intent.putExtra("time", buttom_time_text.getText().toString());
                startActivity(intent);
            }
        });
        radioGroupButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The left and right buttons always show the chart. The center button shows the
                // scroll layout only when isRain returns true, and the base class returns false.
                // Each hook runs after its visibility change.
                switch (checkedId) {
                    case R.id.radio_left:
                        tendency_chart.setVisibility(View.VISIBLE);
                        rain_search_layout.setVisibility(View.GONE);
                        checkRadioBtnLeft();
                        break;
                    case R.id.radio_center:
                        if (isRain()) {
                            tendency_chart.setVisibility(View.GONE);
                            rain_search_layout.setVisibility(View.VISIBLE);
                        } else {
                            tendency_chart.setVisibility(View.VISIBLE);
                            rain_search_layout.setVisibility(View.GONE);
                        }
                        checkRadioBtnCenter();
                        break;
                    case R.id.radio_right:
                        tendency_chart.setVisibility(View.VISIBLE);
                        rain_search_layout.setVisibility(View.GONE);
                        checkRadioBtnRight();
                        break;
                }
            }
        });
    }

    protected void checkRadioBtnLeft() {
    }

    protected void checkRadioBtnCenter() {
    }

    protected void checkRadioBtnRight() {
    }

    /**
     * Subclasses with an interval-query layout return true so the center button reveals it.
     */
    protected boolean isRain() {
        return false;
    }

    /**
     * Left empty for subclasses; the receiver calls it only for downloads that finished without an
     * error, so errorStr is always empty here.
     */
    public void handlerData(String nameStr, String errorStr) {

    }

}
