/*
 * Shows the city list in the left panel of the sliding menu and reacts to it. Tapping a city
 * checks that a today-weather pack is held for that city, asks ControlMainCity to select it,
 * redraws the list and closes the menu. The edit button switches AdapterCityManager between NORMAL
 * and EDIT, and the footer row opens the add-city flow; that row is hidden once the adapter
 * reports its maximum count. Data broadcasts whose name starts with "gz_todaywt_index" refresh the
 * list, at most once per second. onActivityCreated must run before refresh, onResume or any click,
 * because it creates mAdapter.
 */
package com.solmevex.ztq.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain.CityType;
import com.solmevex.lib_ztq_v3.model.net.main.PackTodayUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.city.AdapterCityManager;
import com.solmevex.ztq.control.adapter.city.AdapterCityManager.ShowState;
import com.solmevex.ztq.control.controller.main.ControlMainCity;
import com.solmevex.ztq.control.inter.InterRefresh;
import com.solmevex.ztq.control.inter.backpress.InterBackPressReceiver;
import com.solmevex.ztq.view.activity.family.ActivityFamilyService;
import com.solmevex.ztq.view.activity.game.ActivityDevelopmentalGame;
import com.solmevex.ztq.view.activity.main.ActivityMain;
import com.solmevex.ztq.view.activity.rainsearch.ActivityWindRainSearch;

/**
 * 城市列表界面
 *
 */
public class FragmentMainSlidingLeft extends Fragment implements
		InterRefresh {

	/**
	 * Set only by the three-argument constructor; the no-argument one leaves it null, yet item
	 * clicks, clickBtnBack and the back-press receiver all call it.
	 */
	private SlidingMenu mMenu = null;
	/**
	 * 实况请求包
	 */
	private final PackTodayUp mPackTodayUp = new PackTodayUp();
	/**
	 * 按钮监听
	 */
	private final OnClickListener mOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The footer row is routed here too, because initList gives the footer view this same
			// listener.
			switch (v.getId()) {
			case R.id.btn_back:
				clickBtnBack();
				break;
			case R.id.btn_edit:
				clickBtnEdit();
				break;
			case R.id.btn_family:
				clickBtnFamily();
				break;
			case R.id.btn_weather:
				clickBtnWeather();
				break;
			case R.id.btn_game:
				clickBtnGame();
				break;
			case R.id.layout_city_foot:
				clickBtnAdd();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 图片加载器
	 */
	private ImageFetcher mImageFetcher;
	/**
	 * 控制器
	 */
	private ControlMainCity mControlMainCity;
	/**
	 * 列表项的点击监听
	 */
	private final OnItemClickListener mOnItemClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String cityId = mAdapter.getPositionCityID(position);
			// 请求实况
			mPackTodayUp.county_id = cityId;
			// county_id is assigned first so this lookup uses the request for the tapped city;
			// when no pack is held, a toast is shown and the city is not selected and the menu
			// stays open.
			PcsPackDown packDown = PcsDataManager.getInstance().getNetPack(
					mPackTodayUp.getName());
			if (packDown == null) {
				Toast.makeText(FragmentMainSlidingLeft.this.getActivity(),
						R.string.no_data, Toast.LENGTH_SHORT).show();
				return;
			}
			// 设置为已选择的城市
			mControlMainCity.reqCity(cityId, CityType.CHOICED);
			// 刷新界面
			mAdapter.notifyDataSetChanged();
			// 隐藏控件
			mMenu.showContent();
		}
	};

	/**
	 * 适配器
	 */
	private AdapterCityManager mAdapter;

	/**
	 * Leaves mMenu, mImageFetcher and mControlMainCity null.
	 */
	public FragmentMainSlidingLeft() {

	}

	public FragmentMainSlidingLeft(SlidingMenu menu,
			ImageFetcher imageFetcher, ControlMainCity controlMainCity) {
		this.mMenu = menu;
		this.mImageFetcher = imageFetcher;
		this.mControlMainCity = controlMainCity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params come from whatever container the
		// fragment is later attached to; initViewHeight then overrides their height.
		View view = inflater.inflate(R.layout.fragment_main_sliding_left, null);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// Order matters: initList creates mAdapter, which refreshAddBtn, onResume and refresh
		// read.
		super.onActivityCreated(savedInstanceState);
		initViewHeight();
		initList();
		refreshAddBtn();
		initButton();
		// Paired with the unregister call in onDestroy.
		PcsDataBrocastReceiver.registerReceiver(getActivity(), mReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The back-press receiver is active only while this fragment is resumed; onPause removes
		// it.
		ActivityMain.getBackPressInformer().addReceiver(mBackPressReceiver);
		// Returning to the fragment always leaves edit mode, so the list never reopens in EDIT.
		if (mAdapter.getShowState() == ShowState.EDIT) {
			setEditState(ShowState.NORMAL);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		ActivityMain.getBackPressInformer().removeReceiver(mBackPressReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PcsDataBrocastReceiver.unregisterReceiver(getActivity(), mReceiver);
	}

	private void initViewHeight(){
		// Forces the panel to the full display height in pixels, e.g. 1920 on a 1080x1920 screen,
		// whatever height the container would give.
		ViewGroup.LayoutParams params = getView().getLayoutParams();
		int screenHeight = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		params.height = screenHeight;
		getView().setLayoutParams(params);
	}
	
	/**
	 * 初始化按钮
	 */
	private void initButton() {
		View btn = getView().findViewById(R.id.btn_back);
		btn.setOnClickListener(mOnClick);
		btn = getView().findViewById(R.id.btn_edit);
		btn.setOnClickListener(mOnClick);
		btn = getView().findViewById(R.id.btn_family);
		btn.setOnClickListener(mOnClick);
		btn = getView().findViewById(R.id.btn_weather);
		btn.setOnClickListener(mOnClick);
		btn = getView().findViewById(R.id.btn_game);
		btn.setOnClickListener(mOnClick);
	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		ListView listView = (ListView) getView()
				.findViewById(R.id.list_view);
		// The footer root must carry the id layout_city_foot, both for mOnClick to route it and
		// for refreshAddBtn to find it.
		View footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_city_foot, null);
		listView.addFooterView(footView);
		footView.setOnClickListener(mOnClick);

		listView.setOnItemClickListener(mOnItemClick);

		// The adapter gets this fragment as its InterRefresh, so it can call refresh() after
		// changing the city list.
		mAdapter = new AdapterCityManager(getActivity(), mImageFetcher, this);

		listView.setAdapter(mAdapter);
	}

	/**
	 * 刷新添加按钮，当达到最大数量时，隐藏按钮
	 */
	private void refreshAddBtn() {
		LinearLayout layout = (LinearLayout) getView().findViewById(
				R.id.layout_city_foot);
		// When hidden, the user cannot open the add-city flow from this list.
		if (mAdapter.isMaxCount()) {
			layout.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 后退按钮的点击
	 */
	private void clickBtnBack() {
		// Edit mode is left before closing, so the list is in NORMAL when the panel is next shown.
		if (mAdapter.getShowState() == ShowState.EDIT) {
			setEditState(ShowState.NORMAL);
		}
		mMenu.showContent();
	}

	/**
	 * 管理按钮的点击
	 */
	private void clickBtnEdit() {
		if (mAdapter.getShowState() == ShowState.EDIT) {
			setEditState(ShowState.NORMAL);
		} else {
			setEditState(ShowState.EDIT);
		}
		// The footer is re-checked after each toggle, since the adapter may report a different
		// count after editing.
		refreshAddBtn();
	}

	/**
	 * 设置编辑状态
	 *
	 * @param state
	 */
	private void setEditState(ShowState state) {
		// The button is looked up through the activity rather than getView(), so btn_edit must be
		// findable in the activity's view tree.
		Button btn = (Button) getActivity().findViewById(
				R.id.btn_edit);
		if (state == ShowState.EDIT) {
			mAdapter.setShowState(ShowState.EDIT);
			mAdapter.notifyDataSetChanged();
			btn.setText(R.string.complete);
		} else {
			mAdapter.setShowState(ShowState.NORMAL);
			mAdapter.notifyDataSetChanged();
			btn.setText(R.string.edit);
		}
	}

	/**
	 * 家庭服务按钮
	 */
	private void clickBtnFamily() {

		Intent intent = new Intent(getActivity(),
				ActivityFamilyService.class);
		getActivity().startActivity(intent);
	}

	/***
	 * 风雨搜索
	 */
	private void clickBtnWeather() {
		Intent intent = new Intent(getActivity(), ActivityWindRainSearch.class);
		startActivity(intent);
	}

	/***
	 * 技能游戏
	 */
	private void clickBtnGame() {
		Intent intent = new Intent(getActivity(),
				ActivityDevelopmentalGame.class);
		getActivity().startActivity(intent);
	}
	/**
	 * 加号按钮的点击
	 */
	private void clickBtnAdd() {
		mControlMainCity.goAddCity();
	}

	@Override
	public void refresh() {
		// Guards calls that arrive before onActivityCreated has created the adapter.
		if (null != mAdapter) {
			mAdapter.notifyDataSetChanged();
			refreshAddBtn();
		}

	}

	/**
	 * 返回按键按下的监听，侧滑菜单显示时关闭菜单
	 */
	private final InterBackPressReceiver mBackPressReceiver = new InterBackPressReceiver() {

		@Override
		public boolean onBackPressed() {
			// When the view above the sliding menu reports item 0, back closes this panel through
			// clickBtnBack and the event is consumed; otherwise false lets other receivers handle
			// it.
			if (mMenu.getCustomViewAbove().getCurrentItem() == 0) {
				clickBtnBack();
				return true;
			} else {
				return false;
			}
		}
	};

	private Toast toast = null;

	/**
	 * 广播接收器，响应更新实况数据广播
	 */
	private final PcsDataBrocastReceiver mReceiver = new PcsDataBrocastReceiver() {

		/**
		 * 记录刷新时间
		 */
		private long mRefreshTime = 0;
		/**
		 * 刷新间隔（毫秒）
		 */
		private final long REFRESH_INTERVAL = 1 * 1000;

		@Override
		public void onReceive(String nameStr, String errorStr) {
			// Broadcasts with an empty name or any error text are ignored.
			if (TextUtils.isEmpty(nameStr)) {
				return;
			}
			if (!TextUtils.isEmpty(errorStr)) {
				return;
			}
			// Only pack names with this prefix trigger a redraw.
			if (!nameStr.startsWith("gz_todaywt_index")
					|| !TextUtils.isEmpty(errorStr)) {
				return;
			}

			// 对刷新间隔加以控制
			long currTime = System.currentTimeMillis();
			// With mRefreshTime at 500, a broadcast at 1000 ms gives 500 < 1000 and is dropped,
			// while one at 1600 gives 1100 and refreshes. The first broadcast always passes,
			// because mRefreshTime starts at 0.
			if (currTime - mRefreshTime < REFRESH_INTERVAL) {
				return;
			}
			mRefreshTime = currTime;

			refresh();
		}
	};
}
