/*
 * Shows the hourly AQI trend and current pollutant readings for the city named in the intent's
 * "city" extra, or for one monitoring station in that city. onCreate starts a city-wide request
 * (type "1") through ZtqNetManager. On success for request 10047, the listener reads the manager's
 * air-info package, caches the station list in staJson after city-wide loads, and fills the AQI
 * and pollutant fields. It then calls initData, which parses the hourly series and passes it to
 * loadData to feed the PmView curve and the PmView2 view. The station button opens MyDialog over
 * staJson, and picking an entry starts a new request, so the cycle repeats.
 */
package com.solmevex.ztq.activity.pm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAQIListInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAirInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackPositionListInfo;
import com.solmevex.lib.lib_ztq.tools.ZtqInit;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PmTendencyActivity extends BaseActivity {
	// 显示图形的类
	private PmView p;
	private PmView2 pv2;
	// 存aqi值,取自airInfo
	private ArrayList<ZtqPackAQIListInfo> airJsonList;
	// 存aqi中小时值 和时间 ,此时的值
	private ArrayList<Integer> valueList;
	// 存aqi中小时值 和时间 ,此时的时间
	private ArrayList<String> timeList;
	// 存aqi柱状图的值,取自airInfo
	private float aqiValue;
	// 存aqi柱状图的指标
	private ArrayList<String> pm_list;
	private String curCity;
	private Button station;
	private JSONArray staJson = new JSONArray();// 将站点名称及code存起来，缓存
	private String stationType = "1";// 记录请求数据的时候，请求的是站点还是城市的所有站点信息
	/**
	 * Type of the request in flight; it is copied into stationType only when a 10047 response
	 * succeeds, so a failed request leaves the button label matching the last successful load.
	 */
	private String strType;
	private ZtqPackAirInfo packAirInfo = null;
	ZtqNetListener ztqNetListener = new ZtqNetListener() {

		@Override
		public void norResult(int reqID, CustomParams param) {
			switch (reqID) {
			case 10047:
				stopProDialog();
				// The response is not passed in, so the package is read back from the manager
				// singleton once the callback fires.
				packAirInfo = ZtqNetManager.getInstance().getAirInfo();
				try {
					// Only city-wide responses rebuild the list. Index 0 holds the city with an
					// empty station code and index i holds positionList[i-1], so 3 stations fill
					// indices 0 to 3, which is why the loop runs to i <= size.
					if ("1".equals(strType)) {// 为获取全城市站点信息，向staJson赋值
						ArrayList<ZtqPackPositionListInfo> positionList = packAirInfo.positionList;
						JSONObject o=new JSONObject();
						o.put("posName", curCity);
						o.put("station_code", "");
						for (int i = 0; i <= positionList.size(); i++) {
							if (i == 0)
								staJson.put(i, o);// 存入当前请求的pname
							else {
								JSONObject object2=new JSONObject();
								object2.put("posName", positionList.get(i-1).posName);
								object2.put("station_code", positionList.get(i-1).station_code);
								staJson.put(i,object2);
								
							}
						}
					}
					stationType = strType;
					airJsonList = packAirInfo.AQIList;
					try {
						// A non-numeric package aqi falls back to 0, so the second view still gets
						// a value.
						aqiValue = Float.parseFloat(packAirInfo.aqi);
					} catch (NumberFormatException e) {
						aqiValue = 0;
					}
					// The order is fixed: pm2.5, pm10, co, no2, o3, o3_8h, so2, as handed to
					// PmView2.setPm.
					pm_list = new ArrayList<String>();
					pm_list.add(0, packAirInfo.pm2_5);
					pm_list.add(1, packAirInfo.pm10);
					pm_list.add(2, packAirInfo.co);
					pm_list.add(3, packAirInfo.no2);
					pm_list.add(4, packAirInfo.o3);
					pm_list.add(5, packAirInfo.o3_8h);
					pm_list.add(6, packAirInfo.so2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sits outside the try, so the chart is still loaded when building staJson throws
				// a JSONException.
				initData();
				break;

			default:
				break;
			}
		}

		@Override
		public void fileResult(int reqID, String filePath) {

		}

		@Override
		public void errResult(int reqID, int errType) {
			switch (reqID) {
			// Only request 10047 shows the load-error toast; any other request ID gets the generic
			// network-error toast for its errType.
			case 10047:
				stopProDialog();
				Toast.makeText(getApplicationContext(),
						getString(R.string.load_data_error), Toast.LENGTH_SHORT)
						.show();
				break;

			default:
				ZtqToast.showNetErr(errType);
				break;
			}
		}
	};
	/**
	 * 显示当前城市的站点信息
	 */
	private View.OnClickListener staListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The dialog is given the staJson reference itself, so it lists whatever the last
			// city-wide load stored, and it is empty before any success.
			MyDialog dialog = new MyDialog(PmTendencyActivity.this,
					R.style.myDialogTheme, staJson);
			dialog.show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pm_tendency);
		station = (Button) findViewById(R.id.station);
		station.setOnClickListener(staListener);
		Intent intent = getIntent();
		curCity = intent.getStringExtra("city");
		if (curCity != null) {
			setTitle(getString(R.string.air_quality) + "--" + curCity);// 设置标题
			// An empty station code with type "1" asks for every station in the city. Without the
			// extra, no request is sent and the screen stays unfilled.
			downloadData(curCity, "", "1");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setBackGround(R.drawable.bg_3);// 设置页面背景

	}

	/**
	 * 发送网络请求
	 * 
	 * @param cityName
	 * @param statCode
	 * @param type
	 *            1 是针对城市的 2 是针对站点的
	 * 
	 */
	private void downloadData(String cityName, String statCode, String type) {
		startProDialog();
		strType = type;
		// Type "1" sends the city name and any other type sends the station code; the type string
		// is forwarded as well.
		if("1".equals(type)){
			ZtqNetManager.getInstance().reqAirInfo(ztqNetListener, cityName, type);
		}else {
			ZtqNetManager.getInstance().reqAirInfo(ztqNetListener, statCode, type);
		}
	}

	// 装载数据
	private void initData() {
		valueList = new ArrayList<Integer>();
		timeList = new ArrayList<String>();
		for (int i = 0; i < airJsonList.size(); i++) {
			ZtqPackAQIListInfo json = airJsonList.get(i);
			String pm = json.aqi;
			String time = json.time_hour;
			// Each hourly aqi must be integer text; unlike the package aqi above, there is no
			// fallback here.
			int value = Integer.parseInt(pm);
			valueList.add(value);
			timeList.add(time.trim());
		}
		loadData();
	}

	private void loadData() {
		// 获取自适应窗口大小信息
		WindowManager wm = (WindowManager) ZtqInit.getInstance().getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// The same pixel width goes to both views; PmView uses it to pick a 1.8 text-offset
		// multiple at 800 px or wider.
		int width = wm.getDefaultDisplay().getWidth();
		p = (PmView) findViewById(R.id.tendency);
		pv2 = (PmView2) findViewById(R.id.pmView2);
		// The second view stays hidden while it is being filled and is shown again at the end of
		// this method.
		pv2.setVisibility(View.INVISIBLE);
		TextView pub_time = (TextView) findViewById(R.id.pm_pub_time);
		pub_time.setText(packAirInfo.updateTime
				+ getString(R.string.update));
		// 设置纵坐标刻度中的值
		SetVerCoord(p);
		// 绑定横坐标的值
		setHorCoord(valueList, p);
		// 设置屏宽
		p.setScrWidth(width);
		// 显示曲线
		p.show();

		pv2.setPm(aqiValue, pm_list);
		pv2.setScrWidth(width);
		// After a city-wide load the label gets the "all" suffix; otherwise it shows curCity,
		// which the dialog has set to the chosen station's name.
		if ("1".equals(stationType))
			station.setText(curCity + getString(R.string.all));
		else
			station.setText(curCity);
		pv2.setVisibility(View.VISIBLE);
	}

	private void SetVerCoord(PmView p) {
		ArrayList<Integer> valuesList = new ArrayList<Integer>();
		// values[0] stays 0, so the ticks are 0, 50, 100, 150, 200, 300, 500: seven ticks bounding
		// six rows, matching the segment breaks in PmView.initPoint.
		int[] values = new int[7];
		values[1] = 50;
		values[2] = 100;
		values[3] = 150;
		values[4] = 200;
		values[5] = 300;
		values[6] = 500;
		for (int value : values) {
			valuesList.add(value);
		}
		p.setVerticalCoord(valuesList);
	}

	private void setHorCoord(ArrayList<Integer> valueList, PmView p) {
		System.out.println("timeList=" + timeList.toString());
		// 设置横坐标的刻度值(间隔的长度默认为一定的值)
		p.setHorizontalString(timeList);
		// 设置曲线上各点的值
		p.setCoordValues(valueList);
		p.invalidate();
	}

	/**
	 * Station picker listing arr; row 0 stands for the whole city and each later row for one
	 * station.
	 */
	class MyDialog extends Dialog {
		private JSONArray arr;

		public MyDialog(Context context, int theme, JSONArray json) {
			super(context, theme);
			setContentView(R.layout.pm_dialog);
			ListView listView = (ListView) findViewById(R.id.pm_dialog_listview);
			ImageButton back = (ImageButton) findViewById(R.id.pm_dialog_back);
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
			arr = json;

			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(new Adapter());
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					JSONObject js;
					try {
						js = arr.getJSONObject(position);
						String posName=js.getString("posName");
						String station_code=js.getString("station_code");
						// Row 0 requests the city by name with type "1"; other rows request one
						// station by its code with type "2".
						if(position==0)
							downloadData(posName,station_code,"1");
						else
							downloadData(posName,station_code, "2");
						// Set before the response arrives, so loadData labels the button with this
						// name once the request succeeds.
						curCity=posName;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					dismiss();
				}
			});
		}

		class Adapter extends BaseAdapter {

			@Override
			public int getCount() {
				return arr.length();
			}

			@Override
			public Object getItem(int position) {
				// Returns the position itself; row data is read from arr by position in getView
				// and in the click handler.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (null == convertView)
					convertView = View.inflate(getApplicationContext(),
							R.layout.pm_dialog_item, null);
				TextView tv_province = (TextView) convertView
						.findViewById(R.id.pm_dialog_item_province);
				tv_province.setVisibility(View.GONE);
				TextView tv_city = (TextView) convertView
						.findViewById(R.id.pm_dialog_item_city);
				JSONObject ob;
				try {
					ob = arr.getJSONObject(position);
					// Row 0 gets the same "all" suffix that the button shows after a city-wide
					// load.
					if (position == 0)
						tv_city.setText(ob.getString("posName")
								+ getString(R.string.all));
					else
						tv_city.setText(ob.getString("posName"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return convertView;
			}

		}
	}
}
