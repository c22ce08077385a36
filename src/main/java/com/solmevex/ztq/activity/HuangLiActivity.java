/*
 * Shows the almanac page for the single day held in calCurrent: jumpCalendar reads the solar date,
 * the weekday and the lunar data from ChineseDateUtil into the layout's text views. The day
 * changes in three ways, and each one updates calCurrent and then calls jumpCalendar again. A
 * horizontal fling on the scroll layout moves one day back or forward. Tapping the day number
 * opens a date picker. The today button jumps back to the current date. Fling and picker change
 * calCurrent in place, while the today button replaces it with a new instance.
 */
package com.solmevex.ztq.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.calendar.ChineseDateUtil;

import java.util.Calendar;

public class HuangLiActivity extends BaseActivity {

	private GestureDetector gesture;
	private Calendar calCurrent;
	private GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true from onDown lets the detector keep tracking the gesture, so onFling
			// can be reported.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// Only horizontal travel of more than 150 pixels counts. A swipe from x=100 to
				// x=300 gives +200, which moves to the previous day. A swipe from 300 to 100 gives
				// -200, which moves to the next day. Smaller moves fall through and return false,
				// and vertical movement is ignored.
				if (e2.getX() - e1.getX() > 150) {

					// 前一天
					calCurrent.add(Calendar.DATE, -1);
					jumpCalendar(calCurrent);

					return true;
				} else if (e2.getX() - e1.getX() < -150) {

					// Calendar.add carries over month and year boundaries, so one day after 31
					// December is 1 January of the next year.
					calCurrent.add(Calendar.DATE, 1);
					jumpCalendar(calCurrent);

					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The detector is created before the touch listener below, which feeds events to it.
		gesture = new GestureDetector(listener);
		setTitle("中国黄历");
		setContentView(R.layout.layout_hl);
		setBackGroundCover(Color.parseColor("#60000000"));
		calCurrent = Calendar.getInstance();
		jumpCalendar(calCurrent);
		View father = findViewById(R.id.layout_scroll);
		father.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gesture.onTouchEvent(event);
				// Returning false leaves the event unconsumed, so the scroll layout still receives
				// it while the detector watches for flings.
				return false;
			}
		});

		addRightButton(R.drawable.btn_today, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar today = Calendar.getInstance();
				// Compares year, month and date separately. Only when one of them differs is
				// calCurrent replaced and the page redrawn, so pressing the button while already
				// on today does nothing.
				if (today.get(Calendar.YEAR) != calCurrent.get(Calendar.YEAR)
						|| today.get(Calendar.MONTH) != calCurrent
								.get(Calendar.MONTH)
						|| today.get(Calendar.DATE) != calCurrent
								.get(Calendar.DATE)) {
					// 不是当天，才跳
					calCurrent = today;
					jumpCalendar(calCurrent);
				}
			}
		});
	}

	private void showPickerDialog() {
		int yearCurrent = calCurrent.get(Calendar.YEAR);
		int monthCurrent = calCurrent.get(Calendar.MONTH);
		int dateCurrent = calCurrent.get(Calendar.DATE);
		DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {

				// DatePicker months are zero-based like Calendar.MONTH, so the picked values pass
				// straight through.
				calCurrent.set(year, monthOfYear, dayOfMonth);
				jumpCalendar(calCurrent);
			}
		};

		DatePickerDialog dialog = new DatePickerDialog(this, callBack,
				yearCurrent, monthCurrent, dateCurrent);
		dialog.show();
	}

	/**
	 * 调整日历页面
	 * 
	 * @param cal
	 */
	private void jumpCalendar(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based and needs +1 for display. DAY_OF_WEEK runs from 1 for
		// Sunday to 7 for Saturday, so week-1 indexes the weeks array, which starts with 星期日.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		int week = cal.get(Calendar.DAY_OF_WEEK);
		ChineseDateUtil c = new ChineseDateUtil(cal);
		String[] weeks = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四",
				"星期五", "星期六" };
		TextView tv;
		tv = (TextView) findViewById(R.id.text_yi);
		tv.setText(c.getDayYi());
		tv = (TextView) findViewById(R.id.text_ji);
		tv.setText(c.getDayJi());
		tv = (TextView) findViewById(R.id.text_chong);
		tv.setText(c.getChongString());
		tv = (TextView) findViewById(R.id.text_zhisheng);
		tv.setText(c.getDayRijian());
		tv = (TextView) findViewById(R.id.text_taishen);
		tv.setText(c.getTaiShen());
		tv = (TextView) findViewById(R.id.text_baiji);
		tv.setText(c.getPengzuBaiJI());
		tv = (TextView) findViewById(R.id.text_xingsu);
		tv.setText(c.getXingsu());
		tv = (TextView) findViewById(R.id.text_date);
		tv.setText(year + "年" + month + "月" + "   " + weeks[week - 1]);
		tv = (TextView) findViewById(R.id.text_nl);
		tv.setText("农历" + c.getChinaMonthString() + c.getChinaDayString() + "\n"
				+ c.getChinaYearString() + c.getTianGanDay() + "日");
		tv = (TextView) findViewById(R.id.text_day);
		tv.setText(day + "");
		// 跳出年月日选择控件
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPickerDialog();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		setBackGround(R.drawable.bg_3);
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
