/*
 * Builds the home-screen row that shows a three-day forecast grid for the city currently on
 * display. createView inflates the layout, binds the grid, fills it and wires item taps, while
 * refreshView repeats only the fill step. The forecast pack is looked up from PcsDataManager using
 * the request pack's name as the key. Tapping any item opens the week weather screen with the
 * "where" extra set to "_24weather".
 */
package com.solmevex.ztq.control.controller.main;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.main.PackThreeDayDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackThreeDayUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.AdapterControlMainRow2;
import com.solmevex.ztq.control.inter.InterMainViewControl;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.week.ActivityWeekWeather;

public class ControlMainRow2 implements InterMainViewControl, View.OnClickListener {

	private FragmentActivity activity;
	private GridView gridview_threeday;
	private AdapterControlMainRow2 adapter;
	private ImageFetcher imageFetcher;

	@Override
	public View createView(FragmentActivity activity,
			ImageFetcher imageFetcher) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_main_2,
				null);
		this.activity = activity;
		this.imageFetcher = imageFetcher;
		// initView has to run first because initData and initEvent both use gridview_threeday,
		// which is null until it is bound.
		initView(view);
		initData();
		initEvent();
		return view;
	}
	
	
	private void initEvent() {
		gridview_threeday.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position is ignored, so every grid item opens the same screen with
				// the same extra.
				Intent intent = new Intent(activity,ActivityWeekWeather.class);
				intent.putExtra("where","_24weather");
				activity.startActivity(intent);
			}
		});
	}


	@SuppressWarnings("deprecation")
	private void initData() {
		// 三天概览刷新
		PackAttrCityInfo city = CityDB.getInstance().getCurrShowCity();
		if (city != null) {
			PackThreeDayUp upToday = new PackThreeDayUp();
			// The request pack is used only for its name, which is the lookup key into
			// PcsDataManager; county_id is filled in before getName() is called.
			upToday.county_id = city.id;
			PackThreeDayDown threeday = (PackThreeDayDown) PcsDataManager
					.getInstance().getNetPack(upToday.getName());
			// With no pack, the grid keeps whatever adapter an earlier refresh set, so old rows
			// stay visible.
			if(threeday != null){
				// Each successful refresh builds a fresh adapter instead of updating the old one.
				adapter = new AdapterControlMainRow2(threeday,imageFetcher);
				gridview_threeday.setAdapter(adapter);
			}
		}
		
	}

	private void initView(View view) {
		gridview_threeday = (GridView) view.findViewById(R.id.gridview_threeday);
	}

	@Override
	public View refreshView(View view) {
		initData();
		return view;
	}

	@Override
	public void onClick(View v) {
	}

}
