/*
 * Runs a month-view calendar screen with a note (memo) list for the chosen day, a lunar almanac
 * panel and holiday markings. A 6×7 grid of Calendar cells is rebuilt by refreshCalendar whenever
 * the shown month changes, from a day tap, a horizontal fling, a year/month popup or the today
 * button. Notes are strings of the form dayMillis_data_text_data_createdMillis, kept in a
 * SharedPreferences string set and mirrored in an in-memory list that is filtered per selected
 * day. Holiday and workday dates arrive asynchronously through a broadcast receiver that is
 * registered before the download is queued, and are then handed to the grid adapter.
 */
package com.solmevex.ztq.view.activity.calendar;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalHolidayInfoDown;
import com.solmevex.lib_ztq_v3.model.net.calendar.PackCalHolidayInfoUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.AdapterSchedule;
import com.solmevex.ztq.control.adapter.popup.DatePopupAdapter;
import com.solmevex.ztq.control.inter.OnMyItemClickListener;
import com.solmevex.ztq.control.util.CalendarUtils;
import com.solmevex.lib.lib_pcs_v3.common.util.DensityUtil;
import com.solmevex.ztq.control.tool.LunarCalendar;
import com.solmevex.ztq.view.fragment.calendar.FragmentAlmanac;
import com.solmevex.ztq.view.fragment.calendar.BirthdayWeatherFragment;
import com.solmevex.ztq.view.myview.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Keeps three calendars apart: currentDate is the month being shown, todayCalendar is what the
 * adapter highlights as today, and selectedDate is the day whose notes are listed.
 */
public class ActivityCalendarSecond extends FragmentActivity implements
                                       View.OnClickListener {

    // 年份取值范围
    private static final int MIN_YEAR = 1966;
    /**
     * Bounds the year popup list, which runs from MAX_YEAR down to MIN_YEAR (55 entries); when a
     * pick is checked, the upper bound is raised to the current year if that is later.
     */
    private static final int MAX_YEAR = 2020;
    // 事件分割符
    private final String dataSeparator = "_data_";
    // 日历控件
    private GridView calendarGrid;
    private GestureDetector gestureDetector;
    // 当前显示日
    public Calendar currentDate;
    protected int selectedPosition;
    private long selectedMillis;

    private CalendarGridAdapter calendarAdapter;

    private View contentView;

    // 事件日历
    private LinearLayout calendarContainer;
    // 事件列表
    private MyListView scheduleListView;
    // 事件列表弹出窗口
    private PopupWindow eventPopup;
    private PopupWindow deletePopup;
    private View eventPopupView;
    private View deletePopupView;
    private EditText eventInput;
    // 事件列表数据
    private final List<String> scheduleItems = new ArrayList<String>();
    /**
     * Holds every stored note string and is the exact set written back to preferences on each add,
     * edit or delete, while scheduleItems keeps the same strings as a list that
     * refreshScheduleList filters by day.
     */
    private Set<String> scheduleSet = new HashSet<String>();
    /**
     * Names the preferences file; the single key eventKey inside it holds the whole note set, so
     * every write replaces all notes at once.
     */
    private static final String scheduleSharedPrefs = "SCHEDULESHARED";
    private static final String eventKey = "EVENT";
    // 事件列表适配器
    private AdapterSchedule scheduleAdapter;
    // 列表日期
    private Calendar selectedDate;
    private static String scheduleListTag = "ScheduleList";

    public int dayOffset = 0;
    private boolean isLoading = true;
    private TextView yearText = null;
    private TextView monthText = null;
    // 今天日历信息
    private Calendar todayCalendar = null;
    // 绑定按钮
    private Button todayButton;
    private ImageButton backButton;
    private ImageView addEventButton=null;

    // 弱提示工具
    private Toast toast;

    // 用于存储事件的share表类
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor = null;

    // 日历相关类
    private CalendarUtils calendarUtils = CalendarUtils.getInstance();

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    // 生成安卓布局文件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_calendar_second);

        // Views must be looked up before listeners are bound and before initData uses them, so the
        // order of these three calls matters.
        initViews();
        bindListeners();
        initData();
    }

    /**
     * 结束
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 从事件接收器中反注册
        if (holidayReceiver != null) {
            // Receivers are registered in initData, so the null check only matters if the activity
            // is destroyed before that ran.
            PcsDataBrocastReceiver.unregister(this, holidayReceiver);
        }
    }

    // 初始化View
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_left);
        todayButton = (Button) findViewById(R.id.right_image_2);
        // 日历
        calendarContainer = (LinearLayout) findViewById(R.id.calendar_view);
        calendarGrid = (GridView) findViewById(R.id.grid_calendar);
        // 事件列表视图
        scheduleListView = (MyListView) findViewById(R.id.scheduleListView);

        // Both popup contents are inflated once and reused, so the same EditText and buttons are
        // rewired each time a popup is shown.
        eventPopupView = getLayoutInflater().inflate(
                R.layout.schedule_popup_view, null);
        deletePopupView = getLayoutInflater().inflate(
                R.layout.schedule_del_popup_view, null);
        yearText = (TextView) findViewById(R.id.tv_year);
        monthText = (TextView) findViewById(R.id.tv_month);

        addEventButton=(ImageView) findViewById(R.id.btn_add_event);
    }

    private void bindListeners() {
        // 设置点击事件
        backButton.setOnClickListener(this);
        todayButton.setOnClickListener(this);
        // 绑定移动监听器
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());
        // Flings are detected on the calendar container rather than the grid; the grid itself
        // keeps item clicks through dayClickListener.
        calendarContainer.setOnTouchListener(new CalendarTouchListener());
        // 设置填充器
        calendarGrid.setOnItemClickListener(dayClickListener);
        //年份弹出
        yearText.setOnClickListener(this);
        //月份弹出
        monthText.setOnClickListener(this);
        //添加事件
        addEventButton.setOnClickListener(this);

    }

    // 假日信息变化广播事件接收器
    private HolidayReceiver holidayReceiver = null;
    /**
     * Sets up the receiver, the calendar state, both adapters, the visible month and the stored
     * notes, then requests holiday data; the adapters must exist before initToday, because
     * refreshCalendar writes to calendarAdapter.
     */
    private void initData() {
        // 绑定从网络接收假日信息广播事件接收器
        holidayReceiver = new HolidayReceiver();
        // 注册假日信息变化广播事件接收器
        PcsDataBrocastReceiver.register(this, holidayReceiver);

        // All three calendars start as separate instances of now, so later changes to one do not
        // move the others until a day tap makes todayCalendar and selectedDate share a cell
        // object.
        todayCalendar = Calendar.getInstance();
        selectedDate = Calendar.getInstance();
        currentDate = Calendar.getInstance();

        // 设置适配器
        calendarAdapter = new CalendarGridAdapter(this, calendarDays);
        // The adapter gets the calendarDays list itself, which refreshCalendar clears and refills
        // in place, so a notify is enough to show a new month.
        calendarGrid.setAdapter(calendarAdapter);

        // 设置事件列表适配器
        scheduleAdapter = new AdapterSchedule(this, scheduleItems, scheduleItemDeleteListener, scheduleItemEditListener);
        scheduleListView.setAdapter(scheduleAdapter);

        // 定位到当前时间
        initToday();

        // 初始化日历显示内容
        initFragments();
        // MONTH is zero-based, so one is added for display; the popup handler later subtracts it
        // again before writing it back into currentDate.
        yearText.setText(String.valueOf(currentDate.get(Calendar.YEAR)));
        monthText.setText(String.valueOf(currentDate.get(Calendar.MONTH) + 1));
        // 初始化事件表（share）

        prefs = getSharedPreferences(scheduleSharedPrefs, MODE_PRIVATE);
        // A single editor is kept for the activity's lifetime and every change to the note set
        // commits through it.
        prefsEditor = prefs.edit();
        // 读取本日事件
        Set<String> events = prefs.getStringSet(eventKey, null);
        // A missing key yields null, which leaves the list empty and skips the first refresh; the
        // list is otherwise refreshed on the first day tap.
        if (events != null) {
            Set<String>tempSet=events;
            for (String tempStr : tempSet) {
                // Splitting on the separator must give exactly three parts (day millis, text,
                // creation millis); a note whose text itself contains the separator yields more
                // parts and is not loaded.
                String[] temp = tempStr.split("_data_");
                if (temp.length == 3) {
                    Calendar today = Calendar.getInstance();
                    Calendar selected = Calendar.getInstance();
                    long timeMillis = Long.parseLong(temp[0]);
                    selected.setTimeInMillis(timeMillis);
                    // Only notes for which CalendarUtils.isAvailableDate, comparing the note's day
                    // against now, returns true are loaded into memory; the rest stay in
                    // preferences until the next write replaces the stored set with the in-memory
                    // one.
                    if (calendarUtils.isAvailableDate(selected, today)) {
                        scheduleSet.add(tempStr);
                        scheduleItems.add(tempStr);
                    }
                }
            }
            // Runs once after all stored notes are read, so the list and the grid's event markers
            // are built from the full filtered set.
            refreshScheduleList();
        }

         // Queued last, after the receiver is registered, so the response broadcast cannot arrive
         // before anyone listens for it.
         requestHolidayInfo();
    }

    /**
     * 获得当前时间内假日信息
     */
    private void requestHolidayInfo() {
        PackCalHolidayInfoUp holidayInfoRequest = new PackCalHolidayInfoUp();

        // The request object is passed to the download queue with no fields set; the answer comes
        // back through HolidayReceiver under the key it checks.
        PcsDataDownload.addDownload(holidayInfoRequest);
    }

    // 是否是数字
    private boolean isNumeric(String str) {
        // Matches one or more ASCII digits over the whole string, so an empty string, a sign or
        // spaces return false and parseInt is never reached.
        return Pattern.matches("[0-9]+$", str);
    }

    private void initFragments() {
        BirthdayWeatherFragment birthdayWeatherFragment = new BirthdayWeatherFragment();
        FragmentAlmanac almanacFragment = new FragmentAlmanac();

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Each container slot is replaced rather than added to, and the tags let notifyAlmanac
        // find the almanac fragment later by name.
        transaction.replace(R.id.fragment_birthday_weather,
                birthdayWeatherFragment, "BIRTHDAY_WEATHER");
        transaction.replace(R.id.fragment_almanac,
                almanacFragment, "ALMANAC");
        transaction.commit();

    }

    // 天干地支
    private static final String[] HAVENAMES = { "甲", "乙", "丙", "丁", "戊", "己",
            "庚", "辛", "壬", "癸" };
    private static final String[] GROUPNAMES = { "子", "丑", "寅", "卯", "辰", "巳",
            "午", "未", "申", "酉", "戌", "亥" };

    // 获取地支天干
    private static final String getGanzhiName(int number) {
        // Indexes the ten stems by number mod 10 and the twelve branches by number mod 12, so the
        // pair repeats every 60; the number must be non-negative or the index goes out of range.
        return HAVENAMES[number % 10] + GROUPNAMES[number % 12];
    }

    public final String getYearGanzhi(Calendar calendar) {
        // Offsets the year so that 1984 gives 1984 − 1900 + 36 = 120, and 120 mod 10 = 0 and 120
        // mod 12 = 0 give 甲子; years before 1864 would give a negative number.
        return getGanzhiName(calendar.get(Calendar.YEAR) - 1900 + 36);
    }

    /**
     * Finds the grid index of currentDate, draws its month and points the almanac at it; the -1
     * selection at the end leaves no cell marked as picked.
     */
    private void initToday() {
        selectedMillis = Calendar.getInstance().getTime().getTime();
        selectedPosition = 0;
        // Starts at the Sunday shown in the top-left cell, which keeps the time of day of
        // currentDate, so stepping one day at a time eventually equals currentDate exactly; for a
        // month starting on Wednesday the 10th lies at index 3 + 9 = 12.
        Calendar date = getGridStartDate(currentDate);
        while (!date.equals(currentDate)) {
            date.add(Calendar.DAY_OF_MONTH, 1);
            selectedPosition++;
        }
        refreshCalendar(currentDate);
        notifyAlmanac(currentDate);
        calendarAdapter.setSelectedPosition(-1);
    }

    private void showDatePicker() {
        DatePickerDialog.OnDateSetListener dpdsl = new DatePickerDialog.OnDateSetListener() {
            // 当日期改变时，刷新日历
            @Override
            public void onDateSet(DatePicker arg0, int year, int month,
                    int day) {
                currentDate.set(year, month, day);
                refreshCalendar(currentDate);
            }
        };
        // 获取当前日期
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 新建一个DatePickerDialog实例，并把他显示出来
        DatePickerDialog mdpDialog = new DatePickerDialog(
                this, dpdsl, year, month, day);
        mdpDialog.show();
    }

    private final ArrayList<Calendar> calendarDays = new ArrayList<Calendar>();

    // 重置日历内容
    private void refreshCalendar(Calendar calendar) {

        // Rebuilds calendarDays for the month of the given calendar and pushes terms,
        // today/current dates and the month index into the adapter; isLoading is set here but not
        // read in this class.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        isLoading = true;
        // The list is shared with the adapter, so it is cleared and refilled rather than replaced.
        calendarDays.clear();

        // The grid always starts on the Sunday on or before the 1st, taking the time of day from
        // the given calendar.
        Calendar dateInCalendar = getGridStartDate(calendar);
        int tempMonthOfDateInCalendar = month;
        // Asks for the two solar terms of this month, for example March (month 2) gives term
        // indices 4 and 5; the Log.e loop below only prints them.
        List<Long> data = getLongPair(year, month);
        for (int jj = 0; jj < data.size(); jj++) {
            Log.e("DATA", String.valueOf(data.get(jj)));
        }
        // Six rows cover the longest case, a 31-day month whose 1st is a Saturday (6 + 31 = 37
        // cells); shorter months stop at the first row that starts in the next month.
        int weeksInMonth = 6;// 保证6行
        int daysPerWeek = 7;

        outer: for (int week = 0; week < weeksInMonth; week++) {
            for (int weekday = 0; weekday < daysPerWeek; weekday++) {

                // A fresh Calendar is created for each cell, so every grid entry is its own object
                // and can be kept by the click listener after the grid is rebuilt.
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTimeInMillis(dateInCalendar.getTimeInMillis());
                final int _month = tempCalendar.get(Calendar.MONTH);// month
                // The cursor advances before the row check, and on a break the copied cell is
                // dropped, so only whole rows of the target month range are kept.
                dateInCalendar.add(Calendar.DAY_OF_MONTH, 1);
                // 每行第一日已进入下个月时结束
                if (weekday == 0) {
                    // Stops when a row opens in the following month: the plain comparison covers
                    // February to December, the second case handles January (whose first row may
                    // open in December, month 11, which must not stop it) and the third handles
                    // December rolling into January; a 30-day month starting on Sunday thus yields
                    // 35 cells.
                    if ((_month > tempMonthOfDateInCalendar && tempMonthOfDateInCalendar != 0)
                            || (tempMonthOfDateInCalendar == 0 && _month == 1)
                            || (tempMonthOfDateInCalendar == 11 && _month == 0)) {
                        break outer;
                    }
                }
                calendarDays.add(tempCalendar);
            }
        }
        // 测试数据
        List<String> testData = new ArrayList<String>();
        for (int kk = 0; kk < data.size(); kk++) {
            testData.add(data.get(kk) + dataSeparator + "Test");
        }
        // Hands the adapter the millisecond times of this month's two solar terms so it can mark
        // them in the grid.
        calendarAdapter.setTermData(data);
        // 设置当前日和选择日
        calendarAdapter.setDates(todayCalendar, currentDate);
        // 设置当前月份
        calendarAdapter.setCurrentMonth(month);
        calendarAdapter.notifyDataSetChanged();
    }

    // 获取阴历整数数据
    private List<Integer> getIntPair(int year, int dayIndexInYear) {
        List<Integer> tempList = new ArrayList<Integer>();
        int up = LunarCalendar.getSolarTermDay(year, dayIndexInYear * 2);
        tempList.add(up);
        int down = LunarCalendar.getSolarTermDay(year, dayIndexInYear * 2 + 1);
        tempList.add(down);
        return tempList;
    }

    // 获取阴历long数据
    private List<Long> getLongPair(int year, int dayIndexInYear) {
        List<Long> tempList = new ArrayList<Long>();
        long up = LunarCalendar.getSolarTermTime(year, dayIndexInYear * 2);
        tempList.add(up);
        long down = LunarCalendar.getSolarTermTime(year, dayIndexInYear * 2 + 1);
        tempList.add(down);
        return tempList;
    }

    /**
     * 获取起始日期数据
     */
    private Calendar getGridStartDate(Calendar currentDate) {
        // Works on copies so the caller's calendar is never moved; the local name shadows the
        // todayCalendar field.
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(currentDate.getTimeInMillis());// 获取临时日历当前值
        Calendar firstDateOfMonth = Calendar.getInstance();
        firstDateOfMonth.setTimeInMillis(todayCalendar.getTimeInMillis());
        // 获取第一天值
        firstDateOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        // 回退到该周的周日
        int dayOfWeek = firstDateOfMonth.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting dayOfWeek − 1 lands on
        // Sunday; a 1st falling on Thursday (5) steps back four days.
        int delta = -dayOfWeek + 1;
        firstDateOfMonth.add(Calendar.DAY_OF_MONTH, delta);
        return firstDateOfMonth;
    }

    // 计算前后月份
    public void checkAdjacentMonths(Calendar calendar) {
        int month = Integer.valueOf(LunarCalendar.monthFormat.format(calendar.getTime()));
        switch (month) {
            case 1: {
                int nextMonth = month + 1;
                break;
            }
            case 12: {
                int previousMonth = month - 1;
                break;
            }
            default: {
                int previousMonth = month - 1;
                int nextMonth = month + 1;
                break;
            }
        }
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id; each branch that moves the shown month also updates the two
        // header labels so they match currentDate.
        switch (v.getId()) {
            // 设置返回按钮事件设置
            case R.id.btn_left:
                finish();
                break;
            // 设置今天按钮事件设置
            case R.id.right_image_2:
                // Resets both the shown and the highlighted day to now but leaves selectedDate and
                // the note list on whatever day was last tapped.
                currentDate = Calendar.getInstance();
                todayCalendar = (Calendar) currentDate.clone();
                int year = currentDate.get(Calendar.YEAR);
                int month = currentDate.get(Calendar.MONTH);
                month++;
                yearText.setText(String.valueOf(year));
                monthText.setText(String.valueOf(month));
                refreshCalendar(currentDate);
                notifyAlmanac(currentDate);
                break;
            case R.id.tv_year:
                // Passing max first makes the list run downward, so the newest year appears at the
                // top.
                showRangePopup(v, MAX_YEAR, MIN_YEAR);
                break;
            case R.id.tv_month:
                // Months are listed ascending as the text 1 to 12, matching the one-based header
                // value.
                showRangePopup(v, 1, 12);
                break;
            case R.id.btn_add_event:
            	showAddEventPopup();
            	break;
            default:
                break;
        }
    }

    private void reloadSchedules() {
        int currentYear = selectedDate.get(Calendar.YEAR);
        int currentMonth = selectedDate.get(Calendar.MONTH);
        List<Long> data = getLongPair(currentYear, currentMonth);
        List<String> testTempString = new ArrayList<String>();
        for (int jj = 0; jj < data.size(); jj++) {
            testTempString.add(data.get(jj) + dataSeparator + "Test");
        }
        calendarAdapter.notifyDataSetChanged();
    }

    //  显示年份，月份日期
    private void showRangePopup(View _v, int min, int max) {
        // Shows a scrolling list of numbers below the tapped header label; picking one writes it
        // into that label and, if both labels then hold a valid year and month, moves currentDate
        // to that month and redraws the grid.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_date_popup, null);
        final ListView lv = (ListView) contentView.findViewById(R.id.lv);
        final TextView v = (TextView) _v;

        final List<String> datas = new ArrayList<String>();
        // Fills the list inclusively in whichever direction the bounds run, for example (2020,
        // 1966) gives 2020, 2019 … 1966 and (1, 12) gives 1 … 12.
        if (min <= max) {
            for (int i = min; i <= max; i++) {
                datas.add(String.valueOf(i));
            }
        } else {
            for (int i = min; i >= max; i--) {
                datas.add(String.valueOf(i));
            }

        }
        DatePopupAdapter adapter = new DatePopupAdapter(ActivityCalendarSecond.this, datas);
        adapter.setOnItemSelectListener(new OnMyItemClickListener() {
            @Override
            public void onItemClick(int position, Object arg) {

                // The picked value is written into the tapped label first, so the check below
                // reads the new value from one label and the unchanged value from the other.
                String result = (String) arg;
                v.setText(result);
                //获取输出年份与月份
                String yearStr = yearText.getText().toString();
                String monthStr = monthText.getText().toString();
                //数字化处理
                if (!yearStr.equals("") && yearStr != null && !monthStr.equals("") && monthStr != null) {
                    // Both labels are parsed as whole digit strings; only when both pass are the
                    // range checks and the redraw reached.
                    if (isNumeric(yearStr) == true && isNumeric(monthStr) == true) {
                        int yearInt = Integer.parseInt(yearStr);
                        int monthInt = Integer.parseInt(monthStr) - 1;


                        // A year outside MIN_YEAR to max(MAX_YEAR, current year) turns the label
                        // red and returns, leaving currentDate unchanged and the popup open.
                        if (yearInt < MIN_YEAR || yearInt > Math.max(MAX_YEAR, Calendar.getInstance().get(Calendar.YEAR))) {
                            yearText.setTextColor(getResources().getColor(R.color.text_red));

                            return;
                        } else {
                            yearText.setTextColor(getResources().getColor(R.color.text_black));
                        }
                        // The month is already zero-based here, so a shown value of 1 to 12
                        // becomes 0 to 11.
                        if (monthInt < 0 || monthInt > 11) {
                            monthText.setTextColor(getResources().getColor(R.color.text_red));

                            return;
                        } else {
                            monthText.setTextColor(getResources().getColor(R.color.text_black));
                        }

                        // Year and month are set while the day of month stays as it was, then the
                        // grid is rebuilt for the resulting month.
                        currentDate.set(Calendar.YEAR, yearInt);
                        currentDate.set(Calendar.MONTH, monthInt);
                        refreshCalendar(currentDate);
                        calendarAdapter.setSelectedPosition(-1);
                    }
                }
                // eventPopup holds this list popup at this point, because it was assigned just
                // below before the popup was shown.
                if (eventPopup.isShowing()) {
                    eventPopup.dismiss();
                }
                return;

            }

        });
        lv.setAdapter(adapter);

        // 获取滑动条定位位置
        final TextView position_Y = v;
        // The label text is read to preselect the current value; a value above MAX_YEAR starts at
        // index 0, which is the top of the descending year list.
        int position_Y_Int = Integer.parseInt(position_Y.getText().toString());
        int position_Conversion_Int = 0;
        // For years up to MAX_YEAR the index is looked up in the list: year 2015 sits at index 5
        // in 2020…1966 and month 3 at index 2 in 1…12.
        if (position_Y_Int > MAX_YEAR) {
            position_Conversion_Int = 0;
        } else {
            position_Conversion_Int = datas.indexOf(position_Y.getText().toString());
        }

        // indexOf returns -1 when the text is not in the list, so it falls back to the first row.
        if (position_Conversion_Int == -1) {
            position_Conversion_Int = 0;
        }
        // 计算下拉框长度
        lv.setSelection(position_Conversion_Int);
        View listItem = adapter.getView(0, null, lv);
        listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The popup is sized to show six rows by measuring the first item unconstrained and adding
        // the divider, for example (40 + 1) × 6 = 246 px.
        int height = (listItem.getMeasuredHeight() + lv.getDividerHeight()) * 6;

        ViewGroup.LayoutParams p = _v.getLayoutParams();
        // Width comes from the anchor's layout params, so the popup matches the label; it is
        // stored in eventPopup, which also serves the note popups.
        eventPopup = new PopupWindow(contentView, p.width,
                height, true);
        eventPopup.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_popup));
        eventPopup.showAsDropDown(_v);


    }

    // 添加事件
    public void showAddEventPopup() {
        // A new full-screen, focusable popup is built on each call around the shared note view,
        // replacing whatever eventPopup held before.
        eventPopup = new PopupWindow(eventPopupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        eventInput = (EditText) eventPopupView.findViewById(R.id.myEditText);
        // 根据当前日期生成标题
        TextView titleView = (TextView) eventPopupView.findViewById(R.id.mytitle);
        LunarCalendar currentLCalendar = new LunarCalendar(currentDate);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date temp = new Date();
        temp.setTime(currentDate.getTimeInMillis());
        // The title is built from currentDate, and the saved entry is dated with it too.
        String tempTitleString = sdf.format(temp)
                + this.getWeekdayName(currentDate.get(Calendar.DAY_OF_WEEK))
                + " 农历" + currentLCalendar.getLunarMonth() + currentLCalendar.getLunarDay();
        titleView.setText(tempTitleString);

        // Focus is needed so the EditText can take keyboard input inside the popup.
        eventPopup.setFocusable(true);//获取焦点  
        eventPopup.setTouchable(true);
        eventPopup.setOutsideTouchable(true);
        // An all-zero ARGB value is fully transparent, so the screen behind stays visible around
        // the dialog box.
        ColorDrawable cd = new ColorDrawable(0x000000);
        eventPopup.setBackgroundDrawable(cd);
        // The back key is consumed while the popup has focus, closing it instead of leaving the
        // activity.
        eventPopupView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (eventPopup != null && eventPopup.isShowing()) {
                        eventPopup.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        // 清除输入文本
        eventInput.setText("");
        eventInput.setHint(R.string.schedule_tip);
        // Save and cancel listeners are set again on each call because the view is shared with the
        // edit popup, which sets its own handlers.
        View save = eventPopupView.findViewById(R.id.save_btn);
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Text is trimmed first, so input of only spaces counts as empty and shows a toast
                // instead of saving.
                String tempString = eventInput.getText().toString().trim();
                if (!TextUtils.isEmpty(tempString)) {
                    // The entry is dated with currentDate, the day in the title, which swiping or
                    // picking a month moves as well. The trailing creation time keeps two entries
                    // with the same text on one day distinct in the set.
                    addSchedule(currentDate.getTimeInMillis() + dataSeparator + tempString
                            + dataSeparator + System.currentTimeMillis());
                    // 收回
                    if (eventPopup != null && eventPopup.isShowing()) {
                        eventPopup.dismiss();
                    }
                } else {
                    Toast.makeText(ActivityCalendarSecond.this, "请录入备忘信息！",
                            Toast.LENGTH_LONG).show();
                }

            }

        });
        View cancel = eventPopupView.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 收回
                if (eventPopup != null && eventPopup.isShowing()) {
                    eventPopup.dismiss();
                }
            }

        });
        eventPopup.showAtLocation((View) findViewById(R.id.calendar_view), Gravity.CENTER, 0, 0);
    }

    //修改窗口透明度
    public void setWindowAlpha(float alpha) {
        // Sets the dimming of the whole activity window; the popups' dismiss listeners put alpha
        // back to 1.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().setAttributes(attributes);

    }

    // 显示修改事件popup
    public void showEditEventPopup(final String source) {
        // The note must split into exactly three parts; otherwise a toast is shown and no popup
        // opens.
        String tempStr[] = source.split(dataSeparator);
        if (tempStr.length != 3) {
            Toast.makeText(ActivityCalendarSecond.this,
                    "读取备忘录错误！", Toast.LENGTH_LONG).show();
            return;
        }
        // 弹窗不存在或当前弹窗不是事件弹窗时重新创建
        if (eventPopup == null || eventPopup.getContentView() != eventPopupView) {
            // Rebuilt at a fixed 300 × 200 dp only when eventPopup is missing or currently holds
            // another view, such as the year or month list.
            eventPopup = new PopupWindow(eventPopupView,
                    DensityUtil.dip2px(ActivityCalendarSecond.this, 300),
                    DensityUtil.dip2px(ActivityCalendarSecond.this, 200), true);

            eventInput = (EditText) eventPopupView
                    .findViewById(R.id.myEditText);
            // Restores full window opacity whenever this popup closes, whichever way it was
            // dismissed.
            eventPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                                @Override
                                                public void onDismiss() {
                                                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                                                    lp.alpha = 1f;
                                                    getWindow().setAttributes(lp);
                                                }
                                            }
            );
        }

        eventPopup.setFocusable(true);//获取焦点  
        eventPopup.setTouchable(true);
        eventPopup.setOutsideTouchable(true);
        eventPopup.setBackgroundDrawable(new BitmapDrawable());
        eventPopupView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (eventPopup != null && eventPopup.isShowing()) {
                        eventPopup.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        // The middle part is the note text, which is shown for editing.
        String previousStr = tempStr[1];
        eventInput.setText(previousStr);
        View save = eventPopupView.findViewById(R.id.save_btn);
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String tempString = eventInput.getText().toString().trim();
                if (!TextUtils.isEmpty(tempString)) {
                    // 生成新事件内容
                    String temp[] = source.split(dataSeparator);
                    // The day millis and creation time of the original are kept and only the text
                    // changes, so the note stays on its day and keeps its place in the ordering.
                    if (temp.length == 3) {
                        String newEvent = temp[0] + dataSeparator + tempString
                                + dataSeparator + temp[2];
                        replaceSchedule(source, newEvent);
                        // 收回
                        if (eventPopup != null && eventPopup.isShowing()) {
                            eventPopup.dismiss();
                        }
                    }
                }
            }

        });
        View cancel = eventPopupView.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 收回
                if (eventPopup != null && eventPopup.isShowing()) {
                    eventPopup.dismiss();
                }
            }

        });
        eventPopup.showAtLocation((View) findViewById(R.id.calendar_view), Gravity.CENTER, 0, 0);

    }

    // 删除确认弹窗
    public void showDeletePopup(final int position) {
        // The delete popup is built once at 300 × 130 dp and reused; its dismiss listener restores
        // window opacity.
        if (deletePopup == null) {
            deletePopup = new PopupWindow(deletePopupView,
                    DensityUtil.dip2px(ActivityCalendarSecond.this, 300),
                    DensityUtil.dip2px(ActivityCalendarSecond.this, 130),
                    true);
            deletePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        }
        deletePopup.setFocusable(true);//获取焦点
        deletePopup.setTouchable(true);
        deletePopup.setOutsideTouchable(true);
        deletePopup.setBackgroundDrawable(new BitmapDrawable());
        deletePopupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (deletePopup != null && deletePopup.isShowing()) {
                        deletePopup.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        View save = deletePopupView.findViewById(R.id.save_btn);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 收回
                if (deletePopup != null && deletePopup.isShowing()) {
                    deletePopup.dismiss();
                }
            }
        });
        View cancel = deletePopupView.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 收回
                if (deletePopup != null && deletePopup.isShowing()) {
                    deletePopup.dismiss();
                }
            }
        });
        deletePopup.showAtLocation((View) findViewById(R.id.calendar_view),
                Gravity.CENTER, 0, 0);
    }

    // 更新日历事件
    private final AdapterView.OnItemClickListener dayClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                long id) {
            // Points the almanac at the tapped cell before the grid is rebuilt, since calendarDays
            // is cleared by refreshCalendar.
            notifyAlmanac(calendarDays.get(position));
            selectedMillis = calendarDays.get(position).getTime().getTime();
            // todayCalendar and selectedDate now reference the same cell object, while currentDate
            // only copies its time, so later changes to currentDate leave the other two alone.
            todayCalendar = calendarDays.get(position);
            selectedDate = calendarDays.get(position);
            currentDate.setTimeInMillis(selectedDate.getTimeInMillis());
            selectedPosition = position;
            int year = todayCalendar.get(Calendar.YEAR);
            int month = todayCalendar.get(Calendar.MONTH);
            month++;
            todayCalendar.get(Calendar.DAY_OF_MONTH);
            yearText.setText(String.valueOf(year));
            monthText.setText(String.valueOf(month));
            // Redraws the month of the tapped day, so tapping a leading or trailing cell from a
            // neighbouring month switches the grid to that month.
            refreshCalendar(todayCalendar);
            refreshScheduleList();
            // 根据所选日期决定是否显示添加按钮
           Calendar currentCalendar=Calendar.getInstance();
           // The add button is shown only when CalendarUtils.isAvailableDate accepts the tapped
           // day against now, the same test used when loading stored notes.
           if(calendarUtils.isAvailableDate(currentDate,currentCalendar)){
                addEventButton.setVisibility(View.VISIBLE);
           }else{
                addEventButton.setVisibility(View.GONE);
           }

        }
    };
    // 事件列表监听器
    private final OnMyItemClickListener scheduleItemEditListener = new OnMyItemClickListener() {

        @Override
        public void onItemClick(int position, Object arg) {
            String temp = (String) arg;
            // Looks the tapped string up in the stored set and edits the set's own instance; if no
            // equal string is stored, nothing opens.
            for (String tempSting : scheduleSet) {
                if (tempSting.equals(temp)) {
                    // 弹窗设置事件内容
                    showEditEventPopup(tempSting);
                    break;
                }
            }

        }
    };
    //事件列表删除监听器
    private final OnMyItemClickListener scheduleItemDeleteListener = new OnMyItemClickListener() {

        @Override
        public void onItemClick(int position, Object arg) {
            String temp = (String) arg;
            // Stops at the first match because removeSchedule changes scheduleSet, and continuing
            // the for-each loop after that would throw ConcurrentModificationException.
            for (String tempSring : scheduleSet) {
                if (tempSring.equals(temp)) {
                    removeSchedule(tempSring);
                    break;
                }
            }

        }
    };

    // 删除按钮监听器：显示删除确认弹窗并调暗窗口
    private final AdapterSchedule.DelBtnOnClick deleteClickListener = new AdapterSchedule.DelBtnOnClick() {
        @Override
        public void delOnclick(int position) {
            showDeletePopup(position);
            deletePopup.showAsDropDown(findViewById(R.id.calendar_view), 0, 0);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.3f;
            getWindow().setAttributes(lp);
        }
    };

    private class CalendarTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Feeds every touch to the fling detector and returns false, so the event is not
            // consumed and the container's normal touch handling continues.
            gestureDetector.onTouchEvent(event);
            return false;
        }
    }

    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        protected MotionEvent downEvent = null;

        // 监听滑动事件
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
            // Either event can be null for a fling, in which case no direction can be measured and
            // the fling is ignored.
            if (e1 == null || e2 == null)
                return false;
            float x1 = e1.getX();
            float y1 = e1.getY();
            float x2 = e2.getX();
            float y2 = e2.getY();
            // Converts the swipe vector into an angle in degrees, where 0 means straight right and
            // ±180 straight left; a move of dx = 100, dy = 20 gives about 11.3°.
            double angdiff = Math.atan2(y2 - y1, x2 - x1) * 180 / Math.PI;

            Log.e("MATH", String.valueOf(angdiff));
            // A rightward fling within 30° of horizontal goes back one month; Calendar.add clamps
            // the day, so 31 March becomes 28 or 29 February.
            if (e2.getX() > e1.getX() && Math.abs(angdiff) < 30) {
                currentDate.add(Calendar.MONTH, -1);
                int year = currentDate.get(Calendar.YEAR);
                int month = currentDate.get(Calendar.MONTH);
                month = month + 1;
                yearText.setText(String.valueOf(year));
                monthText.setText(String.valueOf(month));
                refreshCalendar(currentDate);
                return true;
            } else if (e2.getX() < e1.getX() && Math.abs(angdiff) > 150) {// 限制滑动角度偏移在三十度之内
                // A leftward fling with |angle| above 150°, which is within 30° of horizontal,
                // goes forward one month; steeper flings fall through and return false.
                currentDate.add(Calendar.MONTH, 1);
                int year = currentDate.get(Calendar.YEAR);
                int month = currentDate.get(Calendar.MONTH);
                month++;
                yearText.setText(String.valueOf(year));
                monthText.setText(String.valueOf(month));
                refreshCalendar(currentDate);
                return true;
            }
            return false;
        }
    }

    // 更新黄历日期
    private void notifyAlmanac(Calendar calendarItem) {

        // The fragment is found by the tag set in initFragments and is updated only when it exists
        // and is visible.
        FragmentAlmanac calendarFragment = (FragmentAlmanac) getSupportFragmentManager()
                .findFragmentByTag("ALMANAC");
        if (calendarFragment != null && calendarFragment.isVisible()) {
            calendarFragment.reflashButtonUI(calendarItem);
        }
    }

    /**
     * Receives data-ready broadcasts and uses only the holiday response, turning its two
     * date-string lists into Calendars for the grid adapter.
     */
    private class HolidayReceiver extends PcsDataBrocastReceiver {
        @Override
        public void onDataReceived(String type, String error) {
            // 判断解析是否失败
            if (!TextUtils.isEmpty(type) && TextUtils.isEmpty(error)) {
                // Only the holiday-info response without error is handled. Its data is read back
                // from PcsDataManager under the same key.
                if ("gz_cal_holiday_info".equals(type)) {
                    // 将解析的数据显示到界面
                    PackCalHolidayInfoDown holidayData = (PackCalHolidayInfoDown) PcsDataManager
                            .getInstance().getNetPack("gz_cal_holiday_info");
                    // A missing cached pack is skipped silently, leaving the grid without holiday
                    // marks.
                    if (holidayData != null) {

                        // Dates are parsed as yyyy-MM-dd, so each resulting Calendar sits at local
                        // midnight of that day.
                        SimpleDateFormat format = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        List<Calendar> holidayCalendars = new ArrayList<Calendar>();
                        List<Calendar> workdayCalendars = new ArrayList<Calendar>();
                        // Both lists are parsed inside one try, so a single bad date string skips
                        // setHolidays and the adapter keeps its previous holiday data.
                        try {
                            for (int i = 0; i < holidayData.holiday_list.size(); i++) {
                                Date holidayDate = format
                                        .parse(holidayData.holiday_list.get(i));
                                Calendar holidayCalendar = Calendar
                                        .getInstance();
                                holidayCalendar.setTime(holidayDate);
                                holidayCalendars.add(holidayCalendar);
                            }
                            for (int i = 0; i < holidayData.work_list.size(); i++) {
                                Date workdayDate = format
                                        .parse(holidayData.work_list.get(i));
                                Calendar workdayCalendar = Calendar
                                        .getInstance();
                                workdayCalendar.setTime(workdayDate);
                                workdayCalendars.add(workdayCalendar);
                            }
                            // Holidays and make-up workdays go to the adapter together, so both
                            // sets always change in the same call.
                            calendarAdapter.setHolidays(holidayCalendars,
                                    workdayCalendars);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    // 添加事件，需要同时存储事件
    private void addSchedule(String scheduleItem) {

        // The note goes into both the set and the list; because the string ends with its creation
        // time, two identical texts on one day stay separate entries.
        scheduleSet.add(scheduleItem);
        scheduleItems.add(scheduleItem);
        // The whole set is written back and committed synchronously before the list is refreshed.
        prefsEditor.putStringSet(eventKey, scheduleSet).commit();

        refreshScheduleList();
    }

    /**
     * 插入事件到列表顶部
     */
    private void insertScheduleAtTop(String scheduleItem) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        long dateTime = Long.parseLong(scheduleItem.split(dataSeparator)[0]);
        Date date = new Date();
        date.setTime(dateTime);
        // 如果是当前时间，插入列表
        if (format.format(date).equals(format.format(selectedDate.getTime()))) {
            // 检测是否存在相同事件
            if (scheduleItems.contains(scheduleItem)) {
                Toast.makeText(ActivityCalendarSecond.this,
                        "已存在该备忘录信息！", Toast.LENGTH_LONG).show();
                return;
            }
            scheduleItems.add(0, scheduleItem);
        }
    }

    // 按最后修改时间倒序排列
    private Comparator<String> scheduleComparator = new Comparator() {

        @Override
        public int compare(Object lhs, Object rhs) {

            int result = 0;
            String left = (String) lhs;
            String right = (String) rhs;
            String splitterter = dataSeparator;
            String[] leftArray = left.split(splitterter);
            String[] rightArray = right.split(splitterter);
            // Orders notes by creation time, newest first, for example 1700 before 1500; strings
            // that do not split into three parts compare as equal and keep their order.
            if (leftArray.length == 3 && rightArray.length == 3) {
                long leftTime = Long.parseLong(leftArray[2]);
                long rightTime = Long.parseLong(rightArray[2]);
                if (leftTime < rightTime) {
                    result = 1;
                } else if (leftTime == rightTime) {
                    result = 0;
                } else if (leftTime > rightTime) {
                    result = -1;
                } else {
                    result = 0;
                }
            }
            return result;
        }
    };

    /**
     * 针对需要替换情况，直接删除原有数值同时更新之
     */
    private void replaceSchedule(String previous, String now) {
        // Removing the old string and adding the new one to both collections keeps set and list in
        // step, then the set is committed.
        scheduleSet.remove(previous);
        scheduleItems.remove(previous);
        scheduleSet.add(now);
        scheduleItems.add(now);
        prefsEditor.putStringSet(eventKey, scheduleSet).commit();
        refreshScheduleList();
    }

    // 针对需要删除情况，直接删除
    private void removeSchedule(String scheduleItem) {
        // The string is dropped from both collections and the whole remaining set is committed, so
        // the stored data always equals scheduleSet.
        scheduleSet.remove(scheduleItem);
        scheduleItems.remove(scheduleItem);
        prefsEditor.putStringSet(eventKey, scheduleSet).commit();
        refreshScheduleList();
    }

    // 如果当天有事件，则删除
    private void removeScheduleIfSameDay(String scheduleItem) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        long dateTime = Long.parseLong(scheduleItem.split(dataSeparator)[0]);
        Date date = new Date();
        date.setTime(dateTime);
        // 如果是当前时间，删除
        if (format.format(date).equals(format.format(selectedDate.getTime()))) {
            scheduleItems.remove(scheduleItem);
        }
    }

    // 刷新日历列表，获得当前日期事件
    private void refreshScheduleList() {
        // With no selected day the list and the stored key are both cleared.
        if (selectedDate == null) {
            clearAllSchedules();
        } else {
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            List<String> todaySchedules = new ArrayList<String>();
            // Keeps notes whose day millis fall on the same local yyyyMMdd as selectedDate, so
            // notes saved at any time of that day match.
            for (String item : scheduleItems) {
                date.setTime(Long.parseLong(item.split(dataSeparator)[0]));
                if (format.format(date).equals(
                        format.format(selectedDate.getTime()))) {
                    todaySchedules.add(item);
                }
            }
            // Sorting runs only when there is something to sort, giving newest-first order in the
            // list.
            if (todaySchedules.size() != 0) {
                Collections.sort(todaySchedules, scheduleComparator);
            }
            // The list shows only the selected day's notes, while the grid receives the full
            // stored set so it can mark every day that has one.
            scheduleAdapter.setData(todaySchedules, dataSeparator);
            // Both adapters are told the separator so they can split the note strings in the same
            // way as this class does.
            calendarAdapter.setEvents(scheduleSet, dataSeparator);
            calendarAdapter.notifyDataSetChanged();
            scheduleAdapter.notifyDataSetChanged();
        }
    }

    private void clearAllSchedules() {
        try {
            scheduleItems.clear();
            // Removing the key wipes every stored note, not only the selected day's; the catch
            // covers any failure during the clear.
            prefsEditor.remove(eventKey).commit();
            scheduleAdapter.setData(scheduleItems, dataSeparator);
            scheduleAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取星期名称
    private String getWeekdayName(int id) {
        String dayStr = "";
        // Calendar.DAY_OF_WEEK numbers Sunday as 1 through Saturday as 7; any other value gives an
        // empty string.
        switch (id) {
        case 1:
            dayStr = "周日";
            break;
        case 2:
            dayStr = "周一";
            break;

        case 3:
            dayStr = "周二";
            break;
        case 4:
            dayStr = "周三";
            break;
        case 5:
            dayStr = "周四";
            break;
        case 6:
            dayStr = "周五";
            break;
        case 7:
            dayStr = "周六";
            break;

        }
        return dayStr;
    }

    /**
     * 放置在umeng中的监控函数
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics start and end calls are paired with the activity's resume and pause under the
        // same page name.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("AcitvityCalendarSecond");
    }

    @Override
    protected void onPause() {
        // Closes the analytics page opened in onResume so each visit is recorded as one session.
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("AcitvityCalendarSecond");
    }

}
