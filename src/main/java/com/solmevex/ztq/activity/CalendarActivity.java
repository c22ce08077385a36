/*
 * Month calendar screen: it fills a 42-cell list of dates, six weeks that each start on Sunday,
 * around the month held in calCurrent. A GridView adapter renders only the cells that fall in that
 * month, with weekend colors, a highlight for today, and a solar term or lunar day under each
 * number. The previous and next buttons, horizontal flings, the date picker and the today button
 * all move calCurrent and then call toCalendar to rebuild the list. Tapping a cell opens a popup
 * with almanac details that ChineseDateUtil computes for that date.
 */
package com.solmevex.ztq.activity;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.ztq.R;
import com.solmevex.ztq.calendar.ChineseDateUtil;
import com.solmevex.ztq.calendar.SolarTerm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CalendarActivity extends BaseActivity implements View.OnClickListener {

    private CalendarAdapter mAdapter;
    private GridView mGrid;
    /**
     * Rebuilt by toCalendar with exactly 42 separate Calendar copies; list positions match grid
     * positions.
     */
    private ArrayList<Calendar> mCalendars = new ArrayList<Calendar>();

    private Calendar calToday; // 今天
    /**
     * Month being shown; the navigation handlers change this shared object in place before passing
     * it to toCalendar.
     */
    private Calendar calCurrent; // 显示当前
    /**
     * Cursor that toCalendar advances one day per cell, so after a rebuild it points 42 days past
     * the first cell.
     */
    private Calendar calStartDay;

    private GestureDetector gesture;

    @Override
    protected void onResume() {
        // Set before super.onResume on each resume; setBackGround recycles the previous bitmap, so
        // repeated resumes do not pile up decoded backgrounds.
        setBackGround(R.drawable.bg_3);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_calendar);
        setBackGroundCover(Color.parseColor("#60000000"));

        setTitle("日历");
        mAdapter = new CalendarAdapter();
        mGrid = (GridView) findViewById(R.id.grid_calendar);
        mGrid.setAdapter(mAdapter);
        // Must follow the creation of mAdapter, because toCalendar ends by notifying it.
        initCalendar();

        // listener is a field initializer, so it already exists here even though it is declared
        // further down.
        gesture = new GestureDetector(listener);

        View btnYear = findViewById(R.id.txt_curdate);
        btnYear.setOnClickListener(this);

        View btnPre = findViewById(R.id.btn_pre);
        btnPre.setOnClickListener(this);

        View btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);

        mGrid.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 交给手势处理，不拦截点击事件
                gesture.onTouchEvent(event);
                // Returning false lets the GridView keep its own scrolling and item-click
                // handling; the detector only observes the events.
                return false;
            }
        });

        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Calendar cal = mCalendars.get(position);
                showHuangLiWindow(cal);
            }
        });

        addRightButton(R.drawable.btn_today, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fresh instance replaces calCurrent rather than changing it, which jumps back
                // to the current month.
                calCurrent = Calendar.getInstance();
                toCalendar(calCurrent);
            }
        });
    }

    private void showScheduleWindow(Calendar cal) {
        View view = View.inflate(this, R.layout.layout_schedule, null);

        PopupWindow infoWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        infoWindow.setBackgroundDrawable(new BitmapDrawable());
        infoWindow.setAnimationStyle(R.style.PopupAnimation1);
        infoWindow.showAtLocation(mGrid, Gravity.CENTER, 0, 0);

        // 文本日期
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yy年MM月dd日");
        String date = sDateFormat.format(cal.getTime());
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        TextView tv = (TextView) view.findViewById(R.id.text_title);
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives a 0-based index; a Monday (2) picks
        // 星期一.
        tv.setText(date + " " + weeks[cal.get(Calendar.DAY_OF_WEEK) - 1]);
        TextView tv1 = (TextView) view.findViewById(R.id.text_date);
        tv1.setText(date);

        // 时间
        sDateFormat = new SimpleDateFormat("hh:mm");
        // hh is the 12-hour clock with no AM/PM marker, so 14:30 is shown as 02:30.
        String time = sDateFormat.format(cal.getTime());
        TextView tv2 = (TextView) view.findViewById(R.id.text_time);
        tv2.setText(time);

    }

    private void showHuangLiWindow(Calendar cal) {
        View view = View.inflate(this, R.layout.layout_hl_dialog, null);
        // The popup is created focusable and with a non-null background drawable, the combination
        // PopupWindow uses to close on outside touches and back presses.
        PopupWindow infoWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        infoWindow.setBackgroundDrawable(new BitmapDrawable());
        infoWindow.setAnimationStyle(R.style.PopupAnimation1);
        infoWindow.showAtLocation(mGrid, Gravity.CENTER, 0, 0);

        // All seven fields come from one ChineseDateUtil built for the tapped date.
        ChineseDateUtil c = new ChineseDateUtil(cal);

        TextView tv = (TextView) view.findViewById(R.id.text_yi);
        tv.setText(c.getDayYi());
        TextView tv1 = (TextView) view.findViewById(R.id.text_ji);
        tv1.setText(c.getDayJi());
        TextView tv2 = (TextView) view.findViewById(R.id.text_chong);
        tv2.setText(c.getChongString());
        TextView tv3 = (TextView) view.findViewById(R.id.text_zhisheng);
        tv3.setText(c.getDayRijian());

        TextView tv4 = (TextView) view.findViewById(R.id.text_taishen);
        tv4.setText(c.getTaiShen());
        TextView tv5 = (TextView) view.findViewById(R.id.text_baiji);
        tv5.setText(c.getPengzuBaiJI());
        TextView tv6 = (TextView) view.findViewById(R.id.text_xingsu);
        tv6.setText(c.getXingsu());

    }

    /**
     * 显示选择日期对话框
     */
    private void showPickerDialog() {

        // The picker always opens on today's date, not on the month being shown. The chosen year,
        // month and day are written into calCurrent, which keeps its time of day.
        int y = calToday.get(Calendar.YEAR);
        int m = calToday.get(Calendar.MONTH);
        int d = calToday.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calCurrent.set(year, monthOfYear, dayOfMonth);
                toCalendar(calCurrent);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this, callBack, y, m, d);
        dialog.show();
    }

    private void initCalendar() {
        calToday = Calendar.getInstance();
        calCurrent = Calendar.getInstance();
        toCalendar(calCurrent);
    }

    private void toCalendar(Calendar cal) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(cal.getTimeInMillis());

        mCalendars.clear();
        calStartDay = getStartDayOfMouth(c);
        // 添加42个日期
        for (int i = 0; i < 6; i++) {
            // Six rows of seven cover any month. The worst case is a 31-day month whose first day
            // is a Saturday, which needs 6 leading cells plus 31 days, 37 of the 42.
            for (int j = 0; j < 7; j++) {
                Calendar calTemp = Calendar.getInstance();
                // Each cell gets its own copy because calStartDay is advanced in place; adding
                // calStartDay itself would leave every cell pointing at the same final date.
                calTemp.setTimeInMillis(calStartDay.getTimeInMillis());
                mCalendars.add(calTemp);
                calStartDay.add(Calendar.DATE, 1); // 增加一天
            }
        }
        setShowDate(cal);
        mAdapter.notifyDataSetChanged();
    }

    // 获得日历第一格显示的日期（本月第一天所在周的周日）
    private Calendar getStartDayOfMouth(Calendar calendar) {

        Calendar calStartDay = Calendar.getInstance();
        calStartDay.setTimeInMillis(calendar.getTimeInMillis());
        calStartDay.set(Calendar.DAY_OF_MONTH, 1); // 设定为第一天
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 gives the number of
        // days back to the preceding Sunday. If the 1st is a Wednesday (4), the grid starts 3 days
        // earlier; if the 1st is a Sunday, the grid starts on it.
        int iDayOfWeek = calStartDay.get(Calendar.DAY_OF_WEEK) - 1; // 得到当前日期是星期几

        // 得到往前第一天的日期
        calStartDay.add(Calendar.DATE, -iDayOfWeek); // 往前减少iDayOfWeek天

        return calStartDay;
    }

    // 设置显示
    private void setShowDate(Calendar calendar) {
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1; // 月份从0开始
        TextView tv = (TextView) findViewById(R.id.txt_curdate);
        tv.setText(y + "年" + m + "月");
    }

    class CalendarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCalendars.size();
        }

        @Override
        public Object getItem(int position) {
            return mCalendars.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row view is inflated for every position. Cells outside calCurrent's month keep
            // the inflated layout with no text set.
            View view = View.inflate(getApplicationContext(), R.layout.list_item_calendar, null);
            Calendar calTag = mCalendars.get(position);

            // 日历日期
            int cMouth = calTag.get(Calendar.MONTH);
            int tMouth = calCurrent.get(Calendar.MONTH);

            // Only the month field is compared. The 42 cells span at most three consecutive
            // months, so the same month number cannot come back from another year.
            if (cMouth == tMouth) {

                // 当前日历中的月份和今日月份一致,日期可选
				/*
                 * 背景图片时间当前月才会显示背景
				 */
                if (cMouth == calToday.get(Calendar.MONTH)) {
                    // The highlight requires the cell's month, day and year all to match today; a
                    // cell with the same day and month in a different year stays plain.
                    int cDay = calTag.get(Calendar.DAY_OF_MONTH);
                    int tDay = calToday.get(Calendar.DAY_OF_MONTH);

                    int cYear = calTag.get(Calendar.YEAR);
                    int tYear = calToday.get(Calendar.YEAR);

                    if (cDay == tDay && cYear == tYear) { // 对比日期

                        Bitmap bm = PcsImageMng.getInstance().getImgDrawable(R.drawable.today_bg);
                        view.setBackgroundDrawable(new BitmapDrawable(bm));
                    }
                }

                TextView tv = (TextView) view.findViewById(R.id.list_item_textview);

                String sDay = calTag.get(Calendar.DAY_OF_MONTH) + "";
                tv.setText(sDay);

                int color;
                final int week = calTag.get(Calendar.DAY_OF_WEEK);

                // Sunday and Saturday get their own colors and other days are white. The lunar
                // line below uses the same color unless a solar term overrides it.
                if (week == Calendar.SUNDAY) {
                    color = Color.parseColor("#F5760F");
                } else if (week == Calendar.SATURDAY) {
                    color = Color.parseColor("#52e304");
                } else {
                    color = Color.WHITE;
                }

                tv.setTextColor(color);

                int y = calTag.get(Calendar.YEAR);
                int m = calTag.get(Calendar.MONTH) + 1;
                int d = calTag.get(Calendar.DAY_OF_MONTH);
                // SolarTerm takes a 1-based month, hence the + 1 above.
                String solar = SolarTerm.getInstance().getSoralTerm(y, m, d);

                TextView tv1 = (TextView) view.findViewById(R.id.list_item_chinese_date);
                tv1.setTextColor(color);

                // An empty result means the date has no solar term, so ChineseDateUtil supplies
                // the lunar day text instead; a term is shown in green.
                if ("".equals(solar)) { // 无节气时显示农历日期
                    ChineseDateUtil c = new ChineseDateUtil(calTag);
                    tv1.setText(c.getChinaDayString());
                } else {
                    tv1.setTextColor(Color.GREEN);
                    tv1.setText(solar);
                }
            }

            return view;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_pre:
                // Calendar.add rolls the year as needed, so stepping back from January shows
                // December of the previous year.
                calCurrent.add(Calendar.MONTH, -1);
                toCalendar(calCurrent);
                break;
            case R.id.btn_next:
                calCurrent.add(Calendar.MONTH, 1);
                toCalendar(calCurrent);
                break;
            case R.id.txt_curdate:
                showPickerDialog();
                break;

            default:
                break;
        }
    }

    // 滑动相关的事件
    private GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {

        public boolean onDown(MotionEvent ev) {
            return true;
        };

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            boolean result = false;

            // A horizontal fling wider than 150 pixels changes the month. Going from x = 100 to x
            // = 300 (+200) shows the previous month, and from 300 to 100 (-200) the next. Shorter
            // moves return false and change nothing.
            if ((e2.getX() - e1.getX()) > 150) {
                calCurrent.add(Calendar.MONTH, -1);
                toCalendar(calCurrent);
                result = true;
            } else if ((e2.getX() - e1.getX()) < -150) {
                calCurrent.add(Calendar.MONTH, 1);
                toCalendar(calCurrent);
                result = true;
            }

            return result;
        };
    };
}
