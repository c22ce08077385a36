/*
 * Shows an air-quality ranking for the cities of one province, and lets the user switch the
 * indicator, flip the sort order, search and share. initData reads the province, type and
 * keyPosition extras and takes the cached rank pack and the gz_airremark pack from PcsDataManager.
 * It copies the ranks into cityRanks (that province's rows, held by rankAdapter), sourceRanks,
 * allRanks and cityList (one entry per province). Picking an indicator goes through the handler to
 * selectRemark and loadQuality, and the download's reply comes back through DataReceiver to
 * applyAirData. The search dialog filters allRanks and cityList: a city row opens the detail
 * screen, and a province row re-filters cityRanks.
 */
package com.solmevex.ztq.view.activity.air_quality;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.airquality.PackAirRankDown;
import com.solmevex.lib_ztq_v3.model.net.airquality.PackAirRankUp;
import com.solmevex.lib_ztq_v3.model.net.airquality.PackKeyDescDown;
import com.solmevex.lib_ztq_v3.model.net.airquality.PackKeyDescUp;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareDown;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.control.adapter.CitySearchAdapter;
import com.solmevex.ztq.control.air.adapter.AirRankAdapter;
import com.solmevex.ztq.control.adapter.windrain.PopupListAdapter;
import com.solmevex.ztq.control.inter.DrowListClick;
import com.solmevex.ztq.control.tool.share.ShareHelper;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.myview.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 省内城市的空气质量排名界面
 */
public class ActivityAirQualityProvince extends BaseActivity implements
        OnClickListener {

    private TextView titleText;// 指数说明文本
    /**
     * Registered in onCreate before any download is queued and unregistered in onDestroy, so
     * replies to rank, remark and share requests arrive only while the activity exists.
     */
    private final DataReceiver receiver = new DataReceiver();
    private CheckBox sortCheckBox;// 排名切换
    private ListView rankListView;// 排名列表
    private Button cityButton;// 城市按钮
    private Button rankNameButton;// 排名指标按钮
    // 排名指标名字
    private List<PackKeyDescDown.DicListBean> remarkList;
    // 城市
    private List<PackAirRankDown.AirRankBean> cityList;
    // 空气质量
    private List<PackAirRankDown.AirRankBean> allRanks;// 全部排名（搜索用）
    private List<PackAirRankDown.AirRankBean> sourceRanks;// 当前类型的全部排名
    /**
     * rankAdapter holds this same list object, so every refresh clears and refills it in place and
     * then calls notifyDataSetChanged; assigning a new list here would leave the adapter showing
     * stale rows.
     */
    private List<PackAirRankDown.AirRankBean> cityRanks;// 当前省份的排名
    private AirRankAdapter rankAdapter;
    // 空气质量类型
    private String qualityType = "aqi";
    /**
     * Null until loadQuality runs, so DataReceiver ignores rank packs until the user has picked an
     * indicator; each new pick replaces it, and only the latest request's name is matched.
     */
    private PackAirRankUp airQualityRequest;
    /**
     * Written into the search box each time the dialog opens, which also fires searchWatcher and
     * resets the results.
     */
    private final String placeholder = "";
    private PackAirRankDown airQualityResponse;
    private PackKeyDescDown remarkResponse = new PackKeyDescDown();
    private EditText searchEdit;
    private ListView searchListView;
    private CitySearchAdapter searchAdapter;
    private MyDialog searchDialog;
    /**
     * searchAdapter holds this same list, so the watcher and showSearchDialog clear and refill it
     * in place.
     */
    private List<PackAirRankDown.AirRankBean> searchResults = new ArrayList<PackAirRankDown.AirRankBean>();// 搜索结果
    private Toast toast;
    private final PackShareUp shareRequest = new PackShareUp();
    private PackShareDown shareResponse;
    private ImageButton shareButton;

    /**
     * Index into remarkResponse.dicList; it picks the explanation shown when the title is
     * tapped.
     */
    private int keyPosition = 0;
    private String provinceName;

    private List<PackKeyDescDown.DicListBean> remarkItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views must be found before bindListeners and initData, which both use them.
        super.onCreate(savedInstanceState);
        PcsDataBrocastReceiver.register(this, receiver);
        setContentView(R.layout.activity_airquality_list);
        setTitleText("空气质量");
        titleText = (TextView) findViewById(R.id.citiao);
        findListView();
        findButtons();
        bindListeners();
        initData();
        shareButton = getRightButton();
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setBackgroundResource(R.drawable.btn_main_share);
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is dismissed by DataReceiver when the share pack arrives.
                showProgressDialog();
                shareRequest.keyword = "AIR_QUALITY_RANK";
                PcsDataDownload.addDownload(shareRequest);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Both the rank pack for this type and the "gz_airremark" pack must already be in PcsDataManager,
     * and the "type" extra must be non-null; none of these is null-checked here.
     */
    private void initData() {
        Intent intent = getIntent();
        provinceName = intent.getStringExtra("province");
        qualityType = intent.getStringExtra("type");
        keyPosition = intent.getIntExtra("keyPosition", 0);
        // Default title; selectRemark(keyPosition) at the end of initData replaces it with that
        // indicator's question whenever the remark list is non-empty.
        titleText.setText(Html.fromHtml("<u>" + "什么是空气质量指数(AQI)?" + "</u>"));
        remarkList = new ArrayList<PackKeyDescDown.DicListBean>();
        cityRanks = new ArrayList<PackAirRankDown.AirRankBean>();
        allRanks = new ArrayList<PackAirRankDown.AirRankBean>();
        rankAdapter = new AirRankAdapter(this, cityRanks);
        rankListView.setAdapter(rankAdapter);
        // Built only to get the PcsDataManager name from getName(); this request is never sent.
        PackAirRankUp request = new PackAirRankUp();
        request.rankType = qualityType;
        PackAirRankDown response = (PackAirRankDown) PcsDataManager
                .getInstance().getNetPack(request.getName());
        sourceRanks = new ArrayList<PackAirRankDown.AirRankBean>();
        sourceRanks.clear();
        // sourceRanks keeps every province's rows for the current type, so a province picked in
        // search can be filtered from it without another download.
        sourceRanks.addAll(response.airRankList);
        rankAdapter.isAscending = true;
        cityList = new ArrayList<PackAirRankDown.AirRankBean>();
        cityList.clear();
        // 得到当前的城市
        for (int i = 0; i < response.airRankList.size(); i++) {
            // Keeps only the rows whose province equals the extra exactly; if nothing matches, the
            // list is simply empty.
            if (response.airRankList.get(i).province.equals(provinceName)) {
                cityRanks.add(response.airRankList.get(i));
            }
        }
        // allRanks is filled only here, so search always works on the ranks of the type the screen
        // was opened with.
        allRanks.addAll(response.airRankList);
        addAreas(response);
        // isAqi ends up true only when the trimmed type equals "aqi" ignoring case: "AQI " gives
        // true and "PM10" gives false.
        if (!qualityType.trim().equals("aqi")&&!qualityType.trim().toLowerCase().equals("aqi")) {
            rankAdapter.isAqi = false;
        } else {
            rankAdapter.isAqi = true;
        }
        rankAdapter.notifyDataSetChanged();
        // The remark list feeds both the indicator popup and the title text; its positions line up
        // with remarkResponse.dicList because remarkList is a straight copy of it.
        remarkResponse = (PackKeyDescDown) PcsDataManager.getInstance()
                .getNetPack("gz_airremark");
        remarkList.clear();
        for (int i = 0; i < remarkResponse.dicList.size(); i++) {
            remarkList.add(remarkResponse.dicList.get(i));
        }
        selectRemark(keyPosition);
    }

    /**
     * Shows the cached key-description pack for the currently shown city first, if one exists,
     * then queues a download so that fillRemarks runs again when fresh data arrives.
     */
    private void loadRemarks() {
        PackKeyDescUp request = new PackKeyDescUp();
        request.area = CityDB.getInstance().getCurrShowCity().id;
        try {
            remarkResponse = (PackKeyDescDown) PcsDataManager
                .getInstance().getNetPack(request.getName());
            if (remarkResponse != null) {
                fillRemarks(remarkResponse);
            }
            PcsDataDownload.addDownload(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces remarkList with the pack's entries. When the first entry is not AQI, it selects
     * that entry and downloads its ranking, so the screen switches to the first indicator the pack
     * offers.
     */
    private void fillRemarks(PackKeyDescDown response) {
        remarkList.clear();
        for (int i = 0; i < response.dicList.size(); i++) {
            remarkList.add(response.dicList.get(i));
        }
        if (remarkList.size() > 0
                && !remarkList.get(0).rankType.toLowerCase().equals("aqi")) {
            selectRemark(0);
            loadQuality(remarkList.get(0).rankType);
        }
    }

    /**
     * Sets both keyPosition and sortKey, the second of which the handler passes to loadQuality. An
     * empty dicList leaves sortKey unchanged, and an index out of range is caught and only logged.
     */
    private void selectRemark(int position) {
        try {
            keyPosition = position;
            if (remarkResponse.dicList != null
                    && remarkResponse.dicList.size() != 0) {
                sortKey = remarkResponse.dicList.get(position).rankType;
                titleText.setText(Html.fromHtml("<u>"
                        + remarkResponse.dicList.get(position).questions + "</u>"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * intervalMill is set to 0 on the request before it is queued. isAqi and qualityType are
     * updated right away, but the rows are not replaced until DataReceiver hands the reply to
     * applyAirData.
     */
    private void loadQuality(String quality) {
        showProgressDialog();
        airQualityRequest = new PackAirRankUp();
        airQualityRequest.intervalMill = 0;
        airQualityRequest.rankType = quality;
        if (!quality.trim().equals("aqi")&&!quality.trim().toLowerCase().equals("aqi")) {
            rankAdapter.isAqi = false;
        } else {
            rankAdapter.isAqi = true;
        }
        qualityType = quality;
        PcsDataDownload.addDownload(airQualityRequest);
    }

    private void bindListeners() {
        titleText.setOnClickListener(this);
        sortCheckBox.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        rankNameButton.setOnClickListener(this);
        rankListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Indexes cityRanks directly, so the row position must match the list the adapter
                // is currently showing.
                openDetail(cityRanks.get(arg2).areaId,
                        cityRanks.get(arg2).city);
            }
        });
    }

    private void openDetail(String cityId, String cityName) {
        // The city is passed through a static setter on ActivityAirQualityDetail, not through
        // intent extras, so it has to be set before the detail activity starts.
        ActivityAirQualityDetail.setCity(cityId, cityName);
        startActivity(new Intent(this, ActivityAirQualityDetailProvince.class));
    }

    private void findButtons() {
        cityButton = (Button) findViewById(R.id.pm_city);
        rankNameButton = (Button) findViewById(R.id.pm_rank_name);
        sortCheckBox = (CheckBox) findViewById(R.id.arrow);
    }

    private void findListView() {
        rankListView = (ListView) findViewById(R.id.paihang);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.citiao:
                try {
                    Intent intent = new Intent(this,
                            AcitvityAirWhatAQI.class);
                    // Shows the description of the selected indicator; if the remark list is
                    // missing or keyPosition is out of range, the catch opens the same screen with
                    // the built-in AQI text.
                    intent.putExtra("w", remarkResponse.dicList.get(keyPosition).des);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent(this,
                            AcitvityAirWhatAQI.class);
                    intent.putExtra("w", getString(R.string.air_what_aqi));
                    startActivity(intent);
                }
                break;
            case R.id.arrow:// 排序
                showProgressDialog();
                // Flips the direction first and then sorts cityRanks in place; the sort runs on
                // the UI thread, so the progress dialog is shown and dismissed around it.
                rankAdapter.isAscending = !rankAdapter.isAscending;
                sortRanks(rankAdapter.isAscending);
                dismissProgressDialog();
                break;
            case R.id.pm_city:// 城市
                showSearchDialog();
                break;
            case R.id.pm_rank_name:// 排名指标
                showRankPopup(rankNameButton, remarkList, 0,
                        new DrowListClick() {
                            @Override
                            public void itemClick(int group, int childPosition) {
                                // The popup position travels as msg.what to the handler, which
                                // resets the sort and loads the chosen indicator.
                                handler.sendEmptyMessage(childPosition);
                            }
                        }).showAsDropDown(rankNameButton);
                break;
        }
    }

    /**
     * Written by selectRemark and read by the handler right after it, so the type downloaded is
     * always the rankType at the chosen position.
     */
    private String sortKey = "AQI";
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A freshly loaded indicator always starts in ascending order with the arrow
            // unchecked.
            rankAdapter.isAscending = true;
            sortCheckBox.setChecked(false);
            selectRemark(msg.what);
            loadQuality(sortKey);
        }
    };

    // 搜索相关
    private void showSearchDialog() {
        searchResults.clear();
        searchResults.addAll(allRanks);
        // Built only on the first call; later calls reuse the same view, adapter and dialog.
        if (searchDialog == null) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.acitvity_aqi_search, null);
            searchEdit = (EditText) view.findViewById(R.id.search);
            searchEdit.addTextChangedListener(searchWatcher);
            searchListView = (ListView) view.findViewById(R.id.listview);
            LinearLayout.LayoutParams params = (LayoutParams) searchListView
                    .getLayoutParams();
            // The results list takes a third of the display height, so 640 px on a 1920 px screen.
            params.height = getWindowManager().getDefaultDisplay().getHeight() / 3;
            searchListView.setLayoutParams(params);
            searchAdapter = new CitySearchAdapter(this, searchResults);
            searchListView.setAdapter(searchAdapter);
            searchListView.setOnItemClickListener(searchItemListener);
            searchDialog = new MyDialog(ActivityAirQualityProvince.this,
                    view, getString(R.string.cancel),
                    new MyDialog.DialogListener() {
                        @Override
                        public void click(String content) {
                            searchDialog.dismiss();
                        }
                    });
        }
        searchEdit.setText(placeholder);
        searchDialog.show();
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // 过滤器，如果没有输入字符，全部显示，显示和拼音或中文匹配的项
            searchResults.clear();
            // Non-empty text adds province entries from cityList whose name contains the text, or
            // that own a city CityDB finds for the lowercased text. It then adds every rank whose
            // city contains the text or whose pinyin starts with it, ignoring case. For example,
            // "FU" matches pinyin "fuzhou".
            String searchText = s.toString();
            if (!TextUtils.isEmpty(searchText)) {
                // 全文本段搜索
                for (int i = 0; i < cityList.size(); i++) {
                    PackAirRankDown.AirRankBean cityItem = cityList
                            .get(i);
                    // 中文匹配
                    if (cityItem.province.contains(searchText)) {
                        searchResults.add(cityItem);
                    }
                    // 名称匹配
                    List<PackAttrCityInfo> list = CityDB.getInstance()
                            .searchCityCustom(searchText.toLowerCase());
                    for (int j = 0; j < list.size(); j++) {
                        if (provinceName(list.get(j).parent_id)
                                .equals(cityItem.province)) {
                            searchResults.add(cityItem);
                            break;
                        }
                    }
                }
                // 首字母搜索
                for (int i = 0; i < allRanks.size(); i++) {
                    if (allRanks.get(i).city
                            .contains(searchText)
                            || allRanks.get(i).pinyin
                            .toLowerCase().startsWith(
                                    searchText.toLowerCase())) {
                        searchResults.add(allRanks
                                .get(i));
                    }
                }
            } else {
                // Empty text lists every city rank but none of the province entries.
                searchResults.addAll(allRanks);
            }
            searchAdapter.notifyDataSetChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private OnItemClickListener searchItemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            try {

                if (searchDialog != null & searchDialog.isShowing()) {
                    searchDialog.dismiss();
                }
                // Province entries made by addAreas have an empty areaId, and this test is what
                // tells them apart from real city rows.
                if (!TextUtils.isEmpty(searchResults.get(position).areaId)) {
                    openDetail(
                            searchResults
                                    .get(position).areaId,
                            searchResults
                                    .get(position).city);
                } else {
                    // Switching province re-filters from sourceRanks, so the new province's rows
                    // come from the type currently loaded.
                    provinceName = searchResults
                            .get(position).province;
                    cityRanks.clear();
                    for (int i = 0; i < sourceRanks.size(); i++) {
                        if (sourceRanks.get(i).province
                                .equals(provinceName)) {
                            cityRanks.add(sourceRanks.get(i));
                        }
                    }
                    rankAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private class DataReceiver extends PcsDataBrocastReceiver {
        @Override
        public void onDataReceived(String methodName, String messagerId) {
            // Each branch matches on methodName, and every branch that matches dismisses the
            // progress dialog.
            if (airQualityRequest != null
                    && methodName.equals(airQualityRequest.getName())) {
                airQualityResponse = (PackAirRankDown) PcsDataManager
                .getInstance().getNetPack(methodName);
                dismissProgressDialog();
                applyAirData(airQualityResponse);
            } else if (methodName.equals("gz_airremark")) {
                remarkResponse = (PackKeyDescDown) PcsDataManager.getInstance()
                .getNetPack(methodName);
                fillRemarks(remarkResponse);
                dismissProgressDialog();
            } else if (methodName.equals(shareRequest.getName())) {
                shareResponse = (PackShareDown) PcsDataManager
                .getInstance().getNetPack(methodName);
                if (shareResponse != null) {
                    ShareHelper.share(ActivityAirQualityProvince.this, shareResponse.share_content);
                }
                dismissProgressDialog();
            }
        }
    }

    /**
     * Exchange sort over cityRanks, O(n²), which parses num as a float on every comparison, so
     * each num must be numeric. Equal values can change order: [2a, 2b, 1] sorted ascending
     * becomes [1, 2b, 2a]. Ascending [30, 10, 20] swaps to [10, 30, 20] and then to [10, 20, 30].
     */
    private void sortRanks(boolean isAscending) {
        if (isAscending) {
            // 升序
            PackAirRankDown rank = new PackAirRankDown();
            PackAirRankDown.AirRankBean tempItem = rank.new AirRankBean();
            for (int i = 0; i < cityRanks.size(); i++) {
                for (int j = i + 1; j < cityRanks.size(); j++) {
                    float value1 = Float.parseFloat(cityRanks.get(i).num);
                    float value2 = Float.parseFloat(cityRanks.get(j).num);
                    // A swap happens only when the earlier value is strictly greater, so equal
                    // values are never swapped directly.
                    if (Float.compare(value1, value2) > 0) {
                        tempItem = cityRanks.get(i);
                        cityRanks.set(i, cityRanks.get(j));
                        cityRanks.set(j, tempItem);
                    }
                }
            }
        } else {
            // 降序
            PackAirRankDown rank = new PackAirRankDown();
            PackAirRankDown.AirRankBean tempItem = rank.new AirRankBean();
            for (int i = 0; i < cityRanks.size(); i++) {
                for (int j = i + 1; j < cityRanks.size(); j++) {
                    float value1 = Float.parseFloat(cityRanks.get(i).num);
                    float value2 = Float.parseFloat(cityRanks.get(j).num);
                    // This is the mirror of the ascending branch: a swap happens when the earlier
                    // value is smaller, so the largest value ends up first.
                    if (Float.compare(value1, value2) < 0) {
                        tempItem = cityRanks.get(i);
                        cityRanks.set(i, cityRanks.get(j));
                        cityRanks.set(j, tempItem);
                    }
                }
            }
        }
        rankAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds cityList, cityRanks and sourceRanks from the new pack and keeps provinceName.
     * Because the sort is not reapplied, rows keep the pack's order while isAscending is reset to
     * true. Any exception, a null pack included, is caught and only logged, leaving the lists
     * empty.
     */
    private void applyAirData(PackAirRankDown response) {
        try {
            rankAdapter.isAscending = true;
            cityList.clear();
            cityRanks.clear();
            sourceRanks.clear();
            sourceRanks.addAll(airQualityResponse.airRankList);
            // 得到当前的城市
            for (int i = 0; i < response.airRankList.size(); i++) {
                if (response.airRankList.get(i).province.equals(provinceName)) {
                    cityRanks.add(response.airRankList.get(i));
                }
            }
            addAreas(response);
            rankAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 地区（省份）：排行中出现的各省份，名称即省份名，没有站点id
     */
    private void addAreas(PackAirRankDown response) {
        // Adds one entry per distinct province, in the order each province first appears:
        // provinces A, A, B give the two entries A and B. Each check scans all of cityList, so the
        // cost is O(n·m).
        for (int i = 0; i < response.airRankList.size(); i++) {
            String province = response.airRankList.get(i).province;
            boolean listed = false;
            for (int j = 0; j < cityList.size(); j++) {
                listed = listed || cityList.get(j).province.equals(province);
            }
            if (!listed) {
                PackAirRankDown.AirRankBean area = response.new AirRankBean();
                area.province = province;
                area.city = province;
                area.areaId = "";
                area.pinyin = "";
                cityList.add(area);
            }
        }
    }

    /**
     * 省份id对应的省份名，没有时为空串
     */
    private String provinceName(String provinceId) {
        PackAttrCityInfo province = CityDB.getInstance().getProvinceById(provinceId);
        return province == null ? "" : province.name;
    }

    /**
     * Returns the popup without showing it, and the caller anchors it. The item labels are the
     * entries' names, while the button text is set from the chosen rankType.
     */
    public PopupWindow showRankPopup(final Button button,
                                     final List<PackKeyDescDown.DicListBean> items, final int group,
                                     final DrowListClick listener) {
        List<String> names = new ArrayList<String>();
        for (PackKeyDescDown.DicListBean item : items) {
            names.add(item.name);
        }
        PopupListAdapter adapter = new PopupListAdapter(this, names);
        View view = LayoutInflater.from(ActivityAirQualityProvince.this).inflate(
                R.layout.pop_list_layout, null);
        ListView airPopListView = (ListView) view.findViewById(R.id.mylistviw);
        airPopListView.setAdapter(adapter);
        final PopupWindow popup = new PopupWindow(this);
        popup.setContentView(view);
        popup.setOutsideTouchable(false);
        // The popup is 1.4 times the button's width, so a 200 px button gives a 280 px popup.
        popup.setWidth((int) (button.getWidth() * 1.4f));
        popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        airPopListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                popup.dismiss();
                String str = items.get(arg2).rankType;
                // Only these two rank types are relabelled on the button: "O3" becomes "O3_1H" and
                // "PM2_5" becomes "PM2.5". Any other type is shown unchanged.
                if (str.equals("O3")) {
                    str = "O3_1H";
                } else if (str.equals("PM2_5")) {
                    str = "PM2.5";
                }
                button.setText(str);
                listener.itemClick(group, arg2);
            }
        });
        return popup;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired with onPause under the same page name, so each visit is recorded
        // as one start and one end.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("AcitvityAirQuality");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("AcitvityAirQuality");
    }
}
