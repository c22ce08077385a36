/*
 * Rain tool: it labels the three buttons, requests the six-day rainfall trend at start, and builds
 * the day and hour choices for the interval query. The left button asks again for the trend and
 * draws it as a line chart, and the right button asks for the province ranking and draws a
 * histogram. The search button turns the chosen start and end into yyyyMMddHH strings, checks
 * their order and requests the interval total. Each reply reaches handlerData, which matches the
 * broadcast name against the latest request object of each kind. Because every request creates a
 * new object, only the most recent one of each kind is matched.
 */
package com.solmevex.ztq.view.fragment.rainseach.buttom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProRankDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProRankUp;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrProTruRankDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrRainSectionDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrRainSectionUp;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrSixTendDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrSixTendUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.DrowListClick;
import com.solmevex.ztq.control.tool.RainSearchMore;
import com.solmevex.ztq.view.myview.chart.ChartView;
import com.solmevex.ztq.view.myview.chart.XYMultipleSeries;
import com.solmevex.ztq.view.myview.chart.XYSeries;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 风雨查询folder下面的tools的雨tool
 */
public class FraButtomRain extends FraButtomParent implements View.OnClickListener{
	private Toast toast;
	private List<String> start_date_data;
	private List<String> start_time_data;
	private List<String> todata_data;
	private List<String> totime_data;
	// 全省雨量排名请求
	private PackWrProRankUp wrProRankUp;
	/**
	 * Millisecond timestamps in the same order as start_date_data and todata_data, one per offered
	 * day; index 0 is the current moment.
	 */
	private List<Long> startDate;
	private List<Long> endDate;
	private String startDateTime;
	private String endDateTime;
	/**
	 * Indexes into startDate and endDate, set from dropdown picks; 0 means today.
	 */
	private int startDateDayPosition = 0;
	private int endDateDayPosition = 0;
	// 过去6天走势请求
	private PackWrSixTendUp sixUp;
	// 下拉菜单ID标识
	private final int start_date = 1;
	private final int start_time = 2;
	private final int todata = 3;
	private final int totime = 4;
	// popwindow下拉点击监听
	private final DrowListClick listener = new DrowListClick() {
		@Override
		public void itemClick(int floag, int item) {
			// The date dropdowns record the picked index, while the time dropdowns ignore item and
			// re-read whatever text their TextView holds when itemClick runs.
			switch (floag) {
			case start_date:
				startDateDayPosition = item;
				break;
			case start_time:
				startDateTime = livequery_start_time.getText().toString()
						.trim();
				break;
			case todata:
				endDateDayPosition = item;
				break;
			case totime:
				endDateTime = livequery_totime.getText().toString().trim();
				break;
			}
		}
	};

	private PackWrRainSectionUp sectionUp;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// super must run first, because initData and initEvent use the view fields that the parent
		// fills in pInitView.
		initData();
		initEvent();
	}

	private void initEvent() {
		livequery_start_date.setOnClickListener(this);
		livequery_start_time.setOnClickListener(this);
		livequery_todata.setOnClickListener(this);
		livequery_totime.setOnClickListener(this);
		livequery_search_btn.setOnClickListener(this);
	}

	private void initData() {
		setRadioText("过去6天走势", "降雨区间查询", "全省雨量排名");
		// This first request shows the six-day trend before any button is pressed.
		reqDatasix();
		initTime();
	}

	@Override
	protected boolean isRain() {
		return true;
	}

	@Override
	protected void checkRadioBtnLeft() {
		reqDatasix();
		hitMoreButton();
		setTimeText("");
	}

	@Override
	protected void checkRadioBtnCenter() {
		hitMoreButton();
	}

	@Override
	protected void checkRadioBtnRight() {
		// A new request object is built on every press, so handlerData matches only the newest
		// ranking reply. The "more" key set just after makes the button open the ranking item.
		activity.showProgressDialog();
		wrProRankUp = new PackWrProRankUp();
		wrProRankUp.type = "1";
		wrProRankUp.pro_id = activity.cityInfo.parent_id;
		wrProRankUp.intervalMill = 0;
		PcsDataDownload.addDownload(wrProRankUp);
		setMoreButton(RainSearchMore.RAINQS);
	}

	/**
	 * 请求过去6天雨量走势
	 */
	private void reqDatasix() {
		activity.showProgressDialog();
		sixUp = new PackWrSixTendUp();
		sixUp.county_id = activity.cityInfo.id;
		sixUp.type = "1";
		sixUp.intervalMill = 0;
		PcsDataDownload.addDownload(sixUp);
	}

	/**
	 * 降水 处理业务请求数据
	 */
	@Override
	public void handlerData(String nameStr, String errorStr) {
		try {
			if (nameStr.equals(sixUp.getName())) {
				activity.dismissProgressDialog();
				// 先清除chartview上的数据
				XYMultipleSeries xyMultipleSeries = chartview.getCharData();
				if (xyMultipleSeries != null) {
					xyMultipleSeries.removeAll();
				}
				PackWrSixTendDown down = (PackWrSixTendDown) PcsDataManager
						.getInstance().getNetPack(nameStr);
				XYMultipleSeries multipleSeries = new XYMultipleSeries();
				XYSeries series = new XYSeries();
				series.setColor(0xFF008396);
				// The size check comes before each add, so at most six points are plotted, and
				// entries with an empty num are skipped without using a slot. For example, with
				// eight items where the second is empty, the points come from items 1, 3, 4, 5, 6
				// and 7.
				for (int i = 0; i < down.wr_list.size(); i++) {
					if (series.getValues().size() > 5) {
						break;
					}
					PackWrSixTendDown.ItemSixTemd bean = down.wr_list.get(i);
					if (!TextUtils.isEmpty(bean.num)) {
						multipleSeries.addXLabel(bean.time);
						// A num that is not a number throws here, and the outer catch ends the
						// chart update after the dialog has already been dismissed.
						series.addValue(Float.parseFloat(bean.num));
					}
				}
				multipleSeries.addXYSeries(series);
				chartview.setYAxisTitle(" mm ");
				chartview.setChartType(ChartView.ChartType.LINE_CHART);
				chartview.setChartData(multipleSeries);
				chartview.invalidate();
			} else if (wrProRankUp != null
					&& nameStr.equals(wrProRankUp.getName())) {
				activity.dismissProgressDialog();
				// 先清除chartview上的数据
				XYMultipleSeries xyMultipleSeries = chartview.getCharData();

				if (xyMultipleSeries != null) {
					xyMultipleSeries.removeAll();
				}
				PackWrProRankDown down = (PackWrProRankDown) PcsDataManager
						.getInstance().getNetPack(nameStr);
				// The ranking reply carries its own statistics time, which is shown in the bottom
				// label and later forwarded by the "more" button.
				setTimeText("统计时间：" + down.time);
				XYMultipleSeries multipleSeries = new XYMultipleSeries();
				XYSeries series = new XYSeries();
				series.setColor(0xFF008396);
				for (int i = 0; i < down.rankList.size(); i++) {
					PackWrProTruRankDown.ItemTempRank bean = down.rankList.get(i);
					if (!TextUtils.isEmpty(bean.val)) {
						// This is the same six-point cap as the trend chart, but here it is
						// checked only for entries with a value.
						if (series.getValues().size() > 5) {
							break;
						}
						multipleSeries.addXLabel(bean.city_name);
						series.addValue(Float.parseFloat(bean.val));
					}
				}
				multipleSeries.addXYSeries(series);
				chartview.setYAxisTitle(" mm ");
				chartview.setChartType(ChartView.ChartType.HISTOGRAM);
				chartview.setChartData(multipleSeries);
				chartview.invalidate();
			} else if (sectionUp != null
					&& nameStr.equals(sectionUp.getName())) {
				activity.dismissProgressDialog();
				PackWrRainSectionDown down = (PackWrRainSectionDown) PcsDataManager
						.getInstance().getNetPack(nameStr);
				// A null pack leaves the table as it was, although the progress dialog is already
				// dismissed.
				if (down != null) {
					reFlushRainSection(down);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 动态数据初始化 区间查询数据
	 */
	private void initTime() {
		// Every call rebuilds all six lists from scratch.
		startDate = new ArrayList<Long>();
		endDate = new ArrayList<Long>();
		start_date_data = new ArrayList<String>();
		start_time_data = new ArrayList<String>();
		todata_data = new ArrayList<String>();
		totime_data = new ArrayList<String>();

		try {
			Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int day = c.get(Calendar.DAY_OF_MONTH);
			start_date_data.add(day + "");
			todata_data.add(day + "");
			livequery_todata.setText(day + "");
			livequery_totime.setText(hour + ":00");
			// Each stored timestamp keeps the current time of day; searchEvent formats only the
			// yyyyMMdd part from it.
			startDate.add(c.getTimeInMillis());
			endDate.add(c.getTimeInMillis());
			endDateTime = hour + ":00";
			// After 08:xx the start defaults to today 8:00 and six days are offered (today plus
			// five back). Otherwise it defaults to yesterday 20:00 and five days are offered. For
			// example, at 06:xx on the 15th the days are 15, 14, 13, 12 and 11, the start is 14 at
			// 20:00 and the end is 15 at 6:00.
			if (hour > 8) {
				livequery_start_date.setText(day + "");
				livequery_start_time.setText("8:00");
				startDateTime = "8:00";
				for (int i = 0; i < 5; i++) {
					c.add(Calendar.DAY_OF_MONTH, -1);
					day = c.get(Calendar.DAY_OF_MONTH);
					start_date_data.add(day + "");
					todata_data.add(day + "");
					startDate.add(c.getTimeInMillis());
					endDate.add(c.getTimeInMillis());
				}
			} else {
				c.add(Calendar.DAY_OF_MONTH, -1);
				hour = c.get(Calendar.HOUR_OF_DAY);
				livequery_start_time.setText("20:00");
				startDateTime = "20:00";
				day = c.get(Calendar.DAY_OF_MONTH);
				livequery_start_date.setText(day + "");
				start_date_data.add(day + "");
				todata_data.add(day + "");
				startDate.add(c.getTimeInMillis());
				endDate.add(c.getTimeInMillis());
				for (int i = 0; i < 3; i++) {
					c.add(Calendar.DAY_OF_MONTH, -1);
					day = c.get(Calendar.DAY_OF_MONTH);
					start_date_data.add(day + "");
					todata_data.add(day + "");
					startDate.add(c.getTimeInMillis());
					endDate.add(c.getTimeInMillis());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		start_time_data.clear();
		totime_data.clear();
		// Both hour lists are the same: each entry of onedaytime with ":00" added.
		String[] date = getActivity().getResources().getStringArray(
				R.array.onedaytime);
		for (int i = 0; i < date.length; i++) {
			start_time_data.add(date[i] + ":00");
			totime_data.add(date[i] + ":00");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.livequery_start_date:
			PopupWindow pop = activity.createPopupWindow(livequery_start_date,
					start_date_data, start_date, listener);
			pop.showAsDropDown(livequery_start_date);
			break;
		case R.id.livequery_start_time:
			PopupWindow pop2 = activity.createPopupWindow(livequery_start_time,
					start_time_data, start_time, listener);
			pop2.showAsDropDown(livequery_start_time);
			break;
		case R.id.livequery_todata:
			PopupWindow pop3 = activity.createPopupWindow(livequery_todata,
					todata_data, todata, listener);
			pop3.showAsDropDown(livequery_todata, 0, 0);
			break;
		case R.id.livequery_totime:
			PopupWindow pop4 = activity.createPopupWindow(livequery_totime,
					totime_data, totime, listener);
			pop4.showAsDropDown(livequery_totime, 0, 0);
			break;
		case R.id.livequery_search_btn:
			searchEvent();
			break;
		}
	}

	/**
	 * 区间查询
	 */
	private void searchEvent() {
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
		// The start index is re-synced from the displayed day text, and the last match wins; the
		// end index comes only from the dropdown.
		for (int i = 0; i < start_date_data.size(); i++) {
			if (livequery_start_date.getText().toString().trim()
					.equals(start_date_data.get(i))) {
				startDateDayPosition = i;
			}
		}
		String startTimeStr;
		String tostartTimeStr;
		long st = startDate.get(startDateDayPosition);

		long et = endDate.get(endDateDayPosition);
		startTimeStr = sf.format(new Date(st));
		tostartTimeStr = sf.format(new Date(et));

		// The hour is normalized to two digits. A one- or two-character value counts as a bare
		// hour, and "h:mm" or "hh:mm" keeps the part before the colon. For example, "8:00" gives
		// "08" and "20:00" gives "20"; any other form gives "00".
		if (startDateTime.length() == 1) {
			startTimeStr += "0" + startDateTime;
		} else if (startDateTime.length() == 2) {
			startTimeStr += startDateTime;
		} else if (startDateTime.length() == 4 || startDateTime.length() == 5) {
			String split = startDateTime.split(":")[0];
			if (split.length() != 0) {
				if (split.length() == 1) {
					startTimeStr += "0" + split;
				} else if (split.length() == 2) {
					startTimeStr += split;
				} else {

					startTimeStr += "00";
				}
			} else {
				startTimeStr += "00";
			}
		} else {
			startTimeStr += "00";
		}

		if (endDateTime.length() == 1) {
			tostartTimeStr += "0" + endDateTime;
		} else if (endDateTime.length() == 2) {
			tostartTimeStr += endDateTime;
		} else if (endDateTime.length() == 4 || endDateTime.length() == 5) {
			String split = endDateTime.split(":")[0];
			if (split.length() != 0) {
				if (split.length() == 1) {
					tostartTimeStr += "0" + split;
				} else if (split.length() == 2) {
					tostartTimeStr += split;
				} else {

					tostartTimeStr += "00";
				}
			} else {
				startTimeStr += "00";
			}
		} else {
			tostartTimeStr += "00";
		}
		//结束时间和开始时间进行比较
		Date sdate =  strToDateLong(startTimeStr);
		Date edate =  strToDateLong(tostartTimeStr);
		if(sdate.compareTo(edate)>0){
			// The toast is created once and then reused, so pressing again replaces its text
			// instead of stacking new toasts.
			if(toast == null){
				toast = Toast.makeText(getActivity(), "结束时间错误!", Toast.LENGTH_SHORT);
			}else{
				toast.setText("时间段选择错误");
			}
			toast.show();
		}else{;
		//请求降雨区间统计
		reqSeaction(startTimeStr, tostartTimeStr);
		}
	}

	  /*
     * 字符串转换时间
     */
    public  Date strToDateLong(String strDate) {
           // This parse overload returns null instead of throwing when the text does not fit
           // yyyyMMddHH.
           SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH");
           ParsePosition pos = new ParsePosition(0);
           Date strtodate = formatter.parse(strDate, pos);
           return strtodate;
    }
	/**
	 * 降雨区间
	 */
	private void reqSeaction(String startTime, String endTime) {
		activity.showProgressDialog();
		// The request is kept in sectionUp so handlerData can recognize its reply by name; the
		// county id comes from the current city.
		sectionUp = new PackWrRainSectionUp();
		sectionUp.begin_time = startTime;
		sectionUp.end_time = endTime;
		sectionUp.intervalMill = 0;
		sectionUp.county_id = activity.cityInfo.id;
		PcsDataDownload.addDownload(sectionUp);

	}

}
