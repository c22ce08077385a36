/*
 * Hosts the wind-rain query screen. A radio group swaps one of four fragments into fra_content, a
 * bottom area can show one of three panels, and a helper builds dropdown popups. onCreate starts
 * on the ranking fragment and fills cityInfo from CityDB's current show city. Each content
 * fragment is created the first time its tab is chosen and reused after that, while each
 * bottom-panel call creates a new fragment. Other classes holding this activity can reach
 * cityInfo, myImageFetcher and the public methods.
 */
package com.solmevex.ztq.view.activity.rainsearch;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.ztq.control.tool.ScreenUtil;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.windrain.PopupListAdapter;
import com.solmevex.ztq.control.inter.DrowListClick;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.solmevex.ztq.view.fragment.rainseach.FraRain;
import com.solmevex.ztq.view.fragment.rainseach.FraRanking;
import com.solmevex.ztq.view.fragment.rainseach.FraTemp;
import com.solmevex.ztq.view.fragment.rainseach.FraWind;
import com.solmevex.ztq.view.fragment.rainseach.buttom.FraButtomParent;
import com.solmevex.ztq.view.fragment.rainseach.buttom.FraButtomRain;
import com.solmevex.ztq.view.fragment.rainseach.buttom.FraButtomTemp;
import com.solmevex.ztq.view.fragment.rainseach.buttom.FraButtomWind;

import java.util.List;

/**
 * 城市风雨查询页面
 */
public class ActivityWindRainSearch extends BaseActivity {
	/**
	 * This holds the tab buttons. Its checked id decides which content fragment is shown.
	 */
	private RadioGroup radioGroup;
	/** 底部栏 */
	private View bottomView;

	/** 各页面碎片，首次切换时创建 */
	private FraWind windFragment;
	private FraTemp tempFragment;
	private FraRain rainFragment;
	private FraRanking rankFragment;
	private FraButtomParent bottomFragment;
	/**
	 * This is set in initDefaults from imageFetcher and is public so holders of this activity can
	 * read it.
	 */
	public ImageFetcher myImageFetcher;

	/** 默认城市对象 用于风雨查询 */
	public PackAttrCityInfo cityInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initImageFetcher runs before initDefaults, which copies imageFetcher into myImageFetcher.
		// initViews runs before setListeners, which needs radioGroup.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_wind_rain_search);
		setTitleText("风雨查询");
		createImageFetcher();
		initViews();
		initDefaults();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityWindRainSearch");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityWindRainSearch");
	}

	private void initViews() {
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		bottomView = findViewById(R.id.fra_buttom);
	}

	private void setListeners() {
		radioGroup
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						// arg1 is the id of the button that was just checked. Any id other than
						// the four tabs does nothing.
						switch (arg1) {

						case R.id.fra_rank:
							if (rankFragment == null) {
								rankFragment = new FraRanking();
							}
							switchFragment(rankFragment);
							break;
						case R.id.fra_rain:
							if (rainFragment == null) {
								rainFragment = new FraRain();
							}
							switchFragment(rainFragment);
							break;
						case R.id.fra_wind:
							if (windFragment == null) {
								windFragment = new FraWind();
							}
							switchFragment(windFragment);
							break;

						case R.id.fra_temp:
							if (tempFragment == null) {
								tempFragment = new FraTemp();
							}
							switchFragment(tempFragment);
							break;
						default:
							break;
						}
					}
				});
	}

	private void initDefaults() {
		// cityInfo is a new object filled field by field from getCurrShowCity. Assigning its
		// fields later does not change the object CityDB returned.
		cityInfo = new PackAttrCityInfo();
		cityInfo.id = CityDB.getInstance().getCurrShowCity().id;
		cityInfo.name = CityDB.getInstance().getCurrShowCity().name;
		cityInfo.parent_id = CityDB.getInstance().getCurrShowCity().parent_id;
		cityInfo.custom_name = CityDB.getInstance().getCurrShowCity().custom_name;
		// The ranking fragment is shown first and kept in rankFragment, so choosing the ranking
		// tab later reuses it.
		if (rankFragment == null) {
			rankFragment = new FraRanking();
		}
		myImageFetcher = imageFetcher;
		switchFragment(rankFragment);
	}

	/**
	 * 切换fragment碎片
	 */
	private void switchFragment(Fragment framgrnt) {
		// replace removes whatever fragment fra_content held. commit schedules the change rather
		// than running it at once.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fra_content, framgrnt).commit();
	}

	/** 隐藏底部栏 */
	public void hideBottomBar() {
		// GONE also frees the bar's layout space. The panel fragment stays in place until a
		// replace call.
		bottomView.setVisibility(View.GONE);
	}

	/** 显示底部栏1 */
	public void replaceButtomFraRain() {
		// Each call shows the bar and swaps in a new panel, so the state of an earlier panel is
		// not carried over.
		bottomView.setVisibility(View.VISIBLE);
		FraButtomRain panelOne = new FraButtomRain();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fra_buttom, panelOne).commit();
	}

	/** 显示底部的布局2 */
	public void replaceButtomFraTemp() {
		bottomView.setVisibility(View.VISIBLE);
		FraButtomTemp panelTwo = new FraButtomTemp();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fra_buttom, panelTwo).commit();
	}

	/** 显示底部布局3 */
	public void replaceButtomFraWind() {
		bottomView.setVisibility(View.VISIBLE);
		FraButtomWind panelThree = new FraButtomWind();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fra_buttom, panelThree).commit();
	}

	/**
	 * 显示PopupWindow
	 * 
	 * @param textView
	 * @param list
	 * @param flag
	 * @param listener
	 */
	public PopupWindow createPopupWindow(final TextView textView,
			final List<String> list, final int flag,
			final DrowListClick listener) {
		// This builds the popup but never shows it, so the caller must show it. The width follows
		// textView, which is 0 before layout, so call this after textView has been laid out.
		final PopupListAdapter adapter = new PopupListAdapter(this, list);
		View view = LayoutInflater.from(this).inflate(R.layout.pop_list_layout,
				null);
		ListView listView = (ListView) view.findViewById(R.id.mylistviw);
		listView.setAdapter(adapter);

		final PopupWindow popupWindow = new PopupWindow(this);
		popupWindow.setContentView(view);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setWidth(textView.getWidth());
		// Lists of up to eight entries wrap their content. Nine or more are capped at 60% of the
		// screen height, for example 1920 px gives 1152 px, and the list scrolls inside that.
		if (list.size() < 9) {
			popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		} else {
			int mHeight = ScreenUtil.getScreenHeight((Context) this);
			popupWindow.setHeight((int) (mHeight * 0.6));
		}
		popupWindow.setFocusable(true);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Choosing an item closes the popup and shows the chosen string in textView. The
				// listener then gets flag unchanged along with the position, so one listener can
				// tell several popups apart.
				popupWindow.dismiss();
				textView.setText(list.get(position));
				// 回调 通知选中项
				listener.itemClick(flag, position);
			}
		});
		return popupWindow;
	}
}
