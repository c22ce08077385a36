/*
 * Runs the typhoon layer of the map screen. When the layer is shown, it resets the AMap, the top
 * and bottom bars and the info panel. A popup list of typhoons keeps the checked state that
 * decides which tracks are drawn, and the selected typhoon's observed points can be replayed one
 * at a time. Drawing, requests and marker-to-typhoon lookup go to ControlTyphoonView, which is
 * built with this controller. localCode holds the typhoon in focus and is shared by the play,
 * pause, distance and warn actions. Playback is a Handler loop, and the pause button's visibility
 * serves as the "playing" flag.
 */
package com.solmevex.ztq.control.controller.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.solmevex.lib_ztq_v3.model.net.typhoon.PackTyphoonListDown.PackTyphoonListRow;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.AdapterTyphoonList;
import com.solmevex.ztq.control.controller.ControlLifeCycle;
import com.solmevex.ztq.control.inter.backpress.InterBackPressReceiver;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleReceiver;
import com.solmevex.ztq.control.tool.ToolZtqLocation;
import com.solmevex.ztq.control.tool.ZtqImageTool;
import com.solmevex.ztq.view.activity.FragmentActivityZtq;
import com.solmevex.ztq.view.activity.map.ActivityMapWeather;
import com.solmevex.ztq.view.activity.map.ActivityTyphoonExample;
import com.solmevex.ztq.view.activity.webview.ActivityCommonWebView;
import com.solmevex.ztq.view.myview.typhoon.TyphoonTrueView;
import com.solmevex.ztq.view.myview.typhoon.TyphoonView;

import java.util.List;

/**
 * 控制地图台风图层，包括列表点击、前后链、自动播放
 */
@SuppressLint("HandlerLeak")
public class ControlMapTyphoon implements InterBackPressReceiver, View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Lists with this many rows or more get a fixed popup height of half the screen, while shorter
     * lists wrap their content. For example, 4 rows give WRAP_CONTENT and 5 rows give 0.5 times
     * the screen height.
     */
    private final static int MAX_COUNT_LIST_ITEM = 5;
    /**
     * Limit on typhoons checked at once. onItemClick refuses a further check with a toast, and
     * setItemState dismisses the popup once the checked count reaches it.
     */
    private final static int MAX_COUNT_SHOW_ITEM = 3;
    /**
     * Milliseconds between playback steps. A track of 10 points finishes about 9 × 500 = 4500 ms
     * after the first point is drawn.
     */
    private final static long DELAY_TIME_POINT = 500;

    /**
     * Handler message code whose arg1 carries the index of the next point to play.
     */
    private static final int MSG_PLAY_NEXT_POINT = 101;
    // 台风控制器
    private ControlTyphoonView typhoonControl;
    // 容器
    private FragmentActivityZtq mActivity;
    /**
     * Map shared with ControlTyphoonView. resetMap clears it and reinstalls this class's listeners
     * each time the layer is shown.
     */
    private AMap mAMap;
    // 当前选中的台风编号
    private String localCode = "";
    // 列表适配器
    private AdapterTyphoonList mAdapter;
    /**
     * Dropdown whose ListView uses mAdapter and reports row taps to onItemClick.
     */
    private PopupWindow mPopupWindow;
    // 标注当前位置的图标
    private Marker markerLocation;
    /**
     * Set through setOptimization. While it is true, the next finished camera move is followed by
     * a zoom out of half a level, and then the flag turns itself off.
     */
    private boolean isOptimize = false;
    /**
     * Records that the camera really moved after optimization was requested, so
     * onCameraChangeFinish only reacts to an actual move.
     */
    private boolean isCameraChange = false;
    /**
     * Zoom used when centring on the user's location and on the first playback point.
     */
    private final float DEFAULT_ZOOM = 5.5f;

    /**
     * Ties ControlTyphoonView's receiver to the host lifecycle: it is registered in onCreate and
     * unregistered in onDestroy, and the other callbacks do nothing.
     */
    private InterLifeCycleReceiver mLifeCycleReceiver = new InterLifeCycleReceiver() {

        @Override
        public void onSaveInstanceState(Bundle outState) {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onDestroy() {
            typhoonControl.unregisterReceiver();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            typhoonControl.registerReceiver();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

    };

    private AMap.OnCameraChangeListener mOnCameraChangeListener = new AMap.OnCameraChangeListener() {

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            if (isOptimize) {
                isCameraChange = true;
            }
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Both flags are cleared before animating, so the camera changes caused by the 2000 ms
            // zoom-out itself find isOptimize false and cannot trigger another zoom-out.
            if (isOptimize && isCameraChange) {
                isOptimize = false;
                isCameraChange = false;
                // Example: a move that finishes at zoom 7.0 animates to 6.5 over 2000 ms.
                mAMap.animateCamera(
                        CameraUpdateFactory.zoomTo(cameraPosition.zoom - 0.5f), 2000, null);
            }
        }
    };

    /**
     * Any touch on the map closes open info windows and ends an active distance measurement.
     */
    private AMap.OnMapTouchListener mOnMapTouchListener = new AMap.OnMapTouchListener() {

        @Override
        public void onTouch(MotionEvent motionEvent) {
            hideInfoWindow();
            if (typhoonControl.isMeasuring()) {
                // 如果当前正在测距，则清除
                typhoonControl.clearDistanceView();
            }
        }
    };
    /**
     * Returns true while playback runs, so the tap is consumed and nothing switches. Otherwise it
     * returns false, letting the map's default marker handling run as well.
     */
    private AMap.OnMarkerClickListener mOnMarkerClick = new AMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            boolean consumedEvent = false;
            if (isPlaying()) {
                // 当自动播放路径的时候，点击无效
                consumedEvent = true;
            } else {
                // 点击其他台风的标注时切换到该台风
                String code = typhoonControl.getTyphoonCode(marker.getId());
                // Markers unknown to ControlTyphoonView give an empty code, and taps on the
                // focused typhoon's own markers are ignored, so only another typhoon's marker
                // changes focus.
                if (!TextUtils.isEmpty(code) && !code.equals(localCode)) {
                    switchLocal(typhoonControl.getTyphoonView(code));
                }
            }
            return consumedEvent;
        }
    };
    /**
     * Time and detail text of the info panel, filled by updateInfo.
     */
    private TextView tvTime;
    private TextView tvContent;
    /**
     * Detail area that clickInfoLayout collapses and expands. arrowUp is shown while it is open,
     * and arrowDown while it is closed.
     */
    private View layoutContent;
    private View arrowUp, arrowDown;
    private View layoutInfo;
    private Button btnSpinner;
    /**
     * Top bars of the three map modes; resetTopView leaves only the typhoon one visible.
     */
    private View topViewOut, topViewTravel, topViewTyphoon;
    /**
     * Bottom bars of the same three modes, switched the same way by resetBottomView.
     */
    private View bottomViewOut, bottomViewTravel, bottomViewTyphoon;
    private ImageButton btnPlay, btnPause;
    /**
     * Playback loop: each MSG_PLAY_NEXT_POINT calls playTyphoon with the index from arg1, and that
     * call posts the following index until the last point is reached.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_PLAY_NEXT_POINT:
                    playTyphoon(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registers the lifecycle and back-press receivers, creates ControlTyphoonView, and then looks
     * up all views. show() depends on those views, so it may only be called after construction.
     */
    public ControlMapTyphoon(FragmentActivityZtq activity, AMap aMap,
                             ControlLifeCycle lifeCycle) {
        mActivity = activity;
        mAMap = aMap;
        lifeCycle.addReceiver(mLifeCycleReceiver);
        // 注册返回事件
        ActivityMapWeather.getBackControl().addReceiver(this);
        typhoonControl = new ControlTyphoonView(this, activity, aMap);
        // 加载变量
        initParam();
        // 加载控件
        initView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Distance, warn and example first stop playback, close info windows and clear any
        // measurement, so the overlays don't stack. Play only clears the measurement, and the
        // selector clears the measurement and closes info windows.
        switch (v.getId()) {
            case R.id.layout_info:
                clickInfoLayout();
                break;
            case R.id.btn_play:
                if (typhoonControl.isMeasuring()) {
                    typhoonControl.clearDistanceView();
                }
                clickPlay();
                break;
            case R.id.btn_pause:
                clickPause();
                break;
            case R.id.btn_distance:
                if (isPlaying()) {
                    clickPause();
                }
                hideInfoWindow();
                if (typhoonControl.isMeasuring()) {
                    // 如果当前正在测距，则清除
                    typhoonControl.clearDistanceView();
                }
                clickDistance();
                break;
            case R.id.btn_warn:
                if (isPlaying()) {
                    clickPause();
                }
                hideInfoWindow();
                if (typhoonControl.isMeasuring()) {
                    // 如果当前正在测距，则清除
                    typhoonControl.clearDistanceView();
                }
                clickWarn();
                break;
            case R.id.btn_example:
                if (isPlaying()) {
                    clickPause();
                }
                hideInfoWindow();
                if (typhoonControl.isMeasuring()) {
                    // 如果当前正在测距，则清除
                    typhoonControl.clearDistanceView();
                }
                clickBtnExample();
                break;
            case R.id.btn_change:
                clickBtnSwitch();
                break;
            case R.id.btn_typhoon_select:
                if (typhoonControl.isMeasuring()) {
                    // 如果当前正在测距，则清除
                    typhoonControl.clearDistanceView();
                }
                hideInfoWindow();
                clickSpinner();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Playback is paused first, so the step loop stops and the focused track is redrawn in
        // full before paths are toggled.
        if (isPlaying()) {
            clickPause();
        }
        PackTyphoonListRow row = (PackTyphoonListRow) mAdapter.getItem(position);
        // A checked row is unchecked, its path is removed, and focus moves to the first typhoon
        // still checked. An unchecked row gets its path drawn unless MAX_COUNT_SHOW_ITEM rows are
        // already checked. For example, with 3 checked, a fourth tap only shows the hint toast.
        if (mAdapter.getItemState(row.code)) {
            hideTyphoonPath(row.code);
            showLastOfChecked();
        } else {
            if (mAdapter.getCheckedCount() >= MAX_COUNT_SHOW_ITEM) {
                mActivity.showToast(mActivity.getString(R.string.hint_select_conut));
            } else {
                typhoonControl.showTyphoonPath(row.code, true);
            }
        }
    }

    /**
     * 停止自动播放
     */
    public void stop() {
        // Only drops the pending next-point message. Unlike clickPause, it leaves the buttons and
        // the partly drawn track as they are.
        mHandler.removeMessages(MSG_PLAY_NEXT_POINT);
    }

    /**
     * 显示台风图层
     */
    public void show() {
        // 加载变量
        resetParam();
        // 加载控件
        resetView();
        // 刷新定位
        resetLocation();
        // 显示预警线
        typhoonControl.showWarnLine();
        // 显示选中的台风
        selectLast();
    }

    // ----------- START初始化-----------//

    /**
     * 初始化变量
     */
    private void initParam() {
        // The adapter starts without data; rows arrive through updatePopupWindow.
        mAdapter = new AdapterTyphoonList(mActivity, null);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        initTopView();
        initBottomView();
        initSpinner();
        initInfoLayout();
        initButton();
    }

    private void initTopView() {
        topViewOut = mActivity.findViewById(R.id.layout_map_top_out);
        topViewTravel = mActivity.findViewById(R.id.layout_map_top_travel);
        topViewTyphoon = mActivity.findViewById(R.id.layout_map_top_typhoon);
    }

    private void initBottomView() {
        bottomViewOut = mActivity.findViewById(R.id.layout_map_bottom_out);
        bottomViewTravel = mActivity.findViewById(R.id.layout_map_bottom_travel);
        bottomViewTyphoon = mActivity.findViewById(R.id.layout_map_bottom_typhoon);
    }

    private void initSpinner() {
        btnSpinner = (Button) mActivity.findViewById(R.id.btn_typhoon_select);
        btnSpinner.setOnClickListener(this);
        initPopupWindow();
    }

    private void initPopupWindow() {
        View popupWindowLayout = initPopupWindowView();
        // Focusable, so the list inside the popup receives focus and key events while it is open.
        mPopupWindow = new PopupWindow(mActivity);
        mPopupWindow.setContentView(popupWindowLayout);
        mPopupWindow.setFocusable(true);
    }

    @SuppressLint("InflateParams")
    private View initPopupWindowView() {
        // Inflated with a null parent because the PopupWindow provides the container.
        View popupWindowLayout = LayoutInflater.from(mActivity).inflate(
                R.layout.pop_list_layout, null);
        ListView typhoonlist = (ListView) popupWindowLayout.findViewById(R.id.mylistviw);
        typhoonlist.setAdapter(mAdapter);
        typhoonlist.setOnItemClickListener(this);
        return popupWindowLayout;
    }

    private void initInfoLayout() {
        tvTime = (TextView) mActivity.findViewById(R.id.text_time);
        tvContent = (TextView) mActivity.findViewById(R.id.text_detail);
        arrowUp = mActivity.findViewById(R.id.arrow_up);
        arrowDown = mActivity.findViewById(R.id.arrow_down);
        layoutInfo = mActivity.findViewById(R.id.layout_info);
        layoutInfo.setOnClickListener(this);
        layoutContent = mActivity.findViewById(R.id.layout_detail);
    }

    private void initButton() {
        btnPlay = (ImageButton) mActivity.findViewById(R.id.btn_play);
        btnPlay.setOnClickListener(this);
        btnPause = (ImageButton) mActivity.findViewById(R.id.btn_pause);
        btnPause.setOnClickListener(this);
        View btnDis = mActivity.findViewById(R.id.btn_distance);
        btnDis.setOnClickListener(this);
        mActivity.findViewById(R.id.btn_warn).setOnClickListener(this);
        mActivity.findViewById(R.id.btn_example).setOnClickListener(this);
        mActivity.findViewById(R.id.btn_change).setOnClickListener(this);
    }

    // ----------- END初始化 -----------//
    // ----------- START重置-----------//

    /**
     * 重置台风相关数据
     */
    private void resetParam() {
        mAdapter.reset();
        // With localCode empty, play and distance refuse to start until a typhoon is focused
        // again.
        localCode = "";
    }

    /**
     * 显示台风界面
     */
    private void resetView() {
        resetTopView();
        resetBottomView();
        // resetMap clears every overlay on the map. Because of this, show redraws the location
        // marker, the warn line and the selected typhoon only after resetView.
        resetMap();
        resetSpinner();
        resetInfoLayout();
        resetButton();
    }

    private void resetTopView() {
        topViewOut.setVisibility(View.GONE);
        topViewTravel.setVisibility(View.GONE);
        topViewTyphoon.setVisibility(View.VISIBLE);
    }

    private void resetBottomView() {
        bottomViewOut.setVisibility(View.GONE);
        bottomViewTravel.setVisibility(View.GONE);
        bottomViewTyphoon.setVisibility(View.VISIBLE);
    }

    /**
     * 重置地图
     */
    private void resetMap() {
        mAMap.clear();
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // 设置marker的点击监听
        mAMap.setOnMarkerClickListener(mOnMarkerClick);
        // 设置Map touch事件监听
        mAMap.setOnMapTouchListener(mOnMapTouchListener);
        // 设置地图缩放监听
        mAMap.setOnCameraChangeListener(mOnCameraChangeListener);
    }

    /**
     * 重置台风标签
     */
    private void resetSpinner() {
        String none = mActivity.getString(R.string.typhoon_none);
        updateSpinner(none);
    }

    /**
     * 重置台风信息
     */
    private void resetInfoLayout() {
        // Blank texts and a hidden panel mean no typhoon is in focus.
        updateInfo("", "");
        hideTyphoonInfo();
    }

    /**
     * 设置按钮
     */
    private void resetButton() {
        btnPlay.setVisibility(View.VISIBLE);
        btnPause.setVisibility(View.GONE);
    }

    /**
     * 刷新台风定位
     *
     * @return 是否获取到定位
     */
    private boolean resetLocation() {
        // Returns true only when a location fix exists, so clickDistance measures only from a real
        // position.
        boolean result = false;
        LatLng latLng = getLocationLatLng();
        if (latLng == null) {
            mActivity.showToast(mActivity.getString(R.string.error_location));
        } else {
            result = true;
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));
            // 标注当前位置
            if (markerLocation != null) {
                markerLocation.remove();
            }
            markerLocation = addLocationMarker(mActivity, mAMap, latLng);
        }
        return result;
    }

    // ----------- END重置 -----------//
    // ----------- START点击事件-----------//

    /**
     * 筛选点击事件
     */
    private void clickSpinner() {
        // Drops the typhoon list below the selector button.
        mPopupWindow.showAsDropDown(btnSpinner);
    }

    /**
     * 台风内容的点击事件
     */
    private void clickInfoLayout() {
        // Toggles the detail text and swaps the up and down arrows to match.
        if (layoutContent.getVisibility() == View.VISIBLE) {
            // 如果台风内容显示则设置为隐藏
            hideTyphoonContent();
        } else {
            // 如果台风内容隐藏则设置为显示
            showTyphoonContent();
        }
    }

    /**
     * 播放点击
     */
    private void clickPlay() {
        // Playback needs a focused typhoon; with none, it only shows a hint.
        if (TextUtils.isEmpty(localCode)) {
            mActivity.showToast(mActivity.getString(R.string.hint_select_typhoon));
        } else {
            showPauseButton();
            // 隐藏路径
            typhoonControl.hideTyphoonPath(localCode);
            // 从第一条开始播放
            playTyphoon(0);
        }
    }

    private void clickPause() {
        // The queued step is cancelled first; otherwise a pending message would keep drawing
        // points after the pause.
        mHandler.removeMessages(MSG_PLAY_NEXT_POINT);
        // 设置播放和暂停的按钮
        showPlayButton();
        // 重设自动播放的对象
        typhoonControl.hideTyphoonPath(localCode);
        typhoonControl.showTyphoonPath(localCode, false);
    }

    /**
     * 点击测距事件
     */
    private void clickDistance() {
        if (TextUtils.isEmpty(localCode)) {
            mActivity.showToast(mActivity.getString(R.string.hint_select_typhoon));
        } else {
            // 刷新定位
            boolean isDone = resetLocation();
            if (isDone) {
                // 显示测距
                typhoonControl.showDistance(localCode, getLocationLatLng());
            }
        }
    }

    private void clickWarn() {
        // 请求台风警报单
        typhoonControl.requestTyphoonWarnBill(localCode);
    }

    private void clickBtnExample() {
        openExample();
    }

    private void clickBtnSwitch() {
        // 切换地图图层
        if (mAMap.getMapType() == AMap.MAP_TYPE_SATELLITE) {
            mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        } else {
            mAMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        }
    }

    private void openExample() {
        Intent intent = new Intent();
        intent.setClass(mActivity, ActivityTyphoonExample.class);
        mActivity.startActivity(intent);
    }

    /**
     * A null or empty URL shows a hint. Otherwise the web view gets the URL and a fixed title
     * through the "url" and "title" extras.
     */
    public void openWarnBill(String billUrl) {
        if (TextUtils.isEmpty(billUrl)) {
            mActivity.showToast(mActivity.getString(R.string.hint_no_warn_bill));
        } else {
            Intent intent = new Intent();
            intent.setClass(mActivity, ActivityCommonWebView.class);
            intent.putExtra("url", billUrl);
            intent.putExtra("title", "台风警报单");
            mActivity.startActivity(intent);
        }
    }

    // ----------- END点击事件-----------//
    // ----------- START更新控件-----------//

    /**
     * 更新台风列表的数据源
     */
    public void updatePopupWindow(List<?> list) {
        // Width is 75% of the screen, truncated. For example, 1080 px wide gives 810 px.
        mPopupWindow.setWidth(getWidth(mActivity, 0.75));
        mAdapter.setData(list);
        // A null list is treated like a short list and gets a wrapping height.
        if (list == null || (list.size() < MAX_COUNT_LIST_ITEM)) {
            mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        } else {
            // For example, a display 1920 px high gives a popup height of 960 px.
            mPopupWindow.setHeight(getHeight(mActivity, 0.5));
        }
    }

    private void updateSpinner(String str) {
        btnSpinner.setText(str);
    }

    private void updateInfo(String time, String content) {
        tvTime.setText(time);
        tvContent.setText(content);
    }

    private void updateInfoLayout(TyphoonTrueView trueView) {
        // The panel and its details are always expanded here. A null point leaves both texts
        // blank.
        showTyphoonInfo();
        if (trueView == null) {
            updateInfo("", "");
        } else {
            updateInfo(trueView.time, trueView.content);
        }
    }

    // ----------- END更新控件 -----------//
    // ----------- START显示/隐藏控件-----------//
    private void showTyphoonInfo() {
        layoutInfo.setVisibility(View.VISIBLE);
        showTyphoonContent();
    }

    private void showTyphoonContent() {
        layoutContent.setVisibility(View.VISIBLE);
        arrowDown.setVisibility(View.GONE);
        arrowUp.setVisibility(View.VISIBLE);
    }

    private void showPlayButton() {
        btnPlay.setVisibility(View.VISIBLE);
        btnPause.setVisibility(View.GONE);
    }

    private void showPauseButton() {
        btnPlay.setVisibility(View.GONE);
        btnPause.setVisibility(View.VISIBLE);
    }

    private void hideTyphoonInfo() {
        layoutInfo.setVisibility(View.GONE);
        hideTyphoonContent();
    }

    private void hideTyphoonContent() {
        arrowUp.setVisibility(View.GONE);
        arrowDown.setVisibility(View.VISIBLE);
        layoutContent.setVisibility(View.GONE);
    }

    /**
     * 取消选中某个台风并移除其路径
     */
    private void hideTyphoonPath(String code) {
        // Clears the adapter's checked state as well as the drawn path, so the list and the map
        // agree.
        mAdapter.setItemState(code, false);
        typhoonControl.hideTyphoonPath(code);
    }

    /**
     * 隐藏所有气泡
     */
    private void hideInfoWindow() {
        // Only markers currently on screen are visited when closing info windows.
        List<Marker> marksers = mAMap.getMapScreenMarkers();
        for (Marker m : marksers) {
            m.hideInfoWindow();
        }
    }

    /**
     * 切换为第一个选中的台风
     */
    private void showLastOfChecked() {
        // After an uncheck, focus goes to the first typhoon still checked and the camera fits the
        // drawn tracks. If none remain, the selector button and panel are reset.
        String firstCode = mAdapter.getFirstCheckedItemID();
        if (TextUtils.isEmpty(firstCode)) {
            // 如果没有选中的编码，则清空页面
            switchLocal(null);
        } else {
            TyphoonView tv = typhoonControl.getTyphoonView(firstCode);
            switchLocal(tv);
            // 缩放视野
            typhoonControl.autoZoomToSpan();
        }
    }

    /**
     * 选择最新台风
     */
    public void selectLast() {
        // With an empty list, a new list is requested instead of selecting, and no typhoon is
        // focused by this call.
        if (mAdapter.getCount() <= 0) {
            // 如果列表为空，则重新获取数据
            typhoonControl.requestTyphoonList();
        } else {
            PackTyphoonListRow data = (PackTyphoonListRow) mAdapter.getItem(0);
            // A first row without a code is treated as bad data: it shows a toast and closes the
            // activity.
            if (data == null || TextUtils.isEmpty(data.code)) {
                mActivity.showToast(mActivity.getString(R.string.error_data));
                mActivity.finish();
            } else {
                typhoonControl.showTyphoonPath(data.code, true);
            }
        }
    }

    /**
     * 切换到某个台风
     */
    public void switchLocal(TyphoonView tv) {
        // A null view clears the focus: localCode becomes empty, the selector shows the "none"
        // text, and the panel is hidden.
        if (tv == null) {
            localCode = "";
            resetSpinner();
            resetInfoLayout();

        } else {
            localCode = tv.code;
            // 设置状态选中
            setItemState(tv.code, true);
            updateSpinner(tv.name);
            // The panel shows the typhoon's last observed point.
            updateInfoLayout(tv.getLastTrueView());
        }
    }

    public void setOptimization(boolean optimize) {
        isOptimize = optimize;
    }

    // ----------- END显示/隐藏控件 -----------//
    // ----------- START常用方法-----------//
    public void setItemState(String code, Boolean isCheck) {
        mAdapter.setItemState(code, isCheck);
        // Example: checking the third typhoon makes the count 3, and the list closes.
        if (mAdapter.getCheckedCount() >= MAX_COUNT_SHOW_ITEM) {
            mPopupWindow.dismiss();
        }
    }

    public List<String> getAllCheckedTyphoonCode() {
        return mAdapter.getAllCheckedItem();
    }

    /**
     * A null activity gives 0. Otherwise it returns the given fraction of the display height,
     * truncated toward zero.
     */
    private int getHeight(Activity context, double heightRate) {
        int height = 0;
        if (context == null) {
            height = 0;
        } else {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager wm = context.getWindowManager();
            wm.getDefaultDisplay().getMetrics(metric);
            height = (int) (metric.heightPixels * heightRate);
        }
        return height;
    }

    /**
     * Same calculation as getHeight, applied to the display width.
     */
    private int getWidth(Activity context, double widthRate) {
        int width = 0;
        if (context == null) {
            width = 0;
        } else {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager wm = context.getWindowManager();
            wm.getDefaultDisplay().getMetrics(metric);
            width = (int) (metric.widthPixels * widthRate);
        }
        return width;
    }

    /**
     * 获取当前的经纬度值
     *
     * @return 当前位置，未定位时为null
     */
    public LatLng getLocationLatLng() {
        // Null when no fix is available; callers then show an error or skip the action.
        AMapLocation location = ToolZtqLocation.getInstance().getLocation();
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Negative indexes do nothing. Each step looks up the focused typhoon again, moves the camera
     * to the point, draws it and updates the panel. Index 0 also zooms to DEFAULT_ZOOM, while
     * later points only pan.
     */
    private void playTyphoon(int index) {
        if (index >= 0) {
            TyphoonView tv = typhoonControl.getTyphoonView(localCode);
            TyphoonTrueView trueView = tv.trueList.get(index);
            if (index == 0) {
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(trueView.truePoint.getPosition(),
                        DEFAULT_ZOOM));
            } else {
                mAMap.animateCamera(CameraUpdateFactory.changeLatLng(trueView.truePoint.getPosition()));
            }
            trueView.show(mAMap);
            updateInfoLayout(trueView);
            // Hides the previous point's wind circle, so only the newest point keeps one.
            if (index > 0) {
                // 将上一个对象的风圈图标隐藏掉
                trueView = tv.trueList.get(index - 1);
                trueView.hideWind();
            }
            // At the last point, the forecast is drawn and playback ends through clickPause.
            // Example with 3 points: index 0 now, 1 after 500 ms, 2 after 1000 ms, then the
            // forecast.
            if (index == tv.trueList.size() - 1) {
                tv.showForecast(mAMap);
                playEnd();
            } else {
                // 延时播放下一个点
                Message msg = new Message();
                msg.what = MSG_PLAY_NEXT_POINT;
                // 将下一个点的下标传过去
                msg.arg1 = index + 1;
                mHandler.sendMessageDelayed(msg, DELAY_TIME_POINT);
            }
        }
    }

    private void playEnd() {
        clickPause();
    }

    /**
     * Returns null if any argument is null. The icon is anchored at its centre, so the marker sits
     * exactly on the point.
     */
    private Marker addLocationMarker(FragmentActivity activity, AMap aMap,
                                     LatLng point) {
        Marker marker = null;
        if (activity != null && aMap != null && point != null) {
            // 添加当前位置图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_map_location);
            // The icon bitmap is redrawn through the matrix from ZtqImageTool, with filtering on,
            // before it is used for the marker.
            bitmap = BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(
                    bitmap.getBitmap(), 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(),
                    ZtqImageTool.getInstance().getMatrix(activity), true));
            MarkerOptions markerOption = new MarkerOptions().icon(bitmap)
                    .draggable(true).anchor(0.5f, 0.5f)
                    .position(point);
            marker = aMap.addMarker(markerOption);
        }
        return marker;
    }

    private boolean isPlaying() {
        // Pause-button visibility is the playing flag. showPauseButton sets it in clickPlay, and
        // showPlayButton and resetButton clear it.
        return btnPause.getVisibility() == View.VISIBLE ? true : false;
    }

    // ----------- END常用方法-----------//
}
