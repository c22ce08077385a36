/*
 * Shows tour weather for one city on two pages: current weather with the week forecast, and a
 * trend chart. The city id and name arrive as intent extras. initData registers the broadcast
 * receiver and then queues the detail and week downloads. TourDataReceiver stores each response
 * and pushes week data into the first page, while the second page reads the stored detail pack
 * when it is selected. The share button queues a share request, and the reply is shared as text
 * from the first page or as a screenshot image from the chart page, chosen by isFirstPage. The
 * progress dialog shown in onCreate is closed by whichever response arrives first.
 */
package com.solmevex.ztq.view.activity.tour_weather;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareDown;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareUp;
import com.solmevex.lib_ztq_v3.model.net.travel.PackTravelDetailDown;
import com.solmevex.lib_ztq_v3.model.net.travel.PackTravelDetailUp;
import com.solmevex.lib_ztq_v3.model.net.travel.PackTravelWeekDown;
import com.solmevex.lib_ztq_v3.model.net.travel.PackTravelWeekUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.tool.ScreenshotHelper;
import com.solmevex.ztq.control.tool.share.ShareHelper;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述：旅游气象详情，包括实时天气与趋势两个界面
 */
public class TravelDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Keys under which ActivityScenicSpotsList and ActivitySpotsBookmark put the id and name when
     * they start this screen.
     */
    public static final String EXTRA_CITY_ID = "cityId";
    public static final String EXTRA_CITY_NAME = "cityName";


    // 界面滑动
    private ViewPager pager;

    // 标题
    private RelativeLayout headLayout;
    private RelativeLayout webTopLayout;
    // 页面指示点
    private LinearLayout pageIndicator;
    // 分享
    private ImageButton shareButton;
    // 实时天气
    public TravelFragmentOne weatherFragment;
    // 趋势
    private TravelFragmentTwo chartFragment;

    /**
     * Request and response pairs for sharing, for the tour detail used by the chart page, and for
     * the week weather used by the first page. Each response field stays null until its broadcast
     * arrives.
     */
    private PackShareUp shareRequest;
    private PackShareDown shareData;
    private PackTravelDetailUp tourRequest;
    private PackTravelDetailDown tourWeatherData;
    private PackTravelWeekUp cityRequest;
    private PackTravelWeekDown weekWeatherData;
    // 此页面的所加载对应的cityId
    private String cityId = "";
    // 对应cityName
    private String cityName = "";
    // 是否是第一个标签
    private boolean isFirstPage = true;

    @Override
    protected void onCreate(Bundle arg0) {
        // The window feature must be requested before setContentView, which runs a few lines
        // later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(arg0);
        // The image fetcher is created before the pager so that both fragments receive it in their
        // constructors.
        createImageFetcher();
        setContentView(R.layout.travel_detail);
        showProgressDialog();
        setTitleText("旅游气象");
        initViews();
        initPager();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any soft keyboard left open, using the header's window token.
        imm.hideSoftInputFromWindow(headLayout.getWindowToken(), 0);

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        pager = (ViewPager) findViewById(R.id.pager);
        headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        webTopLayout = (RelativeLayout) findViewById(R.id.rel_web_top);
        pageIndicator = (LinearLayout) findViewById(R.id.page_points);
        shareButton = getRightButton();
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setBackgroundResource(R.drawable.btn_main_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // shareRequest is built in initData, which onCreate completes before any click can
                // arrive. The reply is matched by the request's name in TourDataReceiver.
                shareRequest.keyword = "TOUR_WT";
                shareRequest.tour_id = cityId;
                PcsDataDownload.addDownload(shareRequest);
            }
        });

    }

    private void initPager() {
        pager.setOnPageChangeListener(pageChangeListener);
    }

    private void initData() {
        // 注册广播接收器
        PcsDataBrocastReceiver.register(this, dataReceiver);

        // 获取cityId
        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra, and these values are copied unchanged
        // into both requests and into the fragments.
        cityId = intent.getStringExtra(EXTRA_CITY_ID);
        cityName = intent.getStringExtra(EXTRA_CITY_NAME);
        // 刷新页面指示点
        updatePageIndicator(0);
        // 准备分享数据
        shareRequest = new PackShareUp();
        // 趋势数据
        tourRequest = new PackTravelDetailUp();
        // 一周天气
        cityRequest = new PackTravelWeekUp();
        tourRequest.tour_id = cityId;
        cityRequest.tour_id = cityId;
        // Both downloads are queued after the receiver is registered, so their broadcasts are not
        // missed.
        PcsDataDownload.addDownload(tourRequest);
        PcsDataDownload.addDownload(cityRequest);

        // 初始化界面
        pagerAdapter = new TourPagerAdapter(getSupportFragmentManager());
        // 设置pager的适配器
        pager.setAdapter(pagerAdapter);
        // Page 0 is current at start, which matches the initial true value of isFirstPage.
        pager.setCurrentItem(0);
    }


    /**
     * adapter
     */
    private TourPagerAdapter pagerAdapter;

    /**
     * 切换界面时候进行各种处理
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // The indicator follows every page change. On page 0 the fragment is refreshed with
            // week data that may still be null if it has not arrived.
            updatePageIndicator(position);
            switch (position) {
                case 0:// 实时
                    isFirstPage = true;
                    weatherFragment.reflashUI(cityId, cityName, weekWeatherData);
                    break;
                case 1:// 趋势
                    isFirstPage = false;
                    // TravelFragmentTwo takes only a pack that has come. Until then the page stays empty.
                    if (tourWeatherData != null) {
                        chartFragment.reflashUI(tourWeatherData);
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /*
     * 刷新页面指示点
     */
    private void updatePageIndicator(int index) {
        // Resets both dots and then highlights index. pageIndicator must hold at least two
        // children, and index must be 0 or 1.
        for (int i = 0; i < 2; i++) {
            pageIndicator.getChildAt(i).setBackgroundResource(R.drawable.point_normal);
        }
        pageIndicator.getChildAt(index).setBackgroundResource(R.drawable.point_checked);
    }

    /**
     * page适配器
     */
    class TourPagerAdapter extends FragmentPagerAdapter {

        public TourPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return null;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two dots that updatePageIndicator resets.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its manager has no fragment for a
            // position, so the fields are reassigned in instantiateItem as well.
            Fragment fragment = null;
            switch (position) {
                case 0:// 实时
                    weatherFragment = new TravelFragmentOne(cityId, cityName, imageFetcher);
                    fragment = weatherFragment;
                    break;
                case 1:// 趋势
                    chartFragment = new TravelFragmentTwo(imageFetcher);
                    fragment = chartFragment;
                    break;
            }
            return fragment;
        }

        /**
         * Keeps the fields pointing at the fragments shown, including ones restored by the manager.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                weatherFragment = (TravelFragmentOne) item;
            } else if (position == 1) {
                chartFragment = (TravelFragmentTwo) item;
            }
            return item;
        }
    }

    /**
     * 广播接收器
     */
    private class TourDataReceiver extends PcsDataBrocastReceiver {
        @Override
        public void onDataReceived(String paramName, String result) {
            // 旅游数据
            if ((paramName != null) && paramName.equals("gz_tourwt")) {
                // The detail pack is only stored here, and the chart page reads it when it is
                // selected.
                tourWeatherData = (PackTravelDetailDown) PcsDataManager.getInstance().getNetPack(paramName);
                dismissProgressDialog();
            }
            // 一周天气
            else if ((paramName != null) && paramName.equals("gz_tour_weekwt#" + cityId)) {
                // Only the week reply tagged with this screen's cityId is accepted, and the first
                // page is refreshed at once if it already exists.
                weekWeatherData = (PackTravelWeekDown) PcsDataManager.getInstance().getNetPack(paramName);
                if (weatherFragment != null) {
                    weatherFragment.reflashUI(cityId, cityName, weekWeatherData);
                }
                dismissProgressDialog();
            }
            // 分享
            else if ((paramName != null) && paramName.equals(shareRequest.getName())) {
                shareData = (PackShareDown) PcsDataManager.getInstance().getNetPack(paramName);
                // If no share pack is found, the attempt ends and the dialog is closed.
                if (shareData == null) {
                    dismissProgressDialog();
                    return;
                }
                // 取出分享文字
                if (isFirstPage) {
                    // On the first page only the share text is sent.
                    ShareHelper.shareText(TravelDetailActivity.this, shareData.share_content);
                }
                // 分享带有图片
                else {
                    //生成图片
                    View chartView = chartFragment.getView();
                    // The shared image stacks a capture of the header on a capture of the chart
                    // page, then decorates the result before sharing it.
                    Bitmap headBitmap = ScreenshotHelper.getInstance().getViewBitmap(headLayout);
                    Bitmap chartBitmap = ScreenshotHelper.getInstance().getViewBitmap(chartView);

                    Bitmap bitmap = ScreenshotHelper.getInstance().mergeBitmaps(headBitmap, chartBitmap);
                    Bitmap map = ScreenshotHelper.getInstance().decorateBitmap(TravelDetailActivity.this, bitmap);
                    ShareHelper.shareImage(TravelDetailActivity.this, shareData.share_content, map);
                }
                dismissProgressDialog();
            }
        }
    }

    /**
     * 广播接收器
     */
    private final PcsDataBrocastReceiver dataReceiver = new TourDataReceiver();

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in initData before the base class tears down.
        unregisterReceiver(dataReceiver);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

}
