/*
 * Shows the almanac text for one date. The host activity is kept when the fragment attaches and
 * the layout is inflated as usual. Once the activity is created, the TextViews are looked up and
 * filled from the activity's current date. reflashButtonUI builds a ChineseDateUtil from a
 * Calendar and writes each getter's text into its own view, so calling it again with another
 * Calendar redraws the page.
 */
package com.solmevex.ztq.view.fragment.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.ChineseDateUtil;
import com.solmevex.ztq.view.activity.calendar.ActivityCalendarSecond;

import java.util.Calendar;

/**
 * 日历
 */
public class FragmentAlmanac extends Fragment {
    private ActivityCalendarSecond activity = null;//父Activity
    private Calendar mCalendar = null;// 用户选中的日历
    private TextView should = null;
    private TextView canot = null;
    private TextView crash = null;
    private TextView god = null;
    private TextView pzbj = null;
    private TextView xswf = null;
    private TextView tszf = null;
    private TextView rularDate = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not an ActivityCalendarSecond;
        // initData relies on this reference to read currentDate.
        this.activity = (ActivityCalendarSecond) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_almanac, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData, because reflashButtonUI writes into the view fields
        // that initBotton fills; in the other order those fields are still null and the first
        // setText throws.
        initView();
        initData();
    }

    private void initView() {
        initBotton();
    }

    private void initData() {
        // Takes the date from the activity's currentDate field. To show another date, call
        // reflashButtonUI directly.
        mCalendar = activity.currentDate;
        // mCalendar refers to the same Calendar object as the activity field, not a copy, so later
        // changes the activity makes to that object are visible through it.
        reflashButtonUI(mCalendar);
    }

    private void initBotton() {
        // getView() returns the view from onCreateView, which already exists when
        // onActivityCreated runs, so all lookups can be done here.
        should = (TextView) getView().findViewById(R.id.should);
        canot = (TextView) getView().findViewById(R.id.canot);
        crash = (TextView) getView().findViewById(R.id.crash);
        god = (TextView) getView().findViewById(R.id.god);
        pzbj = (TextView) getView().findViewById(R.id.pzbj);
        xswf = (TextView) getView().findViewById(R.id.xswf);
        tszf = (TextView) getView().findViewById(R.id.tszf);
        rularDate = (TextView) getView().findViewById(R.id.rular_date);
    }

    /**
     * 刷新界面
     *
     * @param cal
     */
    public void reflashButtonUI(Calendar cal) {
        // Requires a non-null cal and that initBotton has already run. All eight texts come from
        // this one ChineseDateUtil, so they always describe the same date.
        ChineseDateUtil c = new ChineseDateUtil(cal);
        cal.get(Calendar.YEAR);
        should.setText(c.getDayYi());
        canot.setText(c.getDayJi());
        crash.setText(c.getChongString());
        god.setText(c.getDayRijian());
        pzbj.setText(c.getPengzuBaiJI());
        xswf.setText(c.getXingsu());
        tszf.setText(c.getTaiShen());
        // The ChinaYear, ChinaMonth and ChinaDay strings are joined with no separator between
        // them.
        rularDate.setText(c.getChinaYearString() + c.getChinaMonthString() + c.getChinaDayString());
        FragmentManager fragmentManager = this.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.commit();
    }
}
