/*
 * Drives a main-screen map row. refreshView takes the last fix from ToolZtqLocation, centres the
 * map on it and starts an asynchronous reverse geocode. The geocode callback writes the address,
 * places the marker and calls reqTip. reqTip registers mReceiver and queues a PackMapTipUp
 * download; when the matching broadcast arrives, the receiver unregisters itself and refreshTip
 * copies the cached tip into the view. mLifeCycleReceiver, registered in the constructor, forwards
 * the activity lifecycle to the MapView and keeps the latest saved-state bundle for
 * MapView.onCreate. createView must run before refreshView, because refreshLocation uses mAMap and
 * mGeocodeSearch, which initMap creates.
 */
package com.solmevex.ztq.control.controller.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.map.PackMapTipDown;
import com.solmevex.lib_ztq_v3.model.net.map.PackMapTipUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.InterMainViewControl;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleReceiver;
import com.solmevex.ztq.control.listener.PcsOnGeocodeSearchListener;
import com.solmevex.ztq.control.tool.ToolZtqLocation;
import com.solmevex.ztq.control.tool.ZtqImageTool;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.main.ActivityMain;
import com.solmevex.ztq.view.activity.map.ActivityMapWeather;

/**
 * Main-screen row with a small map fixed on the device location. It reverse-geocodes that point to
 * show the address and to request the outing weather tip. Tapping the map or the button opens the
 * outing-weather map screen; the travel and typhoon buttons open the map screen in those modes.
 */
public class ControlMainRow5 implements InterMainViewControl {
    /**
     * 地图
     */
    private MapView mMapView = null;
    /**
     * Map controller taken from mMapView; once it is non-null, initMap skips all of its setup on
     * any later call.
     */
    private AMap mAMap;
    /**
     * 定位标记
     */
    private MarkerOptions mMarkerOptions = null;
    /**
     * The single marker now on the map; the geocode callback removes it before adding a new one,
     * so each result leaves exactly one marker.
     */
    private Marker mMarker = null;
    /**
     * 经纬度
     */
    private LatLng mLatLng = null;
    /**
     * Created in initMap; its results are delivered to mGeocodeSearchListener.
     */
    private GeocodeSearch mGeocodeSearch;

    /**
     * Last bundle seen by the lifecycle receiver's onCreate or onSaveInstanceState; initMap passes
     * it to MapView.onCreate, and it may be null.
     */
    private Bundle mSavedInstanceState;
    private View mView;
    private final Context mContext;
    private FragmentActivity mActivity;


    /**
     * The receiver is registered here, before any view exists, so lifecycle calls can arrive
     * before createView; this is why each of them checks mMapView for null.
     */
    public ControlMainRow5(Context context) {
        mContext = context;
        ActivityMain.getLifeCycleInformer().addReceiver(mLifeCycleReceiver);
    }

    @Override
    public View createView(FragmentActivity activity, ImageFetcher imageFetcher) {
        // Inflated with no parent, so the caller decides where the row is attached.
        mView = LayoutInflater.from(activity).inflate(R.layout.item_main_5, null);
        mActivity = activity;
        initView();
        // Runs after mActivity is set on the line above, because the icon scaling in initMap asks
        // ZtqImageTool for a matrix built from mActivity.
        initMap(mView);
        return mView;
    }

    @Override
    public View refreshView(View convertView) {
        // The view is not rebound; each refresh only re-reads the location and starts a new
        // geocode, whose callback updates the existing view.
        refreshLocation();
        return convertView;
    }


    /**
     * 地图
     */
    private void initMap(View view) {
        if (mAMap == null) {
            mMapView = (MapView) view.findViewById(R.id.map);
            // The MapView must get onCreate before getMap is used; the bundle is null unless a
            // lifecycle call stored one earlier.
            mMapView.onCreate(mSavedInstanceState);
            mAMap = mMapView.getMap();
            mAMap.setOnMapClickListener(mOnMapClick);
            // Zoom 16 is set only once; refreshLocation later changes just the centre with
            // changeLatLng, so this zoom level stays.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(16));

            // 控制比例尺控件
            mAMap.getUiSettings().setScaleControlsEnabled(true);

            mMarkerOptions = new MarkerOptions();

            BitmapDescriptor bitmapDes = BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_map_location);
            // Copies the location icon through the matrix from ZtqImageTool, with filtering on,
            // and the scaled bitmap replaces the descriptor used for the marker.
            Bitmap b = Bitmap.createBitmap(bitmapDes.getBitmap(), 0, 0,
                    bitmapDes.getWidth(), bitmapDes.getHeight(),
                    ZtqImageTool.getInstance().getMatrix(mActivity), true);
            bitmapDes = BitmapDescriptorFactory.fromBitmap(b);
            mMarkerOptions.icon(bitmapDes);
            // 不允许地图滚动
            mAMap.getUiSettings().setScrollGesturesEnabled(false);
            mAMap.getUiSettings().setZoomGesturesEnabled(false);
            // 不显示控件
            mAMap.getUiSettings().setZoomControlsEnabled(false);

            mGeocodeSearch = new GeocodeSearch(mContext);
            mGeocodeSearch.setOnGeocodeSearchListener(mGeocodeSearchListener);
        }
    }

    private void initView() {
        Button btn_maps = (Button) mView.findViewById(R.id.btn_maps);
        btn_maps.setOnClickListener(mOnBtnMapClick);
        mView.findViewById(R.id.btn_travel).setOnClickListener(mOnBtnTravelClick);
        mView.findViewById(R.id.btn_typhoon).setOnClickListener(mOnBtnTyphoonClick);
    }

    private void refreshLocation() {

        // With no fix, nothing changes: the address text, the marker and the tip keep their
        // earlier values.
        AMapLocation l = ToolZtqLocation.getInstance().getLocation();
        if (l != null) {
            // 移动地图到当前位置
            mLatLng = new LatLng(l.getLatitude(), l.getLongitude());
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(mLatLng));
            // 查询当前位置描述
            LatLonPoint latLonPoint = new LatLonPoint(l.getLatitude(), l.getLongitude());
            // Builds the reverse-geocode query for the same point with radius 200 and the AMAP
            // coordinate type.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            // Asynchronous; the answer arrives later in onRegeocodeSearched.
            mGeocodeSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * 发送行政区
     */
    private void reqTip(String areaID) {

        // Registered before the download is queued, so the completion broadcast cannot arrive
        // first; the receiver removes itself on the first matching broadcast.
        PcsDataBrocastReceiver.registerReceiver(mContext, mReceiver);

        // The location is read again here; reqTip is called only from the geocode callback, which
        // follows a query that refreshLocation started with a non-null fix.
        AMapLocation l = ToolZtqLocation.getInstance().getLocation();
        // 发送行政区，请求外出天气温馨提示
        PackMapTipUp pack = new PackMapTipUp();
        // The province field carries the province name that CityDB normalised in the geocode
        // callback.
        pack.province=areaID;
        pack.latitude=String.valueOf(l.getLatitude());
        pack.longitude=String.valueOf(l.getLongitude());
        // Queued for download; the result is read back under the same name that mReceiver and
        // refreshTip use.
        PcsDataDownload.addDownload(pack);
    }

    private void refreshTip() {
        // If no pack is cached, the tip text keeps its earlier value.
        PackMapTipDown pack = (PackMapTipDown) PcsDataManager.getInstance()
                .getNetPack("gz_forecast_weather_tip");

        if (pack != null) {
            TextView text = (TextView) mView.findViewById(R.id.text_tip);
            text.setText(pack.tip);
        }
    }

    /**
     * 显示地址名称
     */
    private void showAddrName(String addrName) {
        // Keeps only the text after the first "市"; for example "甲省乙市丙区丁路" becomes "丙区丁路". An
        // address without it is shown whole.
        if (addrName.indexOf("市")>-1){
            addrName = addrName.substring(addrName.indexOf("市")+1);
        }
        TextView textView = (TextView) mView.findViewById(R.id.text_im_here);
        textView.setText("当前位置：" + addrName);
    }

    /**
     * This method and the two below differ only in the MapShowType name they put under
     * "EXTRA_SHOW_TYPE" for ActivityMapWeather.
     */
    private void clickOutWeather() {
        Intent it = new Intent();
        it.putExtra("EXTRA_SHOW_TYPE", ActivityMapWeather.MapShowType.OUT_WEATHER.toString());
        it.setClass(mActivity, ActivityMapWeather.class);
        mActivity.startActivity(it);
    }

    private void clickTravelWeather() {
        Intent it = new Intent();
        it.putExtra("EXTRA_SHOW_TYPE", ActivityMapWeather.MapShowType.TRAVEL_WEATHER.toString());
        it.setClass(mActivity, ActivityMapWeather.class);
        mActivity.startActivity(it);
    }

    private void clickTyphoonPath() {
        Intent it = new Intent();
        it.putExtra("EXTRA_SHOW_TYPE", ActivityMapWeather.MapShowType.TYPHOON_PATH.toString());
        it.setClass(mActivity, ActivityMapWeather.class);
        mActivity.startActivity(it);
    }

    View.OnClickListener mOnBtnMapClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickOutWeather();
        }
    };

    View.OnClickListener mOnBtnTravelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickTravelWeather();
        }
    };

    View.OnClickListener mOnBtnTyphoonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickTyphoonPath();
        }
    };

    /**
     * Any tap on the map opens the outing-weather screen; the tapped coordinate is ignored.
     */
    private final AMap.OnMapClickListener mOnMapClick = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng arg0) {
            clickOutWeather();
        }
    };

    private final InterLifeCycleReceiver mLifeCycleReceiver = new InterLifeCycleReceiver() {
        @Override
        public void onSaveInstanceState(Bundle outState) {
            // Kept so that a createView that runs later hands this bundle to MapView.onCreate.
            mSavedInstanceState = outState;
            if (mMapView != null) {
                mMapView.onSaveInstanceState(outState);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            mSavedInstanceState = savedInstanceState;
        }

        @Override
        public void onResume() {
            if (mMapView != null) {
                mMapView.onResume();
            }
        }

        @Override
        public void onPause() {
            if (mMapView != null) {
                mMapView.onPause();
            }
        }

        @Override
        public void onDestroy() {
            if (mMapView != null) {
                mMapView.onDestroy();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

        }
    };

    private final PcsOnGeocodeSearchListener mGeocodeSearchListener = new PcsOnGeocodeSearchListener() {

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            super.onGeocodeSearched(geocodeResult, rCode);
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            super.onRegeocodeSearched(regeocodeResult, rCode);
            // Only rCode 0 goes on; any other code leaves the view unchanged, adds no marker and
            // requests no tip.
            if (rCode != 0) {
                return;
            }
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                showAddrName(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                // 发送行政区，请求外出天气温馨提示
                String cityName = regeocodeResult.getRegeocodeAddress().getProvince();
                // The province name from the geocoder is normalised by CityDB before it is sent as
                // the tip area.
                cityName = CityDB.getInstance().formatProvince(cityName);
                reqTip(cityName);
                // 模拟地图里的覆盖物
                if (mMarker != null) {
                    mMarker.remove();
                }
                // The same MarkerOptions, with its scaled icon, is reused and only its position is
                // updated.
                mMarkerOptions.position(mLatLng);
                mMarker = mAMap.addMarker(mMarkerOptions);
            }
        }

    };


    private final PcsDataBrocastReceiver mReceiver = new PcsDataBrocastReceiver() {
        @Override
        public void onReceive(String nameStr, String errorStr) {
            // Broadcasts for other packs are ignored, and the receiver stays registered for them.
            if ("gz_forecast_weather_tip".equals(nameStr)) {
                // Unregistered on the first matching broadcast, whether it succeeded or failed;
                // after an error the tip stays as it was until a later refresh calls reqTip again.
                PcsDataBrocastReceiver.unregisterReceiver(mContext, mReceiver);
                if (TextUtils.isEmpty(errorStr)) {
                    refreshTip();
                }
            }
        }
    };

}
