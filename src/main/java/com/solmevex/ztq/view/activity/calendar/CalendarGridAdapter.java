package com.solmevex.ztq.view.activity.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.calendar.SolarTerm;
import com.solmevex.ztq.control.tool.LunarCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/**
 * 月历格子：公历日、农历日（节气日显示节气名），今天（选中日）、休/班、有备忘的日子
 */
public class CalendarGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<Calendar> days;
	/** 本月两个节气当天零点的时间 */
	private List<Long> termData = new ArrayList<Long>();
	private Calendar today;
	private int currentMonth;
	private int selectedPosition = -1;
	private List<Calendar> holidays = new ArrayList<Calendar>();
	private List<Calendar> workdays = new ArrayList<Calendar>();
	/** 各备忘所在日的时间 */
	private List<Long> eventDays = new ArrayList<Long>();

	public CalendarGridAdapter(Context context, List<Calendar> days) {
		this.context = context;
		this.days = days;
	}

	public void setTermData(List<Long> termData) {
		this.termData = termData;
	}

	public void setDates(Calendar today, Calendar current) {
		this.today = today;
	}

	public void setCurrentMonth(int month) {
		currentMonth = month;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public void setHolidays(List<Calendar> holidays, List<Calendar> workdays) {
		this.holidays = holidays;
		this.workdays = workdays;
		notifyDataSetChanged();
	}

	/**
	 * 备忘为"日期毫秒+分隔符+内容+分隔符+修改时间"
	 */
	public void setEvents(Set<String> events, String separator) {
		eventDays.clear();
		for (String event : events) {
			eventDays.add(Long.parseLong(event.split(separator)[0]));
		}
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	private static boolean sameDay(Calendar a, long millis) {
		Calendar b = Calendar.getInstance();
		b.setTimeInMillis(millis);
		return sameDay(a, b);
	}

	private static boolean contains(List<Calendar> list, Calendar day) {
		for (Calendar c : list) {
			if (sameDay(c, day)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar_day, null);
		}
		Calendar day = days.get(position);
		TextView dayText = (TextView) convertView.findViewById(R.id.text_day);
		TextView lunarText = (TextView) convertView.findViewById(R.id.text_lunar);
		TextView markText = (TextView) convertView.findViewById(R.id.text_mark);
		View eventView = convertView.findViewById(R.id.image_event);

		dayText.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
		dayText.setTextColor(day.get(Calendar.MONTH) == currentMonth ? Color.BLACK : Color.GRAY);

		String lunar = null;
		for (int i = 0; i < termData.size(); i++) {
			if (sameDay(day, termData.get(i))) {
				lunar = SolarTerm.getInstance().getSoralTerm(day.get(Calendar.YEAR),
						day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
			}
		}
		if (lunar == null) {
			LunarCalendar lunarCalendar = new LunarCalendar(day);
			lunar = "初一".equals(lunarCalendar.getLunarDay()) ? lunarCalendar.getLunarMonth()
					: lunarCalendar.getLunarDay();
		}
		lunarText.setText(lunar);

		if (contains(holidays, day)) {
			markText.setText("休");
			markText.setVisibility(View.VISIBLE);
		} else if (contains(workdays, day)) {
			markText.setText("班");
			markText.setVisibility(View.VISIBLE);
		} else {
			markText.setVisibility(View.GONE);
		}

		boolean hasEvent = false;
		for (int i = 0; i < eventDays.size(); i++) {
			if (sameDay(day, eventDays.get(i))) {
				hasEvent = true;
			}
		}
		eventView.setVisibility(hasEvent ? View.VISIBLE : View.INVISIBLE);

		boolean isToday = today != null && sameDay(day, today);
		convertView.setBackgroundResource(isToday || position == selectedPosition ? R.drawable.bg_calendar_today : 0);
		return convertView;
	}
}
