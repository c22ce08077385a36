/*
 * Runs the map's travel mode: it shows the travel panels, marks the device location or a tapped
 * point, and asks for the weather at that point. Two text fields with suggestion popups take a
 * start and an end place. Each place goes through a one-result POI search to get a point, and the
 * two points feed a driving-route search. The route's ends are reverse-geocoded into weather
 * uploads queued on PcsDataDownload. The broadcast receiver then either switches the bottom card's
 * state or drops weather-icon markers at each end. The constructor registers with the lifecycle
 * and the broadcast receiver and builds all views once through init; show can then be called any
 * number of times, and onDestroy unregisters the receiver.
 */
package com.solmevex.ztq.control.controller.map;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.map.PackMapOutOneDown;
import com.solmevex.lib_ztq_v3.model.net.map.PackMapOutOneUp;
import com.solmevex.lib_ztq_v3.model.net.map.PackMapOutUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.map.AdapterMapOutCard;
import com.solmevex.ztq.control.adapter.map.AdapterSearch;
import com.solmevex.ztq.control.controller.ControlLifeCycle;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleReceiver;
import com.solmevex.ztq.control.listener.PcsOnGeocodeSearchListener;
import com.solmevex.ztq.control.tool.ToolZtqLocation;
import com.solmevex.ztq.control.tool.ZtqImageTool;
import com.solmevex.ztq.view.activity.FragmentActivityZtq;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图出行模式控制器
 * 
 */
@SuppressLint("InflateParams")
public class ControlMapOut implements InterLifeCycleReceiver {

	private FragmentActivityZtq mActivity;
	private ImageFetcher mImageFetcher;
	private AMap mAMap;

	// 默认的比例尺(单像素相当于多少米,地图比例尺/2.54*1000,其中2.54="ab"的长度)，实现说明：当手机的滑动屏幕的距离dp*比例尺就为滑动的米数
	private final float DEFAULKT_SCALE_PER_PIXEL = 2.14253568649292f;

	// 首次显示
	private boolean mIsFirst = true;
	/**
	 * Adapter behind the bottom card's grid; searchPointWeather and the broadcast receiver move
	 * its show-content state between LOADING, CONTENT and NO_DATA.
	 */
	private AdapterMapOutCard mAdapter;
	private LinearLayout layout_out;// 放搜索同界面的那个布局
	/**
	 * The one location marker; null means showPosition must build a new one, which clearMap forces
	 * because AMap.clear also removes this marker from the map.
	 */
	private Marker mMarkerLocation;// 定位的标签
	private RouteSearch mRouteSearch;
	/**
	 * Start, end and location each get their own GeocodeSearch and listener, so each pending
	 * reverse geocode reads the point held by its own listener and a new request for one does not
	 * overwrite the point another is waiting on.
	 */
	private GeocodeSearch mGeocodeSearchStart;
	private GeocodeSearch mGeocodeSearchEnd;
	private MyOnGeocodeSearchStartEnd mGeocodeListenerStart;
	private MyOnGeocodeSearchStartEnd mGeocodeListenerEnd;
	private GeocodeSearch mGeocodeSearchLocation;
	private MyOnGeocodeSearchLocation mGeocodeListenerLocation;
	private EditText etStart;
	private EditText etEnd;
	/**
	 * Kept so onPoiSearched can compare the reply's query and tell the start reply apart from the
	 * end reply.
	 */
	private PoiSearch.Query mQueryStart;
	private PoiSearch.Query mQueryEnd;
	/**
	 * Filled in by POI replies; a route is requested only once both are non-null, and clickSearch
	 * sets both back to null before each search.
	 */
	private LatLonPoint mPointStart = null;
	private LatLonPoint mPointEnd = null;
	/**
	 * Set from the screen size in the constructor: half the width and a quarter of the height,
	 * e.g. 1080x1920 pixels gives a 540x480 popup; MyOnGlobalLayoutListener can replace the width.
	 */
	private int popupWidth;
	private int popupHeight;
	// 放大倍数
	private final float DEFAULT_ZOOM = 16;

	/**
	 * Registers for lifecycle callbacks and data broadcasts before init runs, so onDestroy has a
	 * receiver to unregister; init looks views up on the activity, so its layout must already be
	 * set.
	 */
	public ControlMapOut(FragmentActivityZtq activity,
			ImageFetcher imageFetcher, AMap aMap,
			ControlLifeCycle controlLifeCycle) {
		mActivity = activity;
		mImageFetcher = imageFetcher;
		mAMap = aMap;
		controlLifeCycle.addReceiver(this);
		PcsDataBrocastReceiver.registerReceiver(mActivity, mReceiver);

		// Screen size in pixels of the default display, used only to size the suggestion popups.
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		popupWidth = dm.widthPixels / 2;
		popupHeight = dm.heightPixels / 4;

		init();
	}

	/**
	 * 显示
	 */
	public void show() {
		// Order matters: clearing the fields first closes any open suggestion popup before the
		// panels switch and the map recentres on the current location.
		mActivity.showProgressDialog();
		resetEditText();
		showTopView();
		showBottomView();
		resetMap();
		mActivity.dismissProgressDialog();
	}

	private void init() {
		// mIsFirst makes the body run once, so repeated setup can never add a second text watcher
		// or listener to the same views.
		if (mIsFirst) {
			mIsFirst = false;
			// 下部
			View layout_map_bottom_out = mActivity
					.findViewById(R.id.layout_map_bottom_out);
			mAdapter = new AdapterMapOutCard(mActivity, mImageFetcher,
					layout_map_bottom_out);
			GridView grid_view = (GridView) mActivity.findViewById(R.id.grid_view);
			grid_view.setAdapter(mAdapter);

			mRouteSearch = new RouteSearch(mActivity);
			mRouteSearch.setRouteSearchListener(mOnRouteSearch);

			mGeocodeListenerStart = new MyOnGeocodeSearchStartEnd();
			mGeocodeSearchStart = new GeocodeSearch(mActivity);
			mGeocodeSearchStart
					.setOnGeocodeSearchListener(mGeocodeListenerStart);
			mGeocodeListenerEnd = new MyOnGeocodeSearchStartEnd();
			mGeocodeSearchEnd = new GeocodeSearch(mActivity);
			mGeocodeSearchEnd.setOnGeocodeSearchListener(mGeocodeListenerEnd);

			mGeocodeListenerLocation = new MyOnGeocodeSearchLocation();
			mGeocodeSearchLocation = new GeocodeSearch(mActivity);
			mGeocodeSearchLocation
					.setOnGeocodeSearchListener(mGeocodeListenerLocation);

			View btn = mActivity.findViewById(R.id.btn_search);
			btn.setOnClickListener(mOnClick);
			etStart = (EditText) mActivity.findViewById(R.id.et_start);
			etEnd = (EditText) mActivity.findViewById(R.id.et_end);

			/*********************** 启动搜索 *********************************/
			PopupWindow popupStart = new PopupWindow(mActivity);
			AdapterSearch adapterStart = new AdapterSearch(mActivity,
					new ArrayList<String>(), popupStart, etStart);
			/*********************** 终点搜索 *********************************/
			PopupWindow popupEnd = new PopupWindow(mActivity);
			AdapterSearch adapterEnd = new AdapterSearch(mActivity,
					new ArrayList<String>(), popupEnd, etEnd);
			final View startView = LayoutInflater.from(mActivity).inflate(
					R.layout.layout_popup, null);
			ListView lvStart = (ListView) startView.findViewById(R.id.lv);
			lvStart.setAdapter(adapterStart);
			popupStart.setContentView(startView);
			popupStart.setWidth(popupWidth);
			popupStart.setHeight(popupHeight);
			// Not focusable, so the EditText keeps focus and typing goes on while the list is
			// open; a tap outside closes it.
			popupStart.setFocusable(false);
			popupStart.setOutsideTouchable(true);

			Inputtips inputtipsStart = new Inputtips(mActivity,
					new MyInputtips(adapterStart));
			// The watcher ties the field to its popup and its Inputtips; the Inputtips reply fills
			// the adapter through MyInputtips.
			MyTextWatcher myTextWatcherStart = new MyTextWatcher(inputtipsStart,
					popupStart, etStart);
			etStart.addTextChangedListener(myTextWatcherStart);

			final View endView = LayoutInflater.from(mActivity).inflate(
					R.layout.layout_popup, null);
			ListView lvEnd = (ListView) endView.findViewById(R.id.lv);
			lvEnd.setAdapter(adapterEnd);
			popupEnd.setContentView(endView);
			popupEnd.setWidth(popupWidth);
			popupEnd.setHeight(popupHeight);
			popupEnd.setFocusable(false);
			popupEnd.setOutsideTouchable(true);

			Inputtips inputtipsEnd = new Inputtips(mActivity, new MyInputtips(
					adapterEnd));
			MyTextWatcher myTextWatcherEnd = new MyTextWatcher(inputtipsEnd,
					popupEnd, etEnd);
			etEnd.addTextChangedListener(myTextWatcherEnd);
		}
	}

	private void resetEditText() {
		// setText fires the watchers added in init with empty text, which closes any open
		// suggestion popup.
		etStart.setText("");
		etEnd.setText("");
	}

	/**
	 * Shows the popup under its field when text first appears and asks for suggestions on each
	 * change; clearing the field hides the popup.
	 */
	@TargetApi(19)
	private class MyTextWatcher implements TextWatcher {

		private Inputtips mInputtips;
		private PopupWindow mPopup;
		private EditText et;

		public MyTextWatcher(Inputtips inputtips, PopupWindow popup, EditText et) {
			mInputtips = inputtips;
			mPopup = popup;
			this.et = et;
		};

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Empty text, e.g. from resetEditText, only closes the popup and sends no request.
			if (TextUtils.isEmpty(s)) {
				mPopup.dismiss();
			} else {
				if (!mPopup.isShowing()) {
					// Width is applied again each time the popup opens because popupWidth may have
					// changed since the popup was built.
					mPopup.setWidth(popupWidth);
					mPopup.showAsDropDown(et);
				}
				String str = s.toString().trim();
				try {
					// The second argument is the city and is left empty; an AMapException is only
					// printed, so the list keeps its old suggestions.
					mInputtips.requestInputtips(str, "");
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	/**
	 * Swaps the adapter's items for the names of the tips when the result code is 0; any other
	 * code leaves the list as it was.
	 */
	private class MyInputtips implements Inputtips.InputtipsListener {

		private AdapterSearch adapter;

		public MyInputtips(AdapterSearch adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onGetInputtips(List<Tip> tipList, int rCode) {
			// E.g. a reply with three tips clears the list, adds their three names in order and
			// redraws once.
			if (rCode == 0) {
				adapter.clear();
				for (int i = 0; i < tipList.size(); i++) {
					adapter.add(tipList.get(i).getName());
				}
				adapter.notifyDataSetChanged();
			}
		}
	};

	private void showTopView() {
		// Shows the travel-out top bar and hides the other two modes' top bars; layout_out is
		// looked up again on each call.
		layout_out = (LinearLayout) mActivity.findViewById(R.id.layout_map_top_out);
		layout_out.setVisibility(View.VISIBLE);
		View layout_map_top_travel = mActivity.findViewById(R.id.layout_map_top_travel);
		layout_map_top_travel.setVisibility(View.GONE);
		View layout_map_top_typhoon = mActivity.findViewById(R.id.layout_map_top_typhoon);
		layout_map_top_typhoon.setVisibility(View.GONE);
	}

	private void showBottomView() {
		// Same switch for the bottom panels: the travel-out card shows and the other modes' panels
		// hide.
		View layout_map_bottom_out = mActivity.findViewById(R.id.layout_map_bottom_out);
		layout_map_bottom_out.setVisibility(View.VISIBLE);
		View layout_map_bottom_travel = mActivity.findViewById(R.id.layout_map_bottom_travel);
		layout_map_bottom_travel.setVisibility(View.GONE);
		View layout_map_bottom_typhoon = mActivity.findViewById(R.id.layout_map_bottom_typhoon);
		layout_map_bottom_typhoon.setVisibility(View.GONE);
	}

	/**
	 * 清除地图中的坐标标志，覆盖物
	 */
	private void clearMap() {
		// Set to null first so the next showPosition builds a new marker rather than moving one
		// that AMap.clear has removed.
		mMarkerLocation = null;
		mAMap.clear();
	}

	/**
	 * 重置地图
	 */
	private void resetMap() {
		// Clears overlays, sets normal map type and zoom 16; when a cached location exists it
		// marks it, centres on it and asks for its weather, and without one the map only zooms.
		clearMap();
		mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
		mAMap.animateCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));
		AMapLocation location = ToolZtqLocation.getInstance().getLocation();
		if (location != null) {
			LatLng tempLatLng = new LatLng(location.getLatitude(),
					location.getLongitude());
			showPosition(tempLatLng);
			mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(tempLatLng,
					DEFAULT_ZOOM));
			searchPointWeather(new LatLonPoint(tempLatLng.latitude,
					tempLatLng.longitude));
		}
		// Tap and marker listeners are set again on each show.
		mAMap.setOnMapClickListener(mOnMapClick);
		mAMap.setOnMarkerClickListener(mOnMarkerClick);
		mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
	}

	/**
	 * 位置的标志
	 * 
	 * @param latlon
	 */
	private void showPosition(LatLng latlon) {
		// Builds the marker lazily from the location icon scaled by the shared ZtqImageTool
		// matrix, then moves it and the camera.
		if (mMarkerLocation == null) {
			MarkerOptions markerOptions = new MarkerOptions();
			BitmapDescriptor bitmapDescriptor =
					BitmapDescriptorFactory
							.fromResource(R.drawable.ic_location);
			Bitmap clickBitmap = Bitmap.createBitmap(
					bitmapDescriptor.getBitmap(), 0, 0,
					bitmapDescriptor.getWidth(), bitmapDescriptor.getHeight(),
					ZtqImageTool.getInstance().getMatrix(mActivity), true);

			bitmapDescriptor =
					BitmapDescriptorFactory.fromBitmap(clickBitmap);
			markerOptions.icon(bitmapDescriptor);
			mMarkerLocation =
					mAMap.addMarker(markerOptions);
		}
		// The camera target is shifted by getLatitudeAdd, a negative latitude delta: with the
		// default 2.14253568649292 m/px the centre goes about 0.00214 degrees south, so the marker
		// sits above the screen centre.
		LatLng tempLatLng = new LatLng(latlon.latitude
				+ getLatitudeAdd(), latlon.longitude);
		// The marker itself stays on the exact point; only the camera target is shifted.
		mMarkerLocation.setPosition(latlon);
		mAMap.animateCamera(CameraUpdateFactory.changeLatLng(tempLatLng));
	}

	/**
	 * 地图点击事件的时间
	 */
	private AMap.OnMapClickListener mOnMapClick = new AMap.OnMapClickListener() {

		@Override
		public void onMapClick(LatLng latlon) {
			// A map tap hides the keyboard, moves the location marker to the tap and refreshes the
			// weather card for that point.
			closeKeyboard();
			showPosition(latlon);
			searchPointWeather(new LatLonPoint(latlon.latitude, latlon.longitude));
		}
	};

	/**
	 * marker点击事件的时间
	 */
	private AMap.OnMarkerClickListener mOnMarkerClick = new AMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {
			// A marker tap asks for the weather at the marker's position but does not move the
			// location marker.
			closeKeyboard();
			searchPointWeather(new LatLonPoint(marker.getPosition().latitude,
					marker.getPosition().longitude));
			// Returns false, so the map still runs its own default marker-tap handling.
			return false;
		}
	};

	/**
	 * 定位的那个坐标查询气象匹配的回调方法
	 * 
	 */
	private class MyOnGeocodeSearchLocation extends PcsOnGeocodeSearchListener {

		/**
		 * Set by searchPointWeather before each request; a reply reads it when it arrives, so it
		 * pairs with the point set most recently.
		 */
		private LatLonPoint mPoint;

		public void setPoint(LatLonPoint point) {
			mPoint = point;
		}

		@Override
		public void onGeocodeSearched(GeocodeResult result, int rCode) {
			super.onGeocodeSearched(result, rCode);
		}

		@Override
		public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
			super.onRegeocodeSearched(result, rCode);
			// Needs code 0 and a formatted address; otherwise nothing is queued for download.
			if (rCode == 0 && result != null
					&& result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {

				String province = result.getRegeocodeAddress().getProvince();
				String cityName = result.getRegeocodeAddress()
						.getFormatAddress();

				// The formatted address becomes the card's place label, and the province with the
				// stored point's coordinates forms the upload pack.
				mAdapter.setCityName(cityName);
				PackMapOutUp packUp = new PackMapOutUp();
				packUp.province = province;
				// Coordinates go into the pack as decimal strings from String.valueOf.
				packUp.latitude = String.valueOf(mPoint.getLatitude());
				packUp.longitude = String.valueOf(mPoint.getLongitude());
				PcsDataDownload.addDownload(packUp);
			}
		}
	}

	/**
	 * 启动搜索和终点搜索的时候时候
	 * 
	 */
	private class MyOnGeocodeSearchStartEnd extends PcsOnGeocodeSearchListener {

		/**
		 * Set just before each start or end request in the route callback.
		 */
		private LatLonPoint mPoint;

		public void setPoint(LatLonPoint point) {
			mPoint = point;
		}

		@Override
		public void onGeocodeSearched(GeocodeResult result, int rCode) {
			super.onGeocodeSearched(result, rCode);
		}

		@Override
		public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
			super.onRegeocodeSearched(result, rCode);
			// Same checks as the location listener; on success it queues a separate
			// PackMapOutOneUp for this one route end.
			if (rCode == 0 && result != null
					&& result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				PackMapOutOneUp packUp = new PackMapOutOneUp();
				packUp.province = result.getRegeocodeAddress().getProvince();
				packUp.latitude = String.valueOf(mPoint.getLatitude());
				packUp.longitude = String.valueOf(mPoint.getLongitude());
				PcsDataDownload.addDownload(packUp);
			}
		}
	}

	/**
	 * Stores the point, starts the async reverse geocode, and at once shows the card in LOADING
	 * state so the panel is visible before the result arrives.
	 */
	public void searchPointWeather(LatLonPoint point) {
		mGeocodeListenerLocation.setPoint(point);
		queryGeocode(mGeocodeSearchLocation, point);
		// 根据地址获取天气
		mAdapter.setShowContent(AdapterMapOutCard.ShowContent.LOADING);
		mAdapter.notifyDataSetChanged();
		View layout_map_bottom_out = mActivity.findViewById(R.id.layout_map_bottom_out);
		layout_map_bottom_out.setVisibility(View.VISIBLE);
	}

	private View.OnClickListener mOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches clicks by view id; in the shown setup only btn_search is given this
			// listener.
			switch (v.getId()) {
			case R.id.btn_search:
				clickSearch();
				break;
			case R.id.btn_close:
				clickClose();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Checks both fields, then starts two one-result POI searches at once; equal start and end
	 * text only shows a warning and the search still runs.
	 */
	private void clickSearch() {
		closeKeyboard();
		// Cleared so a point from an earlier search is never paired with one from this search.
		mPointStart = null;
		mPointEnd = null;
		String strStart = etStart.getText().toString().trim();
		String strEnd = etEnd.getText().toString().trim();
		if (TextUtils.isEmpty(strStart)) {
			Toast.makeText(mActivity, R.string.input_start_point,
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(strEnd)) {
			Toast.makeText(mActivity, R.string.input_end_point,
					Toast.LENGTH_SHORT).show();
		} else {
			// Equal texts give two equal queries, which onPoiSearched tells apart by whether the
			// start point is already set.
			if (strStart.equals(strEnd)) {
				Toast.makeText(mActivity, R.string.same_start_end,
						Toast.LENGTH_SHORT).show();
			}
			mActivity.showProgressDialog();
			mQueryStart = new PoiSearch.Query(strStart, "", "");// 第一个参数表示要搜索的内容;第二个表示城市名称或者城市码;第三个结果限制类型
			mQueryStart.setPageNum(0);// 表示第一页开始
			mQueryStart.setPageSize(1);// 每页1条
			PoiSearch poiSearchStart = new PoiSearch(mActivity, mQueryStart);
			poiSearchStart.setOnPoiSearchListener(mOnPoiSearch);
			poiSearchStart.searchPOIAsyn();

			// End query built the same way: no city, first page, one result.
			mQueryEnd = new PoiSearch.Query(strEnd, "", "");
			mQueryEnd.setPageNum(0);
			mQueryEnd.setPageSize(1);
			PoiSearch poiSearchEnd = new PoiSearch(mActivity, mQueryEnd);
			poiSearchEnd.setOnPoiSearchListener(mOnPoiSearch);
			poiSearchEnd.searchPOIAsyn();
			View layout_map_bottom_out =
					mActivity.findViewById(R.id.layout_map_bottom_out);
			// The card is hidden while the route loads; the route callback shows it again through
			// searchPointWeather.
			layout_map_bottom_out.setVisibility(View.GONE);
		}
	}

	private void clickClose() {
		View layout_map_bottom_out = mActivity.findViewById(R.id.layout_map_bottom_out);
		layout_map_bottom_out.setVisibility(View.GONE);
	}

	/**
	 * poi搜索的回调
	 */
	private PoiSearch.OnPoiSearchListener mOnPoiSearch = new PoiSearch.OnPoiSearchListener() {

		@Override
		public void onPoiSearched(PoiResult result, int rCode) {
			// A failure on either reply closes the dialog and shows a toast. The other reply can
			// still set its own point, but the route needs both points, so no route follows.
			if (rCode != 0) {
				mActivity.dismissProgressDialog();
				Toast.makeText(mActivity, R.string.route_error,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (result == null || result.getQuery() == null
					|| result.getPois() == null
					|| result.getPois().size() == 0) {
				mActivity.dismissProgressDialog();
				Toast.makeText(mActivity, R.string.route_error,
						Toast.LENGTH_SHORT).show();
				return;
			}
			PoiSearch.Query query = result.getQuery();
			// The query object is how the two replies sharing this listener are told apart. Any
			// reply not equal to mQueryStart, or a second equal one when both texts are the same,
			// is taken as the end point.
			if (query.equals(mQueryStart) && mPointStart == null) {// 起点
				mPointStart = result.getPois().get(0).getLatLonPoint();
			} else {
				mPointEnd = result.getPois().get(0).getLatLonPoint();
			}
			// Whichever reply comes second starts the route query; the progress dialog stays up
			// until the route callback.
			if (mPointStart != null && mPointEnd != null) {
				queryRoute(mPointStart, mPointEnd);
			}
		}

		@Override
		public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
		}
	};

	/**
	 * 查询路线
	 * 
	 * @param startPoint
	 * @param endPoint
	 */
	private void queryRoute(LatLonPoint startPoint, LatLonPoint endPoint) {
		// Driving query with mode 0, no pass points, no avoid areas and an empty avoid road.
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0,
				null, null, "");
		mRouteSearch.calculateDriveRouteAsyn(query);
	}

	/**
	 * 路径规划的回调
	 */
	private RouteSearch.OnRouteSearchListener mOnRouteSearch = new RouteSearch.OnRouteSearchListener() {

		@Override
		public void onDriveRouteSearched(DriveRouteResult result, int code) {
			// A failure code or an empty path list closes the dialog and toasts, and the map keeps
			// its old contents.
			if (code != 0) {
				mActivity.dismissProgressDialog();
				Toast.makeText(mActivity, R.string.route_error,
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (result == null || result.getPaths() == null
					|| result.getPaths().size() == 0) {
				mActivity.dismissProgressDialog();
				Toast.makeText(mActivity, R.string.route_error,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Clears the map first, which also removes the location marker, so the first path's
			// overlay is drawn on an empty map; the null marker is rebuilt on the next tap.
			clearMap();
			DrivePath drivePath = result.getPaths().get(0);
			DrivingRouteOverlay routeOverlay = new DrivingRouteOverlay(
					mActivity, mAMap, drivePath, result.getStartPos(),
					result.getTargetPos());
			// Step and through-point icons are hidden, so the overlay shows only the path and its
			// ends.
			routeOverlay.setNodeIconVisibility(false);
			routeOverlay.setThroughPointIconVisibility(false);
			routeOverlay.addToMap();
			routeOverlay.zoomToSpan();
			// The start point gets both a per-point weather upload and the card's weather; the end
			// point only gets its per-point upload.
			mGeocodeListenerStart.setPoint(result.getStartPos());
			queryGeocode(mGeocodeSearchStart, result.getStartPos());// 起点查询地址
			searchPointWeather(result.getStartPos());

			mGeocodeListenerEnd.setPoint(result.getTargetPos());
			queryGeocode(mGeocodeSearchEnd, result.getTargetPos());// 终点查询地址
			
			mActivity.dismissProgressDialog();
		}
		@Override
		public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
		}

		@Override
		public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
		}
	};

	private void queryGeocode(GeocodeSearch geocodeSearch, LatLonPoint point) {
		// Reverse-geocodes within 200 metres using autonavi coordinates; the reply goes to the
		// listener bound to the given GeocodeSearch.
		RegeocodeQuery query = new RegeocodeQuery(point, 200.0f,
				"autonavi");
		geocodeSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy() {
		// Balances the registration made in the constructor.
		PcsDataBrocastReceiver.unregisterReceiver(mActivity, mReceiver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	// 收起软键盘
	public void closeKeyboard() {
		// Hides the soft keyboard only when an input method is active and some view has focus,
		// since the window token comes from that focused view.
		InputMethodManager imm = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = mActivity.getCurrentFocus();
		if (imm.isActive() && focus != null) {
			imm.hideSoftInputFromWindow(focus
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 实现气象机制的接收广播
	 */
	private PcsDataBrocastReceiver mReceiver = new PcsDataBrocastReceiver() {

		@Override
		public void onReceive(String nameStr, String errorStr) {
			// Dispatches on pack-name prefix; the two prefixes differ from their fourth character
			// on, so the order of the checks does not matter.
			if (!TextUtils.isEmpty(nameStr)) {
				if (nameStr.startsWith("gz_weather_of_location")) {
					if (TextUtils.isEmpty(errorStr)) {
						// Location weather sets the card to CONTENT on success or NO_DATA on
						// error.
						showWeatherLocation();
					} else {
						showErrLocation();
					}
				} else if (nameStr
						.startsWith("gz_today_weather_of_location")) {
					// For per-point weather only success adds a marker; errors are dropped.
					if (TextUtils.isEmpty(errorStr)) {
						showWeatherStartEnd(nameStr);
					}
				}
			}
		}
	};

	/**
	 * 显示定位坐标的天气信息
	 */
	private void showWeatherLocation() {
		mAdapter.setShowContent(AdapterMapOutCard.ShowContent.CONTENT);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示定位坐标的错误信息
	 */
	private void showErrLocation() {
		mAdapter.setShowContent(AdapterMapOutCard.ShowContent.NO_DATA);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示起点终点的天气信息
	 * 
	 * @param packName
	 */
	private void showWeatherStartEnd(String packName) {
		// Reads the cached pack by name and, if present, adds a marker with its weather icon from
		// assets scaled by the shared matrix, placed at the pack's own latitude and longitude
		// strings.
		PackMapOutOneDown pack = (PackMapOutOneDown) PcsDataManager
				.getInstance().getNetPack(packName);
		if (pack != null) {
			MarkerOptions markerOptions = new MarkerOptions();
			BitmapDrawable bitmapDrawable = mImageFetcher.getImageCache()
					.getBitmapFromAssets(pack.getWeatherIconPath());
			Bitmap clickBitmap = Bitmap.createBitmap(
					bitmapDrawable.getBitmap(),
					0,
					0,
					bitmapDrawable.getBitmap().getWidth(),
					bitmapDrawable.getBitmap().getHeight(),
					ZtqImageTool.getInstance().getMatrix(mActivity), true);

			BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
					.fromBitmap(clickBitmap);
			markerOptions.icon(bitmapDescriptor);
			Marker marker = mAMap.addMarker(markerOptions);
			LatLng latlon = new LatLng(Double.valueOf(pack.latitude),
					Double.valueOf(pack.longitude));
			marker.setPosition(latlon);
		}
	}

	/**
	 * Copies a laid-out view's width into popupWidth, then removes itself so it runs once; isAlive
	 * is checked because a ViewTreeObserver that is no longer alive throws on use.
	 */
	private class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		private View mView;
		private ViewTreeObserver vto;

		public MyOnGlobalLayoutListener(View view, ViewTreeObserver vto) {
			mView = view;
			this.vto = vto;
		}

		@SuppressLint("NewApi")
		@Override
		public void onGlobalLayout() {
			if (mView != null) {
				popupWidth = mView.getWidth();
			}
			if (vto.isAlive()) {
				vto.removeOnGlobalLayoutListener(this);
			}
		}
	};

	/**
	 * 获取高德地图的转换比例尺
	 * 
	 * @return：米/dp
	 */
	private double getLatitudeAdd() {
		// Uses the map's current metres per pixel, or the default when the map reports 0 or less,
		// then divides by 1000 and negates; showPosition adds the result to latitude, e.g. 5.0
		// m/px gives -0.005.
		double latitudeAdd = DEFAULKT_SCALE_PER_PIXEL;
		// 地图比例尺(单像素相当于多少米,地图比例尺/2.54*1000,其中2.54="ab"的长度)，实现说明：当手机的滑动屏幕的距离dp*比例尺就为滑动的米数
		if (mAMap.getScalePerPixel() > 0) {
			latitudeAdd = mAMap.getScalePerPixel();
		}
		return -latitudeAdd / 1000;// 负值才能往定位点上面移动
	}
}
