/*
 * Shows a top-20 ranking list of high temperature, low temperature or rainfall, picked from a
 * drop-down popup. The first load and each popup choice build a PackWrRankUp request, queue it
 * with PcsDataDownload and show the host activity's progress dialog. A PcsDataBrocastReceiver,
 * registered in onActivityCreated and unregistered in onDestroy, takes only replies whose name
 * matches the current request. On success, handler reads the cached PackWrRankDown from
 * PcsDataManager, refills listData with maps keyed number/name/temp and refreshes the adapter; on
 * error the list is emptied.
 */
package com.solmevex.ztq.view.fragment.rainseach;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrRankDown;
import com.solmevex.lib_ztq_v3.model.net.rainsearch.PackWrRankUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.rainsearch.AdapterRanking;
import com.solmevex.ztq.control.inter.DrowListClick;
import com.solmevex.ztq.view.activity.rainsearch.ActivityWindRainSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 衡量雨量模块的排行页面
 *
 */
public class FraRanking extends Fragment{
		private ActivityWindRainSearch activity;
	 	private TextView rank_time;//统计时间
	 	
	 	private TextView rank_drop_info;//标题
	 	
	 	private TextView rank_listview_title;//listview上方的title
	 	private ListView rank_listview;
	 	private TextView item_unit;
	 	/**
	 	 * The receiver compares each reply's name with this object's getName(), so only the
	 	 * request stored here last is handled.
	 	 */
	 	private PackWrRankUp rankUp;//请求内容对象
	 	
	 	/**
	 	 * Popup positions 0, 1 and 2 map to request types "1", "2" and "3"; the first two share
	 	 * the temperature unit header and the third switches it to rainfall.
	 	 */
	 	private DrowListClick drawListener = new DrowListClick() {
			public void itemClick(int floag, int item) {
				switch (item) {
				case 0:
					rank_listview_title.setText("数据说明：当日预报数据");
					item_unit.setText("气温(°C)");
					reqData("1");
					break;
				case 1:
					rank_listview_title.setText("数据说明：当日预报数据");
					reqData("2");
					item_unit.setText("气温(°C)");
					break;
				case 2:
					rank_listview_title.setText("数据说明：24小时实况数据");
					item_unit.setText("降雨量(mm)");
					reqData("3");
					break;
				default:break;
				}
			}
		};
	 	
	 	private AdapterRanking adapter;
	 	/**
	 	 * handler clears and refills this same list in place, then calls notifyDataSetChanged,
	 	 * instead of creating a new list.
	 	 */
	 	private List<Map<String, String>> listData = new ArrayList<Map<String,String>>();//为listview准备的集合
	 	
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// The host must be an ActivityWindRainSearch, or this cast throws ClassCastException.
			this.activity = (ActivityWindRainSearch) activity;
		}
	 	
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {		
			View v = inflater.inflate(R.layout.fra_rank_content, null);
			return v;
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			// Pairs with the registration in onActivityCreated.
			PcsDataBrocastReceiver.unregisterReceiver(activity, mReceiver);
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Registered before initData sends the first request, so its reply can reach
			// mReceiver.
			PcsDataBrocastReceiver.registerReceiver(activity, mReceiver);
			// initView must run first, because initEvent and initData dereference the fields it
			// fills.
			initView();//1：初始化View视图
			initEvent();//2：初始化事件方法
			initData();//3：初始化数据
		}
		
		 /**
	     * 初始化View视图
	     */
		private void initView() {
			// The views are looked up in the host activity's window, not in the view returned by
			// onCreateView.
			rank_time = (TextView) getActivity().findViewById(R.id.rank_time);
			rank_drop_info = (TextView) getActivity().findViewById(R.id.rank_drop_info);
			rank_listview_title = (TextView) getActivity().findViewById(R.id.rank_listview_title);
			rank_listview = (ListView) getActivity().findViewById(R.id.rank_listview);
			// item_unit is the column header bound to R.id.item_temp; its text switches between
			// the temperature and rainfall unit.
			item_unit = (TextView) getActivity().findViewById(R.id.item_temp);
		}
	 	
		/**
	     * 初始化事件方法
	     */
		private void initEvent() {
			rank_drop_info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<String> dataeaum = new ArrayList<String>();
					dataeaum.add("高温TOP20");
					dataeaum.add("低温TOP20");
					dataeaum.add("雨量TOP20");
					// The list order sets the index that drawListener gets: 0 high temperature, 1
					// low temperature, 2 rainfall.
					activity.createPopupWindow(rank_drop_info, dataeaum, 2, drawListener).showAsDropDown(rank_drop_info);
				}
			});
		}
		
		/**
	     * 初始化数据,第一次进来请求数据
	     */
		private void initData() {
			// Header cells use setTextSize(float), which takes sp units, so each one is 18sp.
			item_unit.setTextSize(18.0F);
			item_unit.setTextColor(getResources().getColor(R.color.text_black));
			TextView item_cityname=(TextView) getActivity().findViewById(R.id.item_cityname);
			item_cityname.setTextSize(18.0F);
			item_cityname.setTextColor(getResources().getColor(R.color.text_black));
			
			TextView item_number=(TextView) getActivity().findViewById(R.id.item_number);
			item_number.setTextSize(18.0F);
			item_number.setTextColor(getResources().getColor(R.color.text_black));
			
			// The first screen matches popup item 0, which is why type "1" is requested below.
			rank_drop_info.setText("高温TOP20");
			rank_listview_title.setText("数据说明：当日预报数据");
			adapter = new AdapterRanking(listData);
			rank_listview.setAdapter(adapter);
			//请求参数，1高温，2低温，3雨量
			reqData("1");
		}
		
		/**
		 * 请求数据封装
		 * @param reqType
		 */
		private void reqData(String reqType) {
			activity.showProgressDialog();//显示进度框
			rankUp = new PackWrRankUp();
			//1高温，2低温，3雨量
			rankUp.type = reqType;
			rankUp.intervalMill = 0;
			// The result does not come back here; it arrives later through mReceiver.
			PcsDataDownload.addDownload(rankUp);
		}
		
		/**
		 * 数据处理:获取数据，并且处理数据
		 * @param key
		 */
		private void handler(String key) {
			// The dialog is closed first, so it also closes when no pack is cached.
			activity.dismissProgressDialog();//关闭进度框
			// When this is null, the list stays cleared and the refresh removes the old rows.
			PackWrRankDown down = (PackWrRankDown) PcsDataManager.getInstance().getNetPack(key);
			listData.clear();
			if (down != null) {
				rank_time.setText("统计时段：" + down.time);
				for (int i = 0; i < down.wtRankList.size(); i++) {
					PackWrRankDown.WtRankItem item = down.wtRankList.get(i);
					// Example: an item with num "1", name "A" and wt_rank "35.2" becomes
					// {number=1, name=A, temp=35.2}; the "temp" key also holds rainfall values.
					listData.add(changeMap(item.num, item.name, item.wt_rank));
				}
				adapter.notifyDataSetChanged();
			}else {
				adapter.notifyDataSetChanged();
			}
		}
		
		/**
		 * 将数据装入Map集合
		 * @param values
		 * @return
		 */
		private Map<String, String> changeMap(String... values) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("number", values[0]);
			map.put("name", values[1]);
			map.put("temp", values[2]);
			return map;
		}
		
		private PcsDataBrocastReceiver mReceiver = new PcsDataBrocastReceiver() {

			@Override
			public void onReceive(String nameStr, String errorStr) {
				// An empty name is ignored. An error for the current request closes the progress
				// dialog and empties the list.
				if (TextUtils.isEmpty(nameStr)) {// 接收异常
				} else if (null != rankUp && nameStr.equals(rankUp.getName())) {//排行数据返回
					// handler is skipped on this path, so the dialog has to be closed here.
					if (!TextUtils.isEmpty(errorStr)) {
						activity.dismissProgressDialog();//关闭进度框
						listData.clear();
						adapter.notifyDataSetChanged();
					} else {
						handler(nameStr);//数据处理:获取数据，并且处理数据
					}
				}
			}
		};
}
