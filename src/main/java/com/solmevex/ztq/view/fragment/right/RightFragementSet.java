/*
 * Builds the right-hand settings screen as two lists: a menu of app functions and a list of
 * recommended apps and sites, each held as maps with the keys item_name, icon, class and item_note
 * and shown through AdapterSetList. Clicks are routed by comparing an entry's item_name text, so
 * changing a label's text or resource changes which branch runs. The host first calls
 * setLifeLifeCycleReceiver and optionally setCallback; onAttach then keeps the ActivityMain, and
 * onActivityCreated finds the views, fills both lists, binds clicks and starts the helpers in that
 * fixed order. While the lists are filled, a hot-recommendation request is queued, and
 * HotRecommendReceiver updates the menu when its broadcast arrives, until onDestroy unregisters
 * it.
 */
package com.solmevex.ztq.view.fragment.right;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.recommend.PackHotRecommendDown;
import com.solmevex.lib_ztq_v3.model.net.recommend.PackHotRecommendUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.set.AdapterSetList;
import com.solmevex.ztq.control.controller.right.RightSetController;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleReceiver;
import com.solmevex.ztq.control.tool.CheckVersion;
import com.solmevex.ztq.control.tool.SetDownLoadTool;
import com.solmevex.ztq.control.tool.about.AboutManager;
import com.solmevex.ztq.view.activity.main.ActivityMain;
import com.solmevex.ztq.view.activity.set.ActivityAbout;
import com.solmevex.ztq.view.activity.set.ActivityFeedback;
import com.solmevex.ztq.view.activity.set.ActivityPush;
import com.solmevex.ztq.view.activity.set.ActivityUseGuide;
import com.solmevex.ztq.view.activity.set.ActivityZtqFj;
import com.solmevex.ztq.view.activity.set.recommend.ActivityRecommend;
import com.solmevex.ztq.view.activity.webview.ActivityCommonWebView;
import com.solmevex.ztq.view.myview.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RightFragementSet extends Fragment {
    private ActivityMain mainActivity;
    // 菜单列表
    private List<Map<String, Object>> menuItems;
    // 适配器
    private AdapterSetList adapter;
    // 控件
    private MyListView listView;
    // 推荐列表
    private MyListView recommendListView;
    // 升级控制类
    private CheckVersion updater;

    /**
     * Second list, backed by its own adapter, so recommend entries never mix with the menu
     * positions.
     */
    private List<Map<String, Object>> recommendItems;
    private AdapterSetList recommendAdapter;
    /**
     * Passed as the page title when the matching recommend entry opens the web page.
     */
    private final String mediaTitle = "新气象传媒";
    private final String serviceTitle = "气象服务网";

    /**
     * 应用启动器
     */
    private SetDownLoadTool appLauncher;

    /**
     * Receives onCreate from initControl without a null check, so it must be set before
     * onActivityCreated runs; onDestroy forwards only if set.
     */
    private InterLifeCycleReceiver lifeCycleReceiver;

    /**
     * Created with the fragment so it exists when initMenuData registers it; onDestroy nulls it
     * after unregistering so unregistering happens once.
     */
    private HotRecommendReceiver hotRecommendReceiver = new HotRecommendReceiver();

    /**
     * Optional controller; init and destroy are both null-checked.
     */
    private RightSetController callback;

    public void setCallback(RightSetController callback) {
        this.callback = callback;
    }

    public void setLifeLifeCycleReceiver(InterLifeCycleReceiver receiver) {
        this.lifeCycleReceiver = receiver;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host is ActivityMain, which is later used to start
        // the about screen and the update check.
        this.mainActivity = (ActivityMain) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragement_right_set, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must exist before initMenuData attaches adapters, and both lists must be filled
        // before bindListeners' handlers can index them.
        findViews();
        initMenuData();
        bindListeners();
        initControl(savedInstanceState);
    }

    private void initControl(Bundle savedInstanceState) {
        appLauncher = new SetDownLoadTool(this);
        // appLauncher is created here, after the listeners, so the recommend handlers guard
        // against it being null.
        lifeCycleReceiver.onCreate(savedInstanceState);

        if (callback != null) {
            callback.init(savedInstanceState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifeCycleReceiver != null) {
            lifeCycleReceiver.onDestroy();
        }
        if (callback != null) {
            callback.destroy();
        }
        if (hotRecommendReceiver != null) {
            // Unregisters with the same activity used for registration in initMenuData.
            PcsDataBrocastReceiver.unregisterReceiver(getActivity(), hotRecommendReceiver);
            hotRecommendReceiver = null;
        }

    }

    private void findViews() {
        // getView() is non-null here because onActivityCreated runs after onCreateView returned
        // the inflated layout.
        listView = (MyListView) getView().findViewById(
                R.id.listview);
        recommendListView = (MyListView) getView().findViewById(R.id.recommend_listview);
    }

    /**
     * 初始化菜单数据
     */
    private void initMenuData() {
        // Registered before requestRecommend queues the download, so the answer's broadcast can
        // reach the receiver.
        PcsDataBrocastReceiver.registerReceiver(getActivity(), hotRecommendReceiver);
        menuItems = new ArrayList<Map<String, Object>>();

        recommendItems = new ArrayList<Map<String, Object>>();


        /*
         * 数据开始
		 */
        Map<String, Object> map = new HashMap<String, Object>();
        // The item_name text doubles as the routing key in bindListeners, so it must match the
        // string compared there.
        map.put("item_name", getString(R.string.ztq_information));
        map.put("icon", R.drawable.ic_aout_ztq);
        map.put("class", ActivityAbout.class);
        menuItems.add(map);
        //推送设置

        map = new HashMap<String, Object>();
        map.put("item_name", "推送设置");
        map.put("icon", R.drawable.ic_push);
        map.put("class", ActivityPush.class);
        menuItems.add(map);
        //使用指南

        map = new HashMap<String, Object>();
        map.put("item_name", "使用指南");
        map.put("icon", R.drawable.ic_useguide);
        map.put("class", ActivityUseGuide.class);
        menuItems.add(map);

        //意见反馈

        map = new HashMap<String, Object>();
        map.put("item_name", "意见反馈");
        map.put("icon", R.drawable.ic_feedback);
        map.put("class", ActivityFeedback.class);
        menuItems.add(map);

        map = new HashMap<String, Object>();
        map.put("item_name", getString(R.string.updateApp));
        map.put("icon", R.drawable.ic_version);
        // No class: the update entry is handled directly by the click listener through
        // checkUpdate.
        map.put("class", null);
        menuItems.add(map);

        map = new HashMap<String, Object>();
        map.put("item_name", getString(R.string.clearApp));
        map.put("icon", R.drawable.ic_clean);
        // No class: the clear entry calls AboutManager's clearCache instead of opening a screen.
        map.put("class", null);
        menuItems.add(map);

        map = new HashMap<String, Object>();
        map.put("item_name", getString(R.string.h_recommendation));
        map.put("icon", R.drawable.ic_recommend);
        map.put("class", ActivityRecommend.class);
        // Empty note that HotRecommendReceiver may later replace and colour.
        map.put("item_note", "");
        menuItems.add(map);

        map = new HashMap<String, Object>();
        map.put("item_name", getString(R.string.ztq_fj_app));
        // Subtitle shown under the app name in the recommend list.
        map.put("item_note", "决策行业版");
        map.put("icon", R.drawable.ic_ztq_fj);
        map.put("class", ActivityZtqFj.class);
        recommendItems.add(map);

        map = new HashMap<String, Object>();
        map.put("item_name", getString(R.string.zhny_app));
        map.put("item_note", "");
        map.put("icon", R.drawable.ic_zhny);
        // The recommend listener routes by name and never reads "class", so this value does not
        // decide what opens.
        map.put("class", ActivityZtqFj.class);
        recommendItems.add(map);

        map = new HashMap<String, Object>();
        map.put("item_name", "气象服务网");
        map.put("item_note", "");
        map.put("icon", R.drawable.ic_qxfuw);
        map.put("class", ActivityCommonWebView.class);
        recommendItems.add(map);

        map = new HashMap<String, Object>();
        map.put("item_name", "新气象传媒");
        map.put("item_note", "");
        map.put("icon", R.drawable.ic_xqicm);
        map.put("class", ActivityCommonWebView.class);
        recommendItems.add(map);

	    /*
         * 数据结束
		 */

        adapter = new AdapterSetList(menuItems);
        listView.setAdapter(adapter);

        recommendAdapter = new AdapterSetList(recommendItems);
        recommendListView.setAdapter(recommendAdapter);

        requestRecommend();
    }

    private void bindListeners() {
        // Menu clicks: clear cache and update run actions, the about entry opens for a result, and
        // every other entry opens its "class" with its name as title.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 清理缓存
                if (menuItems.get(position).get("item_name")
                        .equals(getString(R.string.clearApp))) {
                    AboutManager.getInstance().clearCache(
                            getActivity());
                } else if (menuItems.get(position).get("item_name")
                        .equals(getString(R.string.updateApp))) {
                    checkUpdate();
                }
                // 公司及版本说明
                else if (menuItems.get(position).get("item_name")
                        .equals(getString(R.string.ztq_information))) {
                    Intent intent = new Intent(getActivity(),
                            (Class<?>) menuItems.get(position).get("class"));
                    intent.putExtra("title",
                            (String) menuItems.get(position).get("item_name"));
                    // Started through mainActivity with request code 116, so the result goes to
                    // the activity rather than to this fragment's onActivityResult.
                    mainActivity.startActivityForResult(intent, 116);
                } else {
                    openActivity((Class<?>) menuItems.get(position).get("class"), (String) menuItems.get(position).get("item_name"));
                }
            }
        });
        // Recommend clicks: the two apps go through appLauncher, the two sites open in the common
        // web view, and any other name does nothing.
        recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (recommendItems.get(position).get("item_name").equals(getString(R.string.ztq_fj_app))) {
                    openZtqFjApp();
                } else if (recommendItems.get(position).get("item_name").equals(getString(R.string.zhny_app))) {
                    openZhnyApp();
                } else if (recommendItems.get(position).get("item_name").equals("气象服务网")) {
                    openWebPage(serviceTitle, "http://www.weather-service.example");
                } else if (recommendItems.get(position).get("item_name").equals("新气象传媒")) {
                    openWebPage(mediaTitle, "http://www.weather-media.example");
                }

            }
        });
    }

    private void openWebPage(String title, String url) {
        Intent intent = new Intent(getActivity(), ActivityCommonWebView.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    // 检查更新
    private void checkUpdate() {
        // 设参升级
        updater = CheckVersion.getInstance();
        updater.setMode(1);
        // The version check runs against the main activity.
        updater.checkVersion(mainActivity);
    }

    private void openZhnyApp() {
        if (appLauncher != null) {
            appLauncher.clickAPP(SetDownLoadTool.APPTYPE.ZHNY);
        }
    }

    private void openZtqFjApp() {
        if (appLauncher != null) {
            appLauncher.clickAPP(SetDownLoadTool.APPTYPE.ZTQFJ);
        }
    }

    /**
     * Every screen opened this way receives its menu label under the "title" extra.
     */
    private void openActivity(Class<?> clas, String title) {
        Intent intent = new Intent(getActivity(), clas);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 请求热门推荐协议
     */
    private void requestRecommend() {
        PackHotRecommendUp pack = new PackHotRecommendUp();
        pack.type = "1";
        // Only queues the request; the answer comes back as a broadcast that HotRecommendReceiver
        // picks up by the data id "gz_hot_recommend".
        PcsDataDownload.addDownload(pack);
    }

    private class HotRecommendReceiver extends PcsDataBrocastReceiver {

        @Override
        public void onDataReceived(String data_id, String data_type) {
            // Other downloads share this broadcast, so all other data ids are ignored.
            if (data_id.equals("gz_hot_recommend")) {
                PackHotRecommendDown hotRecommend = (PackHotRecommendDown) PcsDataManager
                        .getInstance().getNetPack(data_id);
                if (hotRecommend != null) {
                    // 检查可用推荐
                    for (PackHotRecommendDown.HotRecommendInfo recommend : hotRecommend.recommendList) {
                        // The first recommendation flagged "1" triggers the update; the outer
                        // break stops the loop after it, so the menu changes at most once per
                        // broadcast.
                        if (recommend.flag.equals("1")) {

                            for (Map<String, Object> item : menuItems) {
                                // Matches only an entry whose item_name is exactly the text
                                // "热门推荐".
                                if (item.get("item_name").equals("热门推荐")) {
                                    item.put("item_note", "");
                                    item.put("item_note_color", 0xFFC30000);
                                    // The map is already changed in place; notifyDataSetChanged
                                    // redraws the list with the new note and colour.
                                    menuItems.set(menuItems.indexOf(item), item);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }

                            break;
                        }
                    }
                }
            }
        }

    }

}
