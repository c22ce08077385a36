/*
 * Shows travel hot spots on the map. show() switches the top and bottom bars to their travel
 * layouts, clears the map and requests the hot-city list while a progress dialog is up. When the
 * data broadcast arrives, each row becomes a marker with a placeholder icon, the camera zooms to
 * cover them all, and each row's image is requested; as each image loads, its placeholder marker
 * is replaced by one that uses the image. Two maps keep marker, row and image URL linked, so a
 * marker click opens that city's detail screen. The data receiver registered in the constructor is
 * unregistered in the lifecycle's onDestroy.
 */
package com.solmevex.ztq.control.controller.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant.ImageShowType;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib.lib_pcs_v3.model.image.ListenerImageLoad;
import com.solmevex.lib_ztq_v3.model.net.travel.PackTravelHotListDown;
import com.solmevex.lib_ztq_v3.model.net.travel.PackTravelHotListDown.PackTravelHotListRow;
import com.solmevex.lib_ztq_v3.model.net.travel.PackTravelHotListUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.controller.ControlLifeCycle;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleReceiver;
import com.solmevex.ztq.control.tool.ZtqImageTool;
import com.solmevex.ztq.view.activity.FragmentActivityZtq;
import com.solmevex.ztq.view.activity.tour_weather.ActivityScenicSpotsFavorite;
import com.solmevex.ztq.view.activity.tour_weather.ActivityScenicSpotsList;
import com.solmevex.ztq.view.activity.tour_weather.TravelDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图-旅游
 * 
 * 
 */
public class ControlMapTravel {

    private FragmentActivityZtq mActivity;

    private ImageFetcher mImageFetcher;

    // 地图对象
    private AMap mAMap;

    // 旅游热门数据
    private PackTravelHotListDown mPack;

    // 所有的maker的地点信息
    private Map<Marker, PackTravelHotListRow> mapMarkerRow = new HashMap<Marker, PackTravelHotListRow>();

    /**
     * Maps the full image URL (the file_url resource prefix plus row.city_url) to the marker
     * waiting for that image; rows that share a URL keep only the last marker here, so only that
     * marker gets the image.
     */
    private Map<String, Marker> mapUrlMarker = new HashMap<String, Marker>();

    public ControlMapTravel(FragmentActivityZtq activity, AMap aMap,
            ControlLifeCycle controlLifeCycle, ImageFetcher fetcher) {
        this.mActivity = activity;
        this.mAMap = aMap;
        // The lifecycle hook is added here so that onDestroy can unregister the data receiver
        // registered below.
        controlLifeCycle.addReceiver(mLifeCycleReceiver);
        this.mImageFetcher = fetcher;
        // 注册广播
        PcsDataBrocastReceiver.registerReceiver(activity, mReceiver);
    }

    /**
     * 显示旅游
     */
    public void show() {

        // The dialog stays up until the hot list is drawn or the request fails; both paths in
        // mReceiver dismiss it.
        mActivity.showProgressDialog();
        init();
        showTopView();
        showBottomView();
        // 地图
        resetMap();
        // 请求数据
        reqHotList();
    }

    private void init() {
        // mPack is null until the first list arrives, so the buttons get their listeners on show
        // calls made before that; once data has loaded, later calls skip this step.
        if (mPack == null) {
            // 设置收藏和列表按钮的点击事件
            View view = mActivity.findViewById(R.id.btn_favorite);
            view.setOnClickListener(mOnClick);
            view = mActivity.findViewById(R.id.btn_list);
            view.setOnClickListener(mOnClick);
        }

    }

    /**
     * 显示地图顶部布局
     */
    private void showTopView() {
        View view = mActivity.findViewById(R.id.layout_map_top_out);
        view.setVisibility(View.GONE);
        view = mActivity.findViewById(R.id.layout_map_top_travel);
        view.setVisibility(View.VISIBLE);
        view = mActivity.findViewById(R.id.layout_map_top_typhoon);
        view.setVisibility(View.GONE);

    }

    /**
     * 显示地图底部布局
     */
    private void showBottomView() {
        View view = mActivity.findViewById(R.id.layout_map_bottom_out);
        view.setVisibility(View.GONE);
        view = mActivity.findViewById(R.id.layout_map_bottom_travel);
        view.setVisibility(View.VISIBLE);
        view = mActivity.findViewById(R.id.layout_map_bottom_typhoon);
        view.setVisibility(View.GONE);
    }

    /**
     * 重置地图
     */
    private void resetMap() {

        // Both lookup maps are emptied along with the map's overlays, so image loads still in
        // flight for old markers find no entry and are ignored.
        mapMarkerRow.clear();
        mapUrlMarker.clear();

        // 清除所有覆盖物
        mAMap.clear();
        // 普通地图
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // 监听
        mAMap.setOnMapClickListener(mOnMapClick);
        mAMap.setOnMarkerClickListener(mOnMarkerClick);
    }

    /**
     * 请求热点城市列表
     */
    private void reqHotList() {
        PackTravelHotListUp pack = new PackTravelHotListUp();
        // The result comes back later through mReceiver under the "gz_tour_hotcity_list" action,
        // not as a return value.
        PcsDataDownload.addDownload(pack);
    }

    /**
     * 显示热门旅游地点，图片需要等待下载
     */
    private void showHotTravel() {

        List<PoiItem> listPoi = new ArrayList<PoiItem>();
        // 所有的要显示的覆盖物
        for (int i = 0; i < mPack.list.size(); i++) {
            PackTravelHotListRow row = mPack.list.get(i);
            // Coordinates arrive as strings; a non-numeric value throws NumberFormatException and
            // stops the loop.
            LatLng latlng = new LatLng(Double.valueOf(row.latitude),
                    Double.valueOf(row.longitude));

            MarkerOptions markerOptions = new MarkerOptions();
            // 图片
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.img_no_pic_s);
            markerOptions.icon(bitmap);

            // 添加一个覆盖物
            Marker marker = mAMap.addMarker(markerOptions);
            // 设置覆盖封的位置
            marker.setPosition(latlng);
            // Each marker starts with the placeholder icon; mListenerImageLoad later swaps it for
            // the downloaded image, using the URL key stored next.
            mapMarkerRow.put(marker, row);

            String url_prev = mActivity.getResources().getString(
                    R.string.file_url);
            // 图片地址对应的覆盖物
            mapUrlMarker.put(url_prev + row.city_url, marker);

            LatLonPoint mPoint = new LatLonPoint(latlng.latitude,
                    latlng.longitude);
            // The POI items carry only a position; they exist so that PoiOverlay.zoomToSpan can
            // fit the camera around every marker.
            PoiItem poiItem = new PoiItem("", mPoint, "", "");
            listPoi.add(poiItem);
        }

        PoiOverlay overlay = new PoiOverlay(mAMap, listPoi);
        overlay.zoomToSpan();
        mActivity.dismissProgressDialog();
    }

    /**
     * 下载图片
     */
    private void downloadPic() {

        String url_prev = mActivity.getResources().getString(R.string.file_url);

        // The listener is registered before the loads start, so completion callbacks reach
        // mListenerImageLoad.
        mImageFetcher.addListener(mListenerImageLoad);

        // 所有的要显示的覆盖物
        for (int i = 0; i < mPack.list.size(); i++) {
            PackTravelHotListRow row = mPack.list.get(i);

            // Images are only fetched into the cache, not shown in a view; done() reads each
            // bitmap back from the memory cache.
            mImageFetcher.loadImage(url_prev + row.city_url, null,
                    ImageShowType.NONE);

        }

    }

    private OnClickListener mOnClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_favorite: {
                    clickBtnFavorite();
                    break;
                }
                case R.id.btn_list: {
                    clickBtnList();
                    break;
                }
                default:
                    break;
            }

        }
    };

    private OnMapClickListener mOnMapClick = new OnMapClickListener() {

        @Override
        public void onMapClick(LatLng latLng) {

        }
    };

    private OnMarkerClickListener mOnMarkerClick = new OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            // The row is found by marker identity, which stays valid because the image swap
            // registers each replacement marker in both maps.
            PackTravelHotListRow row = mapMarkerRow.get(marker);

            Intent intent = new Intent(mActivity, TravelDetailActivity.class);
            intent.putExtra("cityId", row.city_id);
            intent.putExtra("cityName", row.city_name);

            mActivity.startActivity(intent);
            // Returning false leaves the click unconsumed, so the map's own marker handling also
            // runs after the detail screen is started.
            return false;
        }
    };

    private PcsDataBrocastReceiver mReceiver = new PcsDataBrocastReceiver() {

        @Override
        public void onReceive(String action, String error) {
            // Broadcasts for other actions are ignored; only the hot-city list action is handled.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("gz_tour_hotcity_list".equals(action)) {// 旅游热门城市
                // A non-empty error string means the download failed; the map stays empty and no
                // images are requested.
                if (!TextUtils.isEmpty(error)) {
                    // 提示网络错误并关闭对话框
                    Toast.makeText(mActivity, R.string.net_error,
                            Toast.LENGTH_SHORT).show();
                    mActivity.dismissProgressDialog();
                } else {
                    // 获取数据包
                    mPack = (PackTravelHotListDown) PcsDataManager.getInstance()
                            .getNetPack("gz_tour_hotcity_list");
                    // 显示旅游热门数据
                    showHotTravel();
                    // 下载图片
                    downloadPic();

                }
            }

        }
    };

    private InterLifeCycleReceiver mLifeCycleReceiver = new InterLifeCycleReceiver() {

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {

        }

        @Override
        public void onSaveInstanceState(Bundle outState) {

        }

        // Pairs with the registration made in the constructor, tying the receiver's lifetime to
        // the activity.
        @Override
        public void onDestroy() {
            // 注销
            PcsDataBrocastReceiver.unregisterReceiver(mActivity, mReceiver);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode,
                Intent data) {

        }
    };

    private ListenerImageLoad mListenerImageLoad = new ListenerImageLoad() {

        @Override
        public void done(String url, boolean isSuccess) {

            // A failed load leaves the placeholder marker in place.
            if (isSuccess) {

                BitmapDrawable icon = mImageFetcher.getImageCache()
                        .getBitmapFromMemCache(url);

                if (icon == null) {
                    icon = mImageFetcher.getImageCache().getBitmapFromMemCache(
                            url);
                }

                if (icon != null) {
                    // The cached bitmap is copied through the matrix from ZtqImageTool with
                    // filtering, and the copy becomes the new marker icon.
                    Bitmap inBitmap = Bitmap.createBitmap(
                            icon.getBitmap(),
                            0,
                            0,
                            icon.getBitmap().getWidth(),
                            icon.getBitmap().getHeight(),
                            ZtqImageTool.getInstance().getMatrix(mActivity),
                            true);

                    Marker marker = mapUrlMarker.get(url);
                    // No entry means the URL belongs to no current marker, for instance after
                    // resetMap cleared the maps; nothing changes then.
                    if (marker == null) {
                        return;
                    }

                    PackTravelHotListRow row = mapMarkerRow.get(marker);
                    // 移除
                    mapMarkerRow.remove(marker);
                    mapUrlMarker.remove(url);
                    // 移除点
                    marker.remove();

                    // 添加新的点
                    LatLng latlng = new LatLng(Double.valueOf(row.latitude),
                            Double.valueOf(row.longitude));

                    MarkerOptions markerOptions = new MarkerOptions();
                    // 图片
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromBitmap(inBitmap);
                    markerOptions.icon(bitmap);

                    // 添加一个覆盖物
                    marker = mAMap.addMarker(markerOptions);
                    // 设置覆盖封的位置
                    marker.setPosition(latlng);
                    // Registering the new marker under the same row and URL keeps clicks, and any
                    // later load of this URL, working on it.
                    mapMarkerRow.put(marker, row);
                    mapUrlMarker.put(url, marker);

                    return;
                }

            }

        }
    };

    private void clickBtnFavorite() {
        // Both buttons only start a screen; no extras are put in the intent.
        Intent it = new Intent();
        it.setClass(mActivity, ActivityScenicSpotsFavorite.class);
        mActivity.startActivity(it);
    }

    private void clickBtnList() {
        Intent it = new Intent();
        it.setClass(mActivity, ActivityScenicSpotsList.class);
        mActivity.startActivity(it);
    }

}
