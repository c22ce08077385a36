/*
 * Shows the user's favorite spots in a grid, one cell per stored city id, and fills each cell with
 * week weather fetched for that city. The favorites pack is read from local storage. bookmarkItems
 * is kept aligned by index with the pack's cityIds by adding empty placeholders before responses
 * arrive, and dataReceiver drops each response into its slot through refreshItem. Adding a spot
 * goes through ActivityScenicSpotsList with request code 117, whose result grows or shifts the
 * placeholders and requests the new city. Deleting removes the same index from every list and
 * saves the pack.
 */
package com.solmevex.ztq.view.activity.tour_weather;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.solmevex.lib.lib_pcs_v3.model.data.DataCenter;
import com.solmevex.lib.lib_pcs_v3.model.data.DataSender;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib_ztq_v3.model.local.FavoriteSpots;
import com.solmevex.lib_ztq_v3.model.net.tour.PackTourWeekWeatherDown;
import com.solmevex.lib_ztq_v3.model.net.tour.PackTourWeekWeatherUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.tour.SpotsBookmarkAdapter;
import com.solmevex.ztq.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：景区关注界面
 */
public class ActivitySpotsBookmark extends BaseActivity implements View.OnClickListener {
    /**
     * 关注列表适配器
     */
    private SpotsBookmarkAdapter bookmarkAdapter;
    /**
     * 右上角搜索按钮
     */
    private ImageButton searchButton;
    /**
     * 关注景点的天气数据列表
     */
    private List<PackTourWeekWeatherDown> bookmarkItems = new ArrayList<>();
    /**
     * 保存关注的景点
     */
    private FavoriteSpots favorites;
    /**
     * Grid that hosts bookmarkAdapter. Cell clicks and deletes arrive through the adapter's
     * listeners, not through the grid.
     */
    private GridView gridView;

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_scenic_spots_favorite);
        setTitleText("景点收藏");
        // initView must run before initData, because initData sets the adapter on gridView.
        initView();
        initListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册广播接收器
        if (dataReceiver != null) {
            // Besides the registration in initData, the receiver is registered on every resume and
            // unregistered on pause, so weather responses update the grid only while the screen is
            // in front.
            PcsDataBrocastReceiver.register(this, dataReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 注销广播接收器
        if (dataReceiver != null) {
            PcsDataBrocastReceiver.unregister(this, dataReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String cityId = "";
            switch (requestCode) {
                // 117 is the request code that openSpotList uses. The picker returns the chosen id
                // as tourId, which is empty when nothing was chosen.
                case 117:
                    cityId = data.getStringExtra("tourId");
                    if (!TextUtils.isEmpty(cityId)) {// 选择关注之后进行处理
                        if (dataReceiver != null) {
                            // Registered here because this result is delivered before onResume
                            // registers the receiver again, and the request sent below expects a
                            // broadcast reply.
                            PcsDataBrocastReceiver.register(this, dataReceiver);
                        }

                        // 重新读取关注列表
                        favorites = (FavoriteSpots) DataCenter.getInstance().getLocalData("PackScenicSpotsFavorite");
                        if (favorites != null) {
                            // Placeholders are added until bookmarkItems matches cityIds in size,
                            // because refreshItem ignores responses while the sizes differ.
                            // Example: 3 cells and 4 stored ids add one empty cell.
                            if (favorites.cityIds.size() > bookmarkItems.size()) {
                                int count = favorites.cityIds.size() - bookmarkItems.size();
                                for (int i = 0; i < count; i++) {
                                    PackTourWeekWeatherDown bookMarkItems = new PackTourWeekWeatherDown();
                                    bookmarkItems.add(bookMarkItems);
                                }
                            } else if ((favorites.cityIds.size() == bookmarkItems.size()) && (favorites.cityIds.size() == 8)) {
                                // Equal sizes at 8 are treated as the picker having dropped its
                                // oldest entry to make room. The first cell is removed and an
                                // empty one appended, so the cells line up with the shifted ids.
                                bookmarkItems.remove(0);
                                PackTourWeekWeatherDown bookMarkItems = new PackTourWeekWeatherDown();
                                bookmarkItems.add(bookMarkItems);
                            }
                        }
                        // Only the picked city is requested, and its response fills the cell whose
                        // index matches its id.
                        requestCityData(cityId);
                    }
                    break;
            }
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        gridView = (GridView) findViewById(R.id.gv_scenic_spots_favorite);
        initSearchButton();
    }

    /**
     * 初始化点击事件
     */
    private void initListeners() {

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 注册广播接收器
        PcsDataBrocastReceiver.register(this, dataReceiver);
        // The image fetcher must exist before the adapter, which receives it in its constructor.
        initImageFetcher();
        bookmarkAdapter = new SpotsBookmarkAdapter(this, bookmarkItems, imageFetcher);
        bookmarkAdapter.setOnDeleteListener(deleteListener);
        bookmarkAdapter.setOnSpotClickListener(itemClickListener);
        gridView.setAdapter(bookmarkAdapter);
        // 加载关注的景点列表
        favorites = (FavoriteSpots) DataCenter.getInstance().getLocalData("PackScenicSpotsFavorite");
        // 已收藏一个及以上景点时，刷新所有关注列表
        if (favorites != null && !favorites.cityIds.isEmpty()) {
            // The cells are rebuilt from scratch. Each stored id gets a request and an empty cell
            // in the same order, so cell indexes match cityIds before any response lands.
            bookmarkItems.clear();
            // 加载所有关注景点信息，请求天气信息
            for (String cityId : favorites.cityIds) {
                requestCityData(cityId);
                PackTourWeekWeatherDown bookMarkItems = new PackTourWeekWeatherDown();
                bookmarkItems.add(bookMarkItems);
            }
        }
        // Also runs when no favorites are stored, which leaves the grid with no cells.
        bookmarkAdapter.notifyDataSetChanged();
    }


    /**
     * 初始化搜索按钮
     */
    private void initSearchButton() {
        // The shared title-bar right button becomes the search entry, and its clicks go through
        // onClick.
        searchButton = getRightButton();
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setBackgroundResource(R.drawable.btn_search);
        searchButton.setOnClickListener(this);
    }

    /**
     * 刷新景点关注列表单个子项
     *
     * @param item 某景点信息
     */
    private void refreshItem(PackTourWeekWeatherDown item) {
        // The sizes must match or an index would point at the wrong cell, so any mismatch drops
        // the response.
        if (favorites == null || favorites.cityIds.size() != bookmarkItems.size()) {
            return;
        }
        int index = favorites.cityIds.indexOf(item.cityId);
        // A response for a city not in favorites is ignored.
        if (index == -1) {
            return;
        } else {
            // The code and display name are taken from the stored favorites rather than from the
            // response, and the response then replaces the placeholder at the same index.
            item.code = favorites.codes.get(index);
            item.cityName = favorites.cityNames.get(index);
            bookmarkItems.set(index, item);
        }
    }

    /**
     * 删除景点关注列表
     *
     * @param position 删除索引值
     */
    private void removeBookmark(int position) {
        // The entry at the same position is removed from each parallel favorites list, which
        // stay aligned with bookmarkItems. favorites must be non-null here.
        bookmarkItems.remove(position);
        // When position lies beyond the stored ids, the cell is still removed but the favorites
        // lists are left as they are.
        if (position < favorites.cityIds.size()) {
            favorites.cityIds.remove(position);
            favorites.cityNames.remove(position);
            favorites.codes.remove(position);
        }
        // 保存关注列表
        DataCenter.getInstance().saveLocalData("PackScenicSpotsFavorite", favorites);
    }

    /**
     * 跳转到景点列表页面
     */
    private void openSpotList() {
        Intent intent = new Intent(this, ActivityScenicSpotsList.class);
        // The result comes back to onActivityResult under code 117.
        startActivityForResult(intent, 117);
    }

    /**
     * 跳转到景点详情页面
     *
     * @param cityId 城市id
     * @param cityName  城市名字
     */
    private void openDetail(String cityId, String cityName) {
        Intent intent = new Intent(this, TravelDetailActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        startActivity(intent);
    }

    /**
     * 请求关注景点的一周天气信息
     *
     * @param cityId
     */
    private void requestCityData(String cityId) {
        // Sends the week-weather request for one city. The reply arrives as a broadcast handled by
        // dataReceiver.
        PackTourWeekWeatherUp request = new PackTourWeekWeatherUp();
        request.cityId = cityId;
        DataSender.send(request);
    }

    /**
     * 广播接收器
     */
    private PcsDataBrocastReceiver dataReceiver = new PcsDataBrocastReceiver() {
        @Override
        public void onDataReceived(String paramName, String result) {
            // 景点关注下一周天气广播
            if (paramName.startsWith("gz_tour_weekwt")) {
                // The prefix match accepts week-weather replies for any city, and refreshItem then
                // places each one by its cityId.
                PackTourWeekWeatherDown item = (PackTourWeekWeatherDown) DataCenter.getInstance().getNetData(paramName);
                refreshItem(item);
                bookmarkAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 删除按钮事件
     */
    private SpotsBookmarkAdapter.OnDeleteListener deleteListener = new SpotsBookmarkAdapter.OnDeleteListener() {

        @Override
        public void onDelete(int position) {
            // The removal is written to storage at once, and the grid redraw follows.
            removeBookmark(position);
            bookmarkAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 列表点击事件
     */
    private SpotsBookmarkAdapter.OnSpotClickListener itemClickListener = new SpotsBookmarkAdapter.OnSpotClickListener() {

        @Override
        public void onSpotClick(int position, boolean isEdit) {
            // 跳转添加景点
            if (isEdit) {
                // In edit mode a tap opens the picker to add a spot. Any other tap opens the
                // detail screen for that position, which needs favorites to be loaded.
                openSpotList();
            } else {
                // 跳转景点详情
                String cityId = favorites.cityIds.get(position);
                // The id and name come from favorites at the same index, not from the cell's
                // weather item.
                String cityName = favorites.cityNames.get(position);
                openDetail(cityId, cityName);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the search button id is handled, and any other view does nothing.
        int id = v.getId();
        switch (id) {
            case R.id.right_image_2:// 搜索按钮
                openSpotList();
                break;
        }
    }


}
