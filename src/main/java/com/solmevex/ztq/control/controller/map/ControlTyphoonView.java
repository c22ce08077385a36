/*
 * Loads typhoon data and draws it on an AMap: the current year's typhoon list, each typhoon's
 * observed and forecast path, the 24- and 48-hour warning lines, and the warning bill link. Each
 * request method fills a request pack and queues it with PcsDataDownload. The broadcast receiver
 * matches the finished pack's name, reads the response from PcsDataManager and hands it to a
 * receive method. The receive methods turn rows into marker, circle and polyline options and cache
 * the result in warnLine24/warnLine48 or typhoonMap, so later show calls redraw without another
 * request. registerReceiver must run before any request, or no response is ever handled. The class
 * also keeps a marker-ID-to-code map for getTyphoonCode, and one optional distance overlay between
 * a map point and a typhoon's latest position.
 */
package com.solmevex.ztq.control.controller.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.typhoon.PackTyphoonListDown;
import com.solmevex.lib_ztq_v3.model.net.typhoon.PackTyphoonListUp;
import com.solmevex.lib_ztq_v3.model.net.typhoon.PackTyphoonPathDown;
import com.solmevex.lib_ztq_v3.model.net.typhoon.PackTyphoonPathDown.PackTyphoonPathRow;
import com.solmevex.lib_ztq_v3.model.net.typhoon.PackTyphoonPathUp;
import com.solmevex.lib_ztq_v3.model.net.typhoon.PackTyphoonWarnBillDown;
import com.solmevex.lib_ztq_v3.model.net.typhoon.PackTyphoonWarnBillUp;
import com.solmevex.lib_ztq_v3.model.net.typhoon.PackTyphoonWarnLineDown;
import com.solmevex.lib_ztq_v3.model.net.typhoon.PackTyphoonWarnLineDown.PackTyphoonWarnLineRow;
import com.solmevex.lib_ztq_v3.model.net.typhoon.PackTyphoonWarnLineUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.FragmentActivityZtq;
import com.solmevex.ztq.view.myview.typhoon.DistanceView;
import com.solmevex.ztq.view.myview.typhoon.TyphoonForecastView;
import com.solmevex.ztq.view.myview.typhoon.TyphoonTrueView;
import com.solmevex.ztq.view.myview.typhoon.TyphoonView;
import com.solmevex.ztq.view.myview.typhoon.WarnLineView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 台风地图显示控制
 */
@SuppressLint("InflateParams")
public class ControlTyphoonView {
    /**
     * Log tag used by the receiver when a response is empty or arrives.
     */
    private final static String TAG = "Typhoon";

    /**
     * Owning map controller, called back to switch location, fill and select the typhoon list
     * popup, open the warning bill, report checked typhoons and the user location, and set its
     * optimization flag before camera moves.
     */
    private ControlMapTyphoon mapControl;

    private FragmentActivityZtq mActivity;
    private AMap mAMap;

    /**
     * Animation frames filled once in the constructor and shared by every typhoon centre marker
     * that addCentre creates.
     */
    private ArrayList<BitmapDescriptor> mListCentreBitmap; // 台风中心点Marker简易效果

    // 发送数据包
    private PackTyphoonWarnBillUp upPackTyphoonWarnBill = new PackTyphoonWarnBillUp();
    /**
     * The 24- and 48-hour lines use separate packs set to type 0 and 1, and the receiver tests
     * each pack's getName() in its own branch.
     */
    private PackTyphoonWarnLineUp upPackTyphoonWarnLine24 = new PackTyphoonWarnLineUp();
    private PackTyphoonWarnLineUp upPackTyphoonWarnLine48 = new PackTyphoonWarnLineUp();
    /**
     * Reused request packs: year and code are overwritten on each request, so after a second path
     * request the pack only holds the latest code.
     */
    private PackTyphoonListUp upPackTyphoonList = new PackTyphoonListUp();
    private PackTyphoonPathUp upPackTyphoonPath = new PackTyphoonPathUp();

    /**
     * Stays null until the first response arrives; showWarnLine24/48 use null to choose between
     * requesting and redrawing.
     */
    private WarnLineView warnLine24;// 24小时警戒线
    private WarnLineView warnLine48;// 48小时警戒线

    /**
     * Cache of built typhoons keyed by typhoon code, filled only by receiveTyphoonPath; a cache
     * miss in showTyphoonPath triggers a network request.
     */
    private Map<String, TyphoonView> typhoonMap = new HashMap<String, TyphoonView>();// 存放台风的显示信息对象

    /**
     * Keyed by marker ID with the typhoon code as value, which is what getTyphoonCode returns;
     * entries come from each shown typhoon's getMarkerIdMap and are removed by key on hide.
     */
    private Map<String, String> markerIDMap = new HashMap<String, String>();

    /**
     * Non-null exactly while a distance measurement is on the map; isMeasuring and
     * clearDistanceView depend on this.
     */
    private DistanceView distanceView;// 测量距离的View

    /**
     * Builds the centre animation frames here so they already exist when the first path response
     * creates centre markers.
     */
    public ControlTyphoonView(ControlMapTyphoon control,
			FragmentActivityZtq activity, AMap aMap) {
		mapControl = control;
		mActivity = activity;
		mAMap = aMap;
		initCentreList();
    }

    /**
     * Without this registration the handlers below never run, so no data is drawn and progress
     * dialogs shown by the list and path requests are never dismissed by this class.
     */
    public void registerReceiver() {
		if (mActivity != null) {
		    PcsDataBrocastReceiver.registerReceiver(mActivity, mReceiver);
		}
    }

    /**
     * Counterpart of registerReceiver; the activity null check matches the one used there.
     */
    public void unregisterReceiver() {
		if (mActivity != null) {
		    PcsDataBrocastReceiver.unregisterReceiver(mActivity, mReceiver);
		}
    }

    /**
     * 显示两条警戒线
     */
    public void showWarnLine() {
		// Each line is handled on its own: a cached line is redrawn and a missing one is
		// requested, so one can already be shown while the other is still loading.
		showWarnLine24();
		showWarnLine48();
    }

    /**
     * Only the first call hits the network; receiveWarnLine24 stores the view and shows it, and
     * later calls just add it to the map again.
     */
    private void showWarnLine24() {
		if (warnLine24 == null) {
		    requestWarnLine24();
		} else {
		    warnLine24.show(mAMap);
		}
    }

    private void showWarnLine48() {
		if (warnLine48 == null) {
		    requestWarnLine48();
		} else {
		    warnLine48.show(mAMap);
		}

    }

    /**
     * 显示测量距离的信息
     * 
     * @param typhoonCode
     *                台风代码
     * @param latLng
     *                地图中心点的坐标
     */
    public void showDistance(String typhoonCode, LatLng latLng) {
		// An empty code or a missing centre point ends the call without touching the camera or the
		// current measurement.
		if (TextUtils.isEmpty(typhoonCode) || latLng == null) {
		    return;
		}

		// The typhoon must already be in typhoonMap; its position is taken from the marker of the
		// last observed point, the latest known centre.
		TyphoonView typhoonView = getTyphoonView(typhoonCode);
		LatLng typhoonLatLng = typhoonView.getLastTrueView().truePoint
			.getPosition();

		// The list always has two points, so autoZoomToSpan will fit the camera to both ends of
		// the measured line.
		List<LatLng> list = new ArrayList<LatLng>();
		list.add(latLng);// 地图上的中心点
		list.add(typhoonLatLng);// 台风的中心点
		
		mapControl.setOptimization(true);
		//处理好两个点放入到缩放中心
		autoZoomToSpan(list);

		// 显示测量距离
		distanceView = addDistanceView(mAMap, latLng, typhoonLatLng,
			typhoonView.simpleName);
    }
    

	/**
     * 显示指定台风的轨迹
     * 
     * @param typhoonCode
     *                台风代码
     */
    public void showTyphoonPath(String typhoonCode, Boolean isNecessaryZoom) {
		// Empty codes are ignored, so no request or progress dialog is started for them.
		if (TextUtils.isEmpty(typhoonCode)) {
		    return;
		}

		// On a cache miss the path is requested; receiveTyphoonPath later stores it and calls this
		// method again with isNecessaryZoom true.
		TyphoonView typhoonView = typhoonMap.get(typhoonCode);
		if (typhoonView == null) {
		    requestTyphoonPath(typhoonCode);
		} else {
		    // 特殊处理的切换显示
		    mapControl.switchLocal(typhoonView);
		    // The Boolean is unboxed here, so callers must not pass null. True fits all checked
		    // typhoons plus the user location; false only pans to the latest observed point and
		    // keeps the zoom.
		    if (isNecessaryZoom) {
				autoZoomToSpan();
		    } else {
				LatLng latLng = typhoonView.getLastTrueView().truePoint
					.getPosition();
				mAMap.animateCamera(CameraUpdateFactory
					.changeLatLng(latLng));
		    }

		    // After drawing, the typhoon's marker IDs are merged into markerIDMap so
		    // getTyphoonCode can map those markers back to this code.
		    typhoonView.show(mAMap);

		    addMarkerID(typhoonView.getMarkerIdMap());
		}
    }

    /**
     * 隐藏指定台风的轨迹
     * 
     * @param typhoonCode
     *                台风代码
     */
    public void hideTyphoonPath(String typhoonCode) {
		// Empty codes are ignored; a non-empty code is expected to be cached already, since the
		// view is used without a null check.
		if (TextUtils.isEmpty(typhoonCode)) {
		    return;
		}

		// 隐藏
		TyphoonView typhoonView = typhoonMap.get(typhoonCode);
		typhoonView.hide();
		
		// Only this typhoon's marker IDs are dropped, so other visible typhoons still resolve
		// through getTyphoonCode.
		removeMarkerID(typhoonView.getMarkerIdMap());
    }

    /**
     * 初始化台风中心点旋转效果图
     */
    private void initCentreList() {
		// The nine frames are added in numbered order, which is the order addCentre's animated
		// marker cycles through them.
		mListCentreBitmap = new ArrayList<BitmapDescriptor>();
		// 设置图片连续旋转
		mListCentreBitmap.add(BitmapDescriptorFactory
			.fromResource(R.drawable.ic_typhoon_centre_1));
		mListCentreBitmap.add(BitmapDescriptorFactory
			.fromResource(R.drawable.ic_typhoon_centre_2));
		mListCentreBitmap.add(BitmapDescriptorFactory
			.fromResource(R.drawable.ic_typhoon_centre_3));
		mListCentreBitmap.add(BitmapDescriptorFactory
            .fromResource(R.drawable.ic_typhoon_centre_4));
        mListCentreBitmap.add(BitmapDescriptorFactory
            .fromResource(R.drawable.ic_typhoon_centre_5));
        mListCentreBitmap.add(BitmapDescriptorFactory
            .fromResource(R.drawable.ic_typhoon_centre_6));
        mListCentreBitmap.add(BitmapDescriptorFactory
            .fromResource(R.drawable.ic_typhoon_centre_7));
        mListCentreBitmap.add(BitmapDescriptorFactory
            .fromResource(R.drawable.ic_typhoon_centre_8));
        mListCentreBitmap.add(BitmapDescriptorFactory
            .fromResource(R.drawable.ic_typhoon_centre_9));
    }

    /**
     * 请求24小时警戒线数据
     */
    private void requestWarnLine24() {
		// Type 0 marks this as the 24-hour line request; the result is handled by
		// receiveWarnLine24.
		upPackTyphoonWarnLine24.warn_line_type = 0;
		PcsDataDownload.addDownload(upPackTyphoonWarnLine24);
    }

    /**
     * 请求48小时警戒线数据
     */
    private void requestWarnLine48() {
		// Type 1 marks this as the 48-hour line request; the result is handled by
		// receiveWarnLine48.
		upPackTyphoonWarnLine48.warn_line_type = 1;
		PcsDataDownload.addDownload(upPackTyphoonWarnLine48);
    }

    /**
     * 请求指定台风的警报单数据
     */
    public void requestTyphoonWarnBill(String code) {
		// Unlike the list and path requests, no progress dialog is shown here, although the
		// receiver's bill branch dismisses one.
		upPackTyphoonWarnBill.code = code;
		PcsDataDownload.addDownload(upPackTyphoonWarnBill);
    }

    /**
     * 请求当年台风列表数据
     */
    public void requestTyphoonList() {
		// The dialog is dismissed by the receiver's list branch whether the response succeeds or
		// fails.
		mActivity.showProgressDialog();
		// The year is taken from the device clock as a full numeric year string, so only the
		// current year's typhoons are listed.
		Time time = new Time();
		time.setToNow();
		upPackTyphoonList.year = String.valueOf(time.year);
		PcsDataDownload.addDownload(upPackTyphoonList);
    }

    /**
     * 请求指定台风的轨迹数据
     * 
     * @param code
     */
    private void requestTyphoonPath(String code) {
		// Called only on a typhoonMap miss; the receiver's path branch dismisses this dialog.
		mActivity.showProgressDialog();
		upPackTyphoonPath.code = code;
		PcsDataDownload.addDownload(upPackTyphoonPath);
    }
    
    /**
     * 接收台风警报单数据
     * 
     * @param packTyphoonWarnBillDown
     */
    private void receiveWarnBill(PackTyphoonWarnBillDown packTyphoonWarnBillDown) {
    	// Only the bill URL is used; opening it is left to the map controller.
    	mapControl.openWarnBill(packTyphoonWarnBillDown.url);
    }

    /**
     * 接收24小时警戒线数据
     * 
     * @param packTyphoonWarnLineDown
     */
    private void receiveWarnLine24(
	    PackTyphoonWarnLineDown packTyphoonWarnLineDown) {
		// Storing the view before showing it means later showWarnLine24 calls redraw this instance
		// instead of requesting again.
		warnLine24 = new WarnLineView();
		warnLine24.warnMarker = addWarnMarker(packTyphoonWarnLineDown);
		warnLine24.lineList = addWarnLineOptions(packTyphoonWarnLineDown);
		warnLine24.show(mAMap);
    }

    /**
     * 接收48小时警戒线数据
     * 
     * @param packTyphoonWarnLineDown
     */
    private void receiveWarnLine48(
	    PackTyphoonWarnLineDown packTyphoonWarnLineDown) {
		// Same steps as the 24-hour line, stored in warnLine48.
		warnLine48 = new WarnLineView();
		warnLine48.warnMarker = addWarnMarker(packTyphoonWarnLineDown);
		warnLine48.lineList = addWarnLineOptions(packTyphoonWarnLineDown);
		warnLine48.show(mAMap);
    }

    /**
     * 接收台风列表数据
     * 
     * @param packTyphoonListDown
     */
    private void receiveTyphoonList(PackTyphoonListDown packTyphoonListDown) {
		// The popup gets the whole list first, then the controller selects its last entry.
		mapControl.updatePopupWindow(packTyphoonListDown.list);
		//默认选中最后一个
        mapControl.selectLast();
    }

    /**
     * 接收台风轨迹数据
     * 
     * @param packTyphoonPathDown
     */
    private void receiveTyphoonPath(PackTyphoonPathDown packTyphoonPathDown) {
		// addTyphoonView returns null only for a null activity, map or pack; the receiver has
		// already rejected a null pack.
		TyphoonView typhoonView = addTyphoonView(mActivity, mAMap,
			packTyphoonPathDown);
		// Caching before the show call matters: showTyphoonPath looks the code up again, and
		// without this entry it would send another request.
		typhoonMap.put(packTyphoonPathDown.code, typhoonView);
		// 接收完数据后显示出来
		this.showTyphoonPath(packTyphoonPathDown.code, true);
    }

    /**
     * 生成警报等级的MarkerOption
     * 
     * @param packTyphoonWarnLineDown
     * @return 警戒线的Marker
     */
    private MarkerOptions addWarnMarker(
	    PackTyphoonWarnLineDown packTyphoonWarnLineDown) {
		// The color string must be something Color.parseColor accepts, such as "#RRGGBB", or it
		// throws IllegalArgumentException.
		if (packTyphoonWarnLineDown == null) {
		    return null;
		}
	
		// 从自定义View初始化图片
		int color = Color.parseColor(packTyphoonWarnLineDown.color);
		BitmapDescriptor descriptor = getBitmapDescriptor(mActivity, color,
			packTyphoonWarnLineDown.text);
	
		// The label bitmap is centred on the text coordinates sent with the line, not on any line
		// vertex.
		MarkerOptions markerOptions = new MarkerOptions()
			.position(new LatLng(packTyphoonWarnLineDown.textLatitude,
				packTyphoonWarnLineDown.textLongitude))
			.icon(descriptor).anchor(0.5f, 0.5f);
	
		return markerOptions;
    }

    /**
     * 生成警戒线的PolyLine
     * 
     * @return 警戒线的PolyLine
     */
    private List<PolylineOptions> addWarnLineOptions(
	    PackTyphoonWarnLineDown packTyphoonWarnLineDown) {
		if (packTyphoonWarnLineDown == null) {
		    return null;
		}
	
		List<PolylineOptions> list = new ArrayList<PolylineOptions>();
		// n key points give n-1 two-point segments, e.g. 4 points give 3 polylines; 0 or 1 point
		// gives an empty list, not null.
		if (packTyphoonWarnLineDown.list.size() > 1) {// 关键点大于1时生成警戒线
		    int color = Color.parseColor(packTyphoonWarnLineDown.color);
	
		    for (int i = 1; i < packTyphoonWarnLineDown.list.size(); i++) {
		
				PackTyphoonWarnLineRow currItem = packTyphoonWarnLineDown.list.get(i);
				PackTyphoonWarnLineRow prevItem = packTyphoonWarnLineDown.list.get(i - 1);
			
				LatLng currPoint = new LatLng(currItem.latitude, currItem.longitude);
				LatLng prevPoint = new LatLng(prevItem.latitude, prevItem.longitude);
			
				// zIndex 0 keeps the warning lines below every typhoon marker (path points 1,
				// centre 2, latest point 3).
				PolylineOptions options = new PolylineOptions().add(prevPoint)
					.add(currPoint).width(3f) // 设置线条宽度
					.geodesic(false)// 不使用大地曲线
					.color(color)// 设置线条颜色
					.setDottedLine(false)// 设置绘制线段为实线
					.zIndex(0f);// 设置绘制线段层级
			
				list.add(options);
		    }
		}
	
		return list;
    }

    /**
     * 实例化台风对象,并且把实况信息显示到圆点的Marker中
     * 
     * @param context
     *                以便获取资源
     * 
     * @return 台风对象
     */
    private TyphoonView addTyphoonView(Context context, AMap aMap,
	    PackTyphoonPathDown packTyphoonPathDown) {
		// A null argument yields a null view, which receiveTyphoonPath would still cache under the
		// code.
		if (context == null || aMap == null || packTyphoonPathDown == null) {
		    return null;
		}
	
		TyphoonView typhoonView = new TyphoonView();
		typhoonView.code = packTyphoonPathDown.code;
		typhoonView.name = packTyphoonPathDown.name;
		typhoonView.simpleName = packTyphoonPathDown.simpleName;
		// Observed points come from ful_points; the three forecast tracks are dotted_points (red,
		// with time labels), dotted_1_points (black) and dotted_2_points (blue), the last two
		// without labels.
		typhoonView.trueList = addTyphoonTrueView(context,
			packTyphoonPathDown.ful_points, packTyphoonPathDown.code);
		typhoonView.forecast1List = addTyphoonForecastView(
			packTyphoonPathDown.dotted_points, Color.RED, true);
		typhoonView.forecast2List = addTyphoonForecastView(
			packTyphoonPathDown.dotted_1_points, Color.BLACK, false);
		typhoonView.forecast3List = addTyphoonForecastView(
			packTyphoonPathDown.dotted_2_points, Color.BLUE, false);
	
		return typhoonView;
    }

    /**
     * 实况路径用的
     * 
     * @param context
     * @param list
     * @param code
     *                台风编号
     * @return
     */
    private List<TyphoonTrueView> addTyphoonTrueView(Context context,
	    List<PackTyphoonPathRow> list, String code) {
		// A null list yields null, while an empty list yields an empty list.
		if (context == null || list == null) {
		    return null;
		}
	
		List<TyphoonTrueView> trueViewList = new ArrayList<TyphoonTrueView>();
		if (list.size() > 0) {
		    for (int i = 0; i < list.size(); i++) {
			
			PackTyphoonPathRow item = list.get(i);
	
			// getLatLng clamps the coordinates, so a point exactly on the 180° meridian still gets
			// a usable position.
			LatLng nowLatLng = this.getLatLng(item);
			String title = this.getTyphoonTime(item); // 时间
			String content = this.getTyphoonContent(item); // 内容
	
			// 最后台风点的样式与非最后的点的样式不一样
			MarkerOptions msMarker;
			// The newest point gets the labelled icon showing the code's last two characters;
			// earlier points get an icon chosen by wind level.
			if (i == list.size() - 1) {
			    msMarker = addPathMarkerLast(nowLatLng, context, code, item,
				    title, content);
			} else {
			    msMarker = addPathMarkerSmart(nowLatLng, item, title, content);
			}
	
			// A row is skipped only when its marker options are null, which the builders return
			// only for a null position or context.
			if (msMarker != null) {
			    TyphoonTrueView trueView = new TyphoonTrueView();
			    trueView.truePoint = msMarker;
			    trueView.time = title;
			    trueView.content = content;
			    // Every kept point gets a centre animation and 7/10-level wind circles, so any
			    // point can later show its wind area.
			    trueView.windCenter = addCentre(nowLatLng, title,content);
			    trueView.windSevenOptions = addPower7(nowLatLng, item);
			    trueView.windTenOptions = addPower10(nowLatLng, item);
			    // The first point has no line; each later point carries the red segment back to
			    // the previous row.
			    if (i > 0) {
					LatLng preLatLng = getLatLng(list.get(i - 1));
					trueView.trueLineOptions = addTrueLine(nowLatLng,preLatLng);
			    }
			    // 非最后的点初始隐藏风圈
			    if (i < list.size() - 1) {
			    	trueView.hideWind();
			    }
			    trueViewList.add(trueView);
			}
	
		    }
		}
	
		return trueViewList;
    }

    /**
     * 实例化预测台风的路线
     * 
     * @param list
     * @param color
     *                显示的颜色
     * @param isKeepDraw
     *                是否显示预测时间点
     */
    private List<TyphoonForecastView> addTyphoonForecastView(
	    List<PackTyphoonPathRow> list, int color, boolean isKeepDraw) {
		// A null track gives a null list; otherwise there is one view per row, even for a
		// single-row track.
		if (list == null) {
		    return null;
		}
	
		List<TyphoonForecastView> forecastViewList = new ArrayList<TyphoonForecastView>();
		for (int i = 0; i < list.size(); i++) {
			TyphoonForecastView forecastView = new TyphoonForecastView();
			
			PackTyphoonPathRow item = list.get(i);
			// Only the red primary track gets time label markers.
			if (isKeepDraw) {// 是否显示路径的点
			    forecastView.timeOptions = addForecastMarker(item, color);
			}
			
			// As with observed points, segment i joins row i to row i-1, so the first forecast
			// point has no line.
			if (i > 0) {
			    forecastView.lineOptions = addForecastLine(item,
				    list.get(i - 1), color);
			}
			
			forecastViewList.add(forecastView);
		}
		return forecastViewList;
    }

    /**
     * 绘制最后一个台风点的Marker，因为他的样式不一样所以单独处理
     * 
     * @param latLng
     * @param context
     * @param code
     * @param item
     * @param title
     * @param content
     * @return
     */
    private MarkerOptions addPathMarkerLast(LatLng latLng, Context context,
	    String code, PackTyphoonPathRow item, String title, String content) {
		// A null context also gives null, because the icon is built by inflating a layout.
		if (latLng == null || context == null) {
		    return null;
		}
	
		// zIndex 3 puts the latest point above the centre animation (2) and the ordinary path
		// points (1).
		MarkerOptions markerOptions = new MarkerOptions().position(latLng)
			.icon(getMarkerIconLast(context, code, item)).anchor(0.5f, 0.5f)
			.title(title).snippet(content).zIndex(3f);
	
		return markerOptions;
    }

    /**
     * 产生台风路径点的Marker
     * 
     * @param latLng
     * @param item
     * @param title
     * @param snippet
     * @return
     */
    private MarkerOptions addPathMarkerSmart(LatLng latLng, PackTyphoonPathRow item,String title, String snippet) {
		// A null position gives no marker, and addTyphoonTrueView then drops the whole row.
		if (latLng == null) {
		    return null;
		}
	
		// 自动处理180度问题
		if (latLng.longitude >= 180) {
		    latLng = new LatLng(latLng.latitude, 179.99);
		}
	
		MarkerOptions markerOptions = new MarkerOptions()
			.position(latLng)
			.icon(getMarkerIconSmart(item))
			.anchor(0.5f, 0.5f) // 设置Marker的锚点为图片中央
			.title(title).snippet(snippet).zIndex(1f); // 设置Marker层级
	
		return markerOptions;
    }

    /**
     * 台风中心动画
     * 
     * @param latLng
     * @param timeStr
     *                台风时间，精确到小时
     * @param windCenter
     *                台风详细信息
     */
    private MarkerOptions addCentre(LatLng latLng, String timeStr,String windCenter) {
		if (latLng == null) {
		    return null;
		}
	
		// The shared frame list is given as multiple icons, so the marker cycles through the
		// rotation frames.
		MarkerOptions options = new MarkerOptions().position(latLng)
			.icons(mListCentreBitmap) // 设置多张图片
			.anchor(0.5f, 0.5f).period(5) // 设置旋转图片速度
			.title(timeStr).snippet(windCenter).zIndex(2f);
	
		return options;
    }

    /**
     * 台风七级强风圈面
     * 
     * @param latLng
     * @param item
     * @return
     */
    private CircleOptions addPower7(LatLng latLng, PackTyphoonPathRow item) {
		// An empty radius means no 7-level circle. Otherwise the value is taken as kilometres and
		// converted to metres, e.g. "250" gives 250000; a non-numeric value throws
		// NumberFormatException.
		if (latLng == null || item == null || TextUtils.isEmpty(item.wind_power_7)) {
		    return null;
		}
	
		CircleOptions circleOptions = new CircleOptions()
			.center(latLng)// 设置圆心
			.radius(Float.parseFloat(item.wind_power_7) * 1000)// 设置半径
			.strokeColor(Color.TRANSPARENT) // 设置线条颜色
			.fillColor(Color.parseColor("#A0ADD66C")).// 设置填充颜色
			strokeWidth(0); // 设置线条宽度
	
		return circleOptions;
    }

    /**
     * 台风十级强风圈面
     * 
     * @param latLng
     * @param item
     * @return
     */
    private CircleOptions addPower10(LatLng latLng, PackTyphoonPathRow item) {
		// Same handling as the 7-level circle, using the 10-level radius.
		if (latLng == null || item == null
			|| TextUtils.isEmpty(item.wind_power_10)) {
		    return null;
		}
	
		CircleOptions circleOptions = new CircleOptions()
			.center(latLng)// 设置圆心
			.radius(Float.parseFloat(item.wind_power_10) * 1000)// 设置半径
			.strokeColor(Color.TRANSPARENT) // 设置线条颜色
			.fillColor(Color.parseColor("#A037D14D")).// 设置填充颜色
			strokeWidth(0); // 设置线条宽度
	
		return circleOptions;
    }

    /**
     * 台风实况路径
     * 
     * @param preLatLng
     * @param nowLatLng
     * @return
     */
    private PolylineOptions addTrueLine(LatLng nowLatLng, LatLng preLatLng) {
		// Observed segments are solid red and 4 wide, heavier than the 3-wide dotted forecast
		// lines.
		if (nowLatLng == null || preLatLng == null) {
		    return null;
		}
	
		PolylineOptions options = new PolylineOptions()
			.add(nowLatLng)// 点一
			.add(preLatLng)// 点二
			.width(4) // 设置线条宽度
			.color(Color.RED)// 设置线条颜色
			.setDottedLine(false); // 设置绘制线段为实线
	
		return options;
    }

    /**
     * 产生台风的预测路径
     * 
     * @param currItem
     *                当前预测点
     * @param prevItem
     *                之前的预测点
     * @param color
     *                颜色
     * @return 预测台风的路线
     */
    private PolylineOptions addForecastLine(PackTyphoonPathRow currItem,PackTyphoonPathRow prevItem, int color) {
		if (currItem == null || prevItem == null) {
		    return null;
		}
		
		// Forecast coordinates are parsed directly, without the clamping getLatLng applies, and
		// non-numeric strings throw NumberFormatException.
		double wd = Double.parseDouble(currItem.latitude);
		double jd = Double.parseDouble(currItem.longitude);
		LatLng currPoint = new LatLng(wd, jd);
		wd = Double.parseDouble(prevItem.latitude);
		jd = Double.parseDouble(prevItem.longitude);
		LatLng prevPoint = new LatLng(wd, jd);
	
		// Each forecast segment is dashed in its track's color, which keeps it distinct from the
		// solid observed path.
		PolylineOptions options = new PolylineOptions().add(currPoint)
			.add(prevPoint).width(3f) // 设置线条宽度
			.color(color)// 设置线条颜色
			.setDottedLine(true); // 设置绘制线段为虚线
	
		return options;
    }

    /**
     * 生成预测时间的Marker选项
     * 
     * @param item
     * @param color
     *                字体、线、关键点颜色
     * @return 预测时间的Marker
     */
    private MarkerOptions addForecastMarker(PackTyphoonPathRow item, int color) {
		if (item == null) {
		    return null;
		}
	
		// 绘制Marker点
		TextView textView = new TextView(mActivity);
		textView.setText(item.time);
		textView.setTextColor(color);
		textView.setTextSize(7f);
		textView.setPadding(3, 3, 3, 3);
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	
		BitmapDescriptor db = BitmapDescriptorFactory.fromView(textView);
	
		double wd = Double.parseDouble(item.latitude);
		double jd = Double.parseDouble(item.longitude);
		LatLng point = new LatLng(wd, jd);
	
		MarkerOptions options = new MarkerOptions().position(point).icon(db) // 加载图片
			.anchor(0.5f, 0.5f);
	
		return options;
    }

    /**
     * 添加显示台风距离相关的组合对象
     * 
     * @param aMap
     * @param point1
     *                第一个点的坐标
     * @param point2
     *                第二个点的坐标
     * @param typhoonName
     *                台风名
     * @return 组合对象（中心点信息框，线段）
     */
    private DistanceView addDistanceView(AMap aMap, LatLng point1,LatLng point2, String typhoonName) {
	
		// Any null argument means no measurement, and showDistance then stores null in
		// distanceView.
		if (aMap == null || point1 == null || point2 == null) {
		    return null;
		}
	
		LatLng center = getMiddlePoint(point1, point2);
		// calculateLineDistance gives metres, which addDistanceMarker converts to whole
		// kilometres.
		float distance = AMapUtils.calculateLineDistance(point1, point2);
	
		DistanceView distanceView = new DistanceView();
		// The info window is opened at once so the title and distance are visible without a tap.
		distanceView.center = addDistanceMarker(aMap, center, typhoonName,distance);
		if (distanceView.center != null) {
		    distanceView.center.showInfoWindow();
		}
	
		distanceView.line = addDistanceLine(aMap, point1, point2);
	
		return distanceView;
    }

    /**
     * 添加显示相关信息的Marker
     * 
     * @param aMap
     * @param center
     *                测量距离的中心点
     * @param typhoonName
     *                台风名
     * @param distance
     *                距离
     * @return InfoWindowMarker
     */
    private Marker addDistanceMarker(AMap aMap, LatLng center,String typhoonName, float distance) {
		if (aMap == null || center == null) {
		    return null;
		}
	
		// Kilometres are cut down, not rounded: 123456.7 m becomes "123公里".
		MarkerOptions options = new MarkerOptions()
			.position(center) // 设置Marker位置
			.title("您距离" + typhoonName + "台风中心") // 设置Marker的Title显示的内容
			.snippet(((int) (distance / 1000)) + "公里") // 设置Marker的Snippet的内容
			.icon(BitmapDescriptorFactory // 设置标注
				.fromResource(R.drawable.ic_alpha_point));
	
		// Unlike the option builders above, this adds the marker to the map straight away;
		// DistanceView.remove is what takes it off.
		Marker marker = aMap.addMarker(options);
	
		return marker;
    }

    /**
     * 添加测量距离的线段
     * 
     * @param aMap
     * @param point1
     *                第一个点的坐标
     * @param point2
     *                第二个点的坐标
     * @return 线段对象
     */
    private Polyline addDistanceLine(AMap aMap, LatLng point1, LatLng point2) {
		// The gray line is also added at once, so the line and the centre marker are always
		// removed together through DistanceView.
		if (aMap == null || point1 == null || point2 == null) {
		    return null;
		}
	
		PolylineOptions po = new PolylineOptions().add(point1).add(point2)// 添加线段起点和终点
			.width(3f) // 设置线条宽度
			.geodesic(false)// 不使用大地曲线
			.color(Color.GRAY)// 设置线条颜色
			.setDottedLine(false); // 设置绘制线段为实线
	
		Polyline polyline = aMap.addPolyline(po);
	
		return polyline;
    }

    /**
     * putAll overwrites the code for an ID that is already present.
     */
    private void addMarkerID(Map<String, String> markerIDMap) {
		this.markerIDMap.putAll(markerIDMap);
    }
    
    /**
     * Removal is by key only, so an ID now mapped to another typhoon would also be dropped.
     */
    private void removeMarkerID(Map<String, String> markerIDMap) {
		// 删除Map中指定的ID
		Set<String> idSet = markerIDMap.keySet();
		for (String id : idSet) {
		    this.markerIDMap.remove(id);
		}
    }

    /**
     * 初始化警戒线中的文字背景
     * 
     * @param context
     * @param color
     *                颜色
     * @param content
     *                文字内容
     * @return
     */
    @SuppressLint("InflateParams")
    private BitmapDescriptor getBitmapDescriptor(Context context, int color,
	    String content) {
		// With a null context no view is inflated and the marker gets a null icon.
		BitmapDescriptor bitmapDescriptor = null;
	
		if (context != null) {
		    // The layout is inflated without a parent because it is only rendered to a bitmap.
		    View view = LayoutInflater.from(context).inflate(
			    R.layout.layout_typhoon_warn_text, null);
	
		    TextView tv_content = (TextView) view
			    .findViewById(R.id.text_view);
		    tv_content.setTextColor(color);
		    tv_content.setText(content);
	
		    bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
		}
	
		return bitmapDescriptor;
    }

    /** 获取台风路径的经纬度坐标 **/
	private LatLng getLatLng(PackTyphoonPathDown.PackTyphoonPathRow item) {
		// Latitude is clamped to [-90, 90] and longitude pulled inside (-180, 180), e.g. 180.5
		// becomes 179.9999 and -180 becomes -179.9999; a null row gives null.
		LatLng markerLatLng = null;

		if (item != null) {
			double wd = Double.parseDouble(item.latitude);
			if (wd < -90) {
				wd = -90;
			} else if (wd > 90) {
				wd = 90;
			}
			double jd = Double.parseDouble(item.longitude);
			// 自动处理180度问题
			if (jd <= -180) {
				jd = -179.9999;
			} else if (jd >= 180) {
				jd = 179.9999;
			}
			markerLatLng = new LatLng(wd, jd);
		}

		return markerLatLng;
	}

    /**
     * 台风时间
     * 
     * @param item
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    private String getTyphoonTime(PackTyphoonPathDown.PackTyphoonPathRow item) {
		// The prefix is always returned; if item.time does not parse as MMddHH, the stack trace is
		// printed and only the prefix remains.
		String content = "时间：";
	
		if (item != null) {
		    // Six-digit month-day-hour input is rewritten as localized month, day and hour labels;
		    // the year is not shown.
		    SimpleDateFormat inputDateFormat = new SimpleDateFormat("MMddHH");
		    SimpleDateFormat outputDateFormat = new SimpleDateFormat(
			    "MM月dd日 HH时");
	
		    try {
			content += outputDateFormat
				.format(inputDateFormat.parse(item.time));
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	
		return content;
    }

    /**
     * 获取台风路径经纬度、风速、气压及风力等级的字符串
     * 
     * @param item
     * @return
     */
    private String getTyphoonContent(PackTyphoonPathDown.PackTyphoonPathRow item) {
		String content = "";
	
		if (item != null) {
		    // Units are added to every value except the moving speed, which is shown as sent.
		    String fsMaxUnit = "m/s";
		    String qyUnit = "hPa";
		    String flUnit = "级";
		    String fl_7Unit = "km";
		    String fl_10Unit = "km";
	
		    StringBuffer sb = new StringBuffer();
		    // Values are printed as received strings, so a point's text shows its original
		    // longitude even when its marker position was clamped.
		    sb.append("经度：").append(item.longitude).append(" ")
			    .append("纬度：").append(item.latitude);
		    sb.append("\n").append("移动时速：").append(item.wind_speed);
		    sb.append("\n").append("最大风速：").append(item.wind_speed_max)
			    .append(fsMaxUnit);
		    sb.append("\n").append("中心气压：").append(item.air_pressure)
			    .append(qyUnit);
		    sb.append("\n").append("中心风力：").append(item.wind_power_center)
			    .append(flUnit);
		    sb.append("\n").append("七级风圈半径：").append(item.wind_power_7)
			    .append(fl_7Unit);
		    sb.append("\n").append("十级风圈半径：").append(item.wind_power_10)
			    .append(fl_10Unit);
	
		    content = sb.toString();
		}
	
		return content;
    }

    /**
     * 非最后台风点的图标
     * 
     * @param item
     * @return
     */
    private BitmapDescriptor getMarkerIconSmart(PackTyphoonPathRow item) {
		BitmapDescriptor descriptor = null;
	
		if (item != null) {
		    // The center wind level must be an integer string, or Integer.valueOf throws
		    // NumberFormatException.
		    int fl = Integer.valueOf(item.wind_power_center);
	
		    // Levels share icons in pairs, e.g. 9 uses the 8-9 icon; any level outside 6 to 15,
		    // below or above, falls to the default icon.
		    switch (fl) {
		    case 6:
		    case 7:
			descriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_typhoon_s_6_7);
			break;
		    case 8:
		    case 9:
			descriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_typhoon_s_8_9);
			break;
		    case 10:
		    case 11:
			descriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_typhoon_s_10_11);
			break;
		    case 12:
		    case 13:
			descriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_typhoon_s_12_13);
			break;
		    case 14:
		    case 15:
			descriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_typhoon_s_14_15);
			break;
		    default: // 其余等级
			descriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_typhoon_s_16_);
			break;
		    }
		}
	
		return descriptor;
    }

    /**
     * 最后台风点的图标
     * 
     * @param context
     * @param code
     *                台风编号
     * @param item
     * @return
     */
    private BitmapDescriptor getMarkerIconLast(Context context, String code,
	    PackTyphoonPathDown.PackTyphoonPathRow item) {
		BitmapDescriptor descriptor = null;
	
		if (context != null && item != null) {
		    View view = LayoutInflater.from(context).inflate(
			    R.layout.view_typhoon_point, null);
	
		    TextView tv = (TextView) view.findViewById(R.id.tv);
		    // Only the last two characters of the code are shown, e.g. "1905" becomes "05"; a
		    // shorter code is shown in full.
		    tv.setText(code.length() >= 2 ? code.substring(code.length() - 2)
			    : code);
		    ImageView imageView = (ImageView) view.findViewById(R.id.image);
		    imageView.setImageResource(R.drawable.icon_typhoon_last);
	
		    descriptor = BitmapDescriptorFactory.fromView(view);
		}
	
		return descriptor;
    }

    /**
     * 计算指定的两个点的中间点
     * 
     * @param latLng_1
     *                第一个点的经纬度
     * @param latLng_2
     *                第二个点的经纬度
     * @return LatLng 两个点之间的中间点
     */
    private LatLng getMiddlePoint(LatLng latLng_1, LatLng latLng_2) {
		// Half the gap added to the smaller value is the plain average, e.g. (20, 110) and (30,
		// 120) give (25, 115).
		double latTemp = Math.abs(latLng_1.latitude - latLng_2.latitude) / 2;
		double lngTemp = Math.abs(latLng_1.longitude - latLng_2.longitude) / 2;
	
		if (latLng_1.latitude < latLng_2.latitude) {
		    latTemp += latLng_1.latitude;
		} else {
		    latTemp += latLng_2.latitude;
		}
	
		if (latLng_1.longitude < latLng_2.longitude) {
		    lngTemp += latLng_1.longitude;
		} else {
		    lngTemp += latLng_2.longitude;
		}
	
		return new LatLng(latTemp, lngTemp);
    }

    /**
     * 获取指定MarkerID对应台风的编号
     * 
     * @param markerID
     *                Marker的ID
     * @return 台风编号
     */
    public String getTyphoonCode(String markerID) {
    	// Returns null for a marker ID that no shown typhoon contributed.
    	return markerIDMap.get(markerID);
    }
    
    /**
     * 获取指定编码的台风对象
     * 
     * @param code
     *                台风编号
     * @return 台风对象
     */
    public TyphoonView getTyphoonView(String code) {
    	return typhoonMap.get(code);
    }

    /**
     * 功能描述：把所有已经显示的Marker放到同一个页面上 </br>
     */
    public void autoZoomToSpan() {
        // Gathers every observed point of every checked typhoon, plus the user location when
        // known, into one camera fit.
        List<LatLng> latLngList = new ArrayList<LatLng>();
		
        // 1.得到所有选中的台风编码
        List<String> list = mapControl.getAllCheckedTyphoonCode();
        for (String code : list) {
        	// 获取指定台风对应的所有台风点的坐标
            List<LatLng> trueLatLngList = typhoonMap.get(code).getTrueLatLngList();
            latLngList.addAll(trueLatLngList);// 添加
        }
        
        // 有定位坐标时一并加入
        LatLng locationLatLng = mapControl.getLocationLatLng();
        if(locationLatLng != null){
        	latLngList.add(locationLatLng);
        }
        
        autoZoomToSpan(latLngList);
    }
    
    /**
     * 把指定的经纬度坐标显示在地图上的指定的范围，可以是无数个点 </br>
     * @param latLngList 
     */
    private void autoZoomToSpan(List<LatLng> latLngList) {
        // With fewer than two points the camera is left as it is; otherwise each point is wrapped
        // in a PoiItem with empty ID, title and snippet.
        List<PoiItem> list = new ArrayList<PoiItem>();

        // 如果坐标小于等于1个，不需要缩放
        if (latLngList.size() > 1) {
            for (LatLng latLng : latLngList) {
            	//包装成系统所需要的形式返回
                LatLonPoint point = new LatLonPoint(latLng.latitude,
                        latLng.longitude);
                PoiItem poiItem = new PoiItem("", point, "", "");
                list.add(poiItem);
            }

            // The PoiOverlay is only used for zoomToSpan, which fits the camera to the points'
            // bounds; no POI markers are added to the map.
            mapControl.setOptimization(true);
            PoiOverlay poiOverlay = new PoiOverlay(mAMap, list);
            poiOverlay.zoomToSpan();
        }
    }
    
    
    /**
     * 清除距离测量相关的Marker及线
     */
    public void clearDistanceView(){
    	// Setting the field to null after removal makes isMeasuring report false and makes a
    	// second call do nothing.
    	if(distanceView != null){
    		distanceView.remove();
    		distanceView = null;
    	}
    }
    
    /**
     * 是否有距离测量的Marker及线
     */
    public boolean isMeasuring(){
    	return distanceView != null;
    }
    
    /**
     * 相关广播的接收
     */
	private PcsDataBrocastReceiver mReceiver = new PcsDataBrocastReceiver() {
		// Dispatches on the finished pack's name in order: bill, 24-hour line, 48-hour line, list,
		// path. Any other name matches no branch and is ignored.
		@Override
		public void onReceive(String typeName, String error) {
			// An empty type name is dropped before any comparison.
			if (TextUtils.isEmpty(typeName)) {
			    return;
			}
	
			// 台风警报单数据
			else if (typeName.equals(upPackTyphoonWarnBill.getName())) {
			    ControlTyphoonView.this.mActivity.dismissProgressDialog();
	
			    // A non-empty error only shows the network-error toast; the cached response pack
			    // is not read.
			    if (!TextUtils.isEmpty(error)) {
			    	ControlTyphoonView.this.mActivity.showToast(ControlTyphoonView.this.mActivity.getString(R.string.error_net));
			    } else {
			    	PackTyphoonWarnBillDown packTyphoonWarnBillDown = (PackTyphoonWarnBillDown) PcsDataManager.getInstance().getNetPack(typeName);
	
					if (null == packTyphoonWarnBillDown) {
						String title = "台风警报单数据";
						Log.e(TAG, title + "为空");
						ControlTyphoonView.this.mActivity.showToast(ControlTyphoonView.this.mActivity.getString(R.string.error_warn_bill));
					} else {
						// 接收警报单的数据
						Log.i(TAG, "接收台风警报单数据");
						receiveWarnBill(packTyphoonWarnBillDown);
					}
			    }
			}
	
			// 24小时警戒线数据
			else if (typeName.equals(upPackTyphoonWarnLine24.getName())) {
	
			    // The warning-line branches never dismiss a progress dialog, because their
			    // requests do not show one.
			    if (!TextUtils.isEmpty(error)) {
			    	ControlTyphoonView.this.mActivity.showToast(ControlTyphoonView.this.mActivity.getString(R.string.error_net));
			    } else {
					PackTyphoonWarnLineDown packTyphoonWarnLineDown = (PackTyphoonWarnLineDown) PcsDataManager
						.getInstance().getNetPack(typeName);
	
					if (null == packTyphoonWarnLineDown) {
						String title = "台风警戒线数据";
						Log.e(TAG, title + "为空");
						ControlTyphoonView.this.mActivity.showToast(ControlTyphoonView.this.mActivity.getString(R.string.error_warn_line));
					} else {
						// 接收台风警戒线数据
						Log.i(TAG, "接收台风警戒线数据");
						receiveWarnLine24(packTyphoonWarnLineDown);
					}
			    }
			}
	
			// 48小时警戒线数据
			else if (typeName.equals(upPackTyphoonWarnLine48.getName())) {
	
			    if (!TextUtils.isEmpty(error)) {
			    	ControlTyphoonView.this.mActivity.showToast(ControlTyphoonView.this.mActivity.getString(R.string.error_net));
			    } else {
					PackTyphoonWarnLineDown packTyphoonWarnLineDown = (PackTyphoonWarnLineDown) PcsDataManager
						.getInstance().getNetPack(typeName);
	
					if (null == packTyphoonWarnLineDown) {
						String title = "台风警戒线数据";
						Log.e(TAG, title + "为空");
						ControlTyphoonView.this.mActivity.showToast(ControlTyphoonView.this.mActivity.getString(R.string.error_warn_line));
					} else {
						// 接收台风警戒线数据
						Log.i(TAG, "接收台风警戒线数据");
						receiveWarnLine48(packTyphoonWarnLineDown);
					}
			    }
			}
	
			// 台风列表
			else if (typeName.equals(upPackTyphoonList.getName())) {
			    ControlTyphoonView.this.mActivity.dismissProgressDialog();
	
			    if (!TextUtils.isEmpty(error)) {
			    	ControlTyphoonView.this.mActivity.showToast(ControlTyphoonView.this.mActivity.getString(R.string.error_net));
			    } else {
					PackTyphoonListDown packTyphoonListDown = (PackTyphoonListDown) PcsDataManager
						.getInstance().getNetPack(typeName);
	
					// An empty list is treated like a missing response, so updatePopupWindow never
					// receives an empty list.
					if (null == packTyphoonListDown || packTyphoonListDown.list.size() <= 0) {
						Log.e(TAG, "台风列表数据为空");
						ControlTyphoonView.this.mActivity.showToast(ControlTyphoonView.this.mActivity.getString(R.string.error_typhoon_list));
					} else {
						// 接收台风列表数据
						Log.i(TAG, "接收台风列表数据");
						receiveTyphoonList(packTyphoonListDown);
					}
			    }
			}
	
			// 台风轨迹
			else if (typeName.equals(upPackTyphoonPath.getName())) {
			    ControlTyphoonView.this.mActivity.dismissProgressDialog();
	
			    if (!TextUtils.isEmpty(error)) {
			    	ControlTyphoonView.this.mActivity.showToast(ControlTyphoonView.this.mActivity.getString(R.string.error_net));
			    } else {
					PackTyphoonPathDown packTyphoonPathDown = (PackTyphoonPathDown) PcsDataManager
						.getInstance().getNetPack(typeName);
	
					if (null == packTyphoonPathDown) {
						ControlTyphoonView.this.mActivity.showToast(ControlTyphoonView.this.mActivity.getString(R.string.error_typhoon_path));
						// The response is null, so the logged code is the one stored in the reused
						// request pack, i.e. the most recently requested path.
						Log.e(TAG, upPackTyphoonPath.code + "台风路径数据为空");
					} else {
						Log.i(TAG, "接收" + packTyphoonPathDown.code
							+ "台风路径数据");
						receiveTyphoonPath(packTyphoonPathDown);
					}
			    }
			}
		}
    };

}
