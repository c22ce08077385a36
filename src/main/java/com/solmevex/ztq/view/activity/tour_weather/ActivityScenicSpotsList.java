/*
 * Lets the user pick a scenic spot from a grouped full list or from a filtered search list. It
 * records the pick in a locally stored, capped favorites pack and then opens the detail screen.
 * Typing in the search box decides which list is visible: a non-empty query feeds the search
 * adapter and hides the full list, and an empty one brings the full list back. Both list click
 * listeners lead into openSpot, which updates the three parallel favorite lists, saves the pack,
 * starts TravelDetailActivity and finishes. finish always returns RESULT_OK with the last chosen
 * id under tourId, and that id is empty if nothing was picked.
 */
package com.solmevex.ztq.view.activity.tour_weather;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.local.PackScenicSpotsFavorite;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.tour.SpotSearchAdapter;
import com.solmevex.ztq.control.adapter.tour_weather.AdapterTourWeatherSearchAll;
import com.solmevex.ztq.model.TravelDB;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：景点列表界面
 */
public class ActivityScenicSpotsList extends BaseActivity {
    /**
     * 关注最大数量
     */
    private static final int MAX_FAVORITE_COUNT = 8;
    /**
     * 全部景点列表
     */
    private AdapterTourWeatherSearchAll allSpotsAdapter;
    /**
     * 搜索列表
     */
    private SpotSearchAdapter searchAdapter;
    /**
     * 景点列表
     */
    private final List<PackAttrCityInfo> spots = new ArrayList<>();
    /**
     * 已选CityId
     */
    private String selectedCityId = "";

    /**
     * TravelDB initialization starts before the adapters are created and before openSpot later
     * calls getCityById, and the progress dialog covers this whole synchronous setup.
     */
    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        showProgressDialog();
        setContentView(R.layout.activity_scenic_search);
        setTitleText("选择景点");
        // 加载数据
        TravelDB.getInstance().beginInit();
        // 初始化搜索框
        initSearchInput();
        // 初始化全部景点列表
        initAllSpotsList();
        // 初始化搜索列表
        initSearchList();
        dismissProgressDialog();
    }

    /**
     * Hooks searchWatcher to the input so that every text change switches between the two lists.
     */
    private void initSearchInput() {
        EditText editText = (EditText) findViewById(R.id.edit_text);
        editText.setHint("请输入景点名称或拼音");
        editText.addTextChangedListener(searchWatcher);
    }

    /**
     * 初始化全部列表
     */
    private void initAllSpotsList() {
        // The full list shows spots in groups, and only child rows react to clicks, through
        // childClickListener.
        ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.list_all);
        allSpotsAdapter = new AdapterTourWeatherSearchAll(this);
        expandableListView.setAdapter(allSpotsAdapter);
        expandableListView.setOnChildClickListener(childClickListener);
    }

    /**
     * 初始化搜索列表
     */
    private void initSearchList() {
        // The search list keeps the layout's own visibility until searchWatcher shows it once text
        // is entered.
        ListView listView = (ListView) findViewById(R.id.list_search);
        searchAdapter = new SpotSearchAdapter(this);
        listView.setAdapter(searchAdapter);
        listView.setOnItemClickListener(searchItemClickListener);
    }

    /**
     * 搜索列表点击事件
     */
    private final AdapterView.OnItemClickListener searchItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // The clicked row is read from searchAdapter. The third argument to openSpot, the id
            // used for the TravelDB lookup, comes from the list view's adapter at the same
            // position.
            PackAttrCityInfo spotChild = (PackAttrCityInfo) searchAdapter.getItem(position);
            PackAttrCityInfo spotParent = (PackAttrCityInfo) parent.getAdapter().getItem(position);
            openSpot(spotChild.id, spotChild.name, spotParent.id);
        }

    };

    /**
     * 全部列表子级点击事件
     */
    private final ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {
            // The clicked child's id is used both as the favorite city id and as the TravelDB
            // lookup id. Returning false leaves the click unconsumed.
            PackAttrCityInfo spotChild = (PackAttrCityInfo) allSpotsAdapter.getChild(groupPosition, childPosition);
            PackAttrCityInfo spotParent = (PackAttrCityInfo) parent.getAdapter().getItem(groupPosition);
            openSpot(spotChild.id, spotChild.name, spotChild.id);
            return false;
        }
    };


    /**
     * 打开景点详情
     *
     * @param cityId  城市id
     * @param cityName 城市名
     */
    private void openSpot(String cityId, String cityName, String spotId) {
        // Kept so that finish can hand it back to the caller as tourId.
        selectedCityId = cityId;

        showProgressDialog();

        // 已关注的景点
        PackScenicSpotsFavorite oldSpots = (PackScenicSpotsFavorite) PcsDataManager.getInstance().getLocalPack("PackScenicSpotsFavorite");
        // 当前点击景点
        PackAttrCityInfo spot = TravelDB.getInstance().getCityById(spotId);

        // 是否是首次点击
        if (oldSpots == null || oldSpots.listId.isEmpty()) {// 是
            // When there is no stored pack, or it is empty, a new pack is seeded with this spot,
            // and the loop below then matches it at index 0 and adds nothing more. spot must be
            // non-null here because its show_name is read.
            oldSpots = new PackScenicSpotsFavorite();
            oldSpots.listId.add(cityId);
            oldSpots.cityName.add(cityName);
            oldSpots.tourName.add(spot.show_name);
        }
        // 判断是否添加过当前景点，未添加则追加到末尾
        for (int i = 0; i < oldSpots.listId.size(); i++) {
            // The loop only acts at the last index: a match anywhere stops it, earlier misses
            // continue, and a miss at the last index appends the spot.
            if (oldSpots.listId.get(i).equals(cityId)) {
                break;
            }
            if (i < oldSpots.listId.size() - 1) {// 没找到，i改变1
                continue;
            }
            // Here i is the last index, so the list already holds i+1 entries, and at 8 or more
            // the oldest entry is dropped first. Example: with 8 stored and a new id, i=7 is at
            // least 7, index 0 is removed, and the append keeps the size at 8. With 3 stored, i=2
            // only appends, making 4.
            if (i >= MAX_FAVORITE_COUNT - 1) {
                // 位数达到最大值，将顶部的删除
                oldSpots.listId.remove(0);
                oldSpots.cityName.remove(0);
                oldSpots.tourName.remove(0);
            }
            // 添加一条新数据
            oldSpots.listId.add(cityId);
            // listId, cityName and tourName are parallel lists. Each change must touch all three at
            // the same index.
            oldSpots.cityName.add(cityName);
            oldSpots.tourName.add(spot.show_name);
            break;
        }
        // The pack is saved every time, so picking a spot already stored rewrites the same pack.
        PcsDataManager.getInstance().saveLocalData("PackScenicSpotsFavorite", oldSpots);

        // These extras use the cityId and cityName keys that TravelDetailActivity reads through
        // its EXTRA constants.
        Intent intent = new Intent(this, TravelDetailActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        startActivity(intent);
        // 数据加载完毕
        dismissProgressDialog();
        // Closing right after the detail screen starts sends the picked id back through the
        // overridden finish.
        finish();
    }

    private final TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(final Editable s) {

        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // 获取两个ListView
            View listSearch = findViewById(R.id.list_search);
            View listAll = findViewById(R.id.list_all);
            // 当输入框没有输入内容时都为空，就还原到布局形式
            if (s.length() == 0) {
                // An empty query hides the search results and restores the full list, and the
                // search adapter is left untouched.
                listSearch.setVisibility(View.GONE);
                listAll.setVisibility(View.VISIBLE);
            } else {
                // 当输入框内容发生变化，本地查询城市数据
                searchAdapter.search(s.toString());
                // 数据改变时刷新搜索列表界面
                searchAdapter.notifyDataSetChanged();
                // Search results replace the full list for as long as any text remains.
                listSearch.setVisibility(View.VISIBLE);
                listAll.setVisibility(View.GONE);
            }
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking starts here and ends in onPause under the same simple class
        // name.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(ActivityScenicSpotsList.class.getSimpleName());

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(ActivityScenicSpotsList.class.getSimpleName());
    }

    @Override
    public void finish() {
        // Every close reports RESULT_OK, including the default back key, which goes through
        // finish. selectedCityId stays empty unless openSpot ran, and the bookmark screen checks
        // for that before doing anything.
        Intent intent = new Intent();
        intent.putExtra("tourId", selectedCityId);
        setResult(RESULT_OK, intent);
        super.finish();
    }

}
