/*
 * Runs the home screen's advertisement carousel. refreshView rebuilds a list of image URLs from
 * the cached advertisement pack for position id 2. A Handler then advances the ViewPager one page
 * at a time, with the delay taken from BannerChangeData.mainSection8. The pager starts near the
 * middle of the adapter's count, at a multiple of the list size, and page index modulo list size
 * selects the indicator point. Touching the pager cancels the pending advance and lifting the
 * finger reschedules it; onPause cancels it and onResume restores the saved page and restarts.
 * createView must run first, since it creates the list and adapter.
 */
package com.solmevex.ztq.control.controller.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.main.PackAdvertisementDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackAdvertisementUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.AdapterControlMainRow8;
import com.solmevex.ztq.control.inter.ImageClick;
import com.solmevex.ztq.control.inter.InterMainViewControl;
import com.solmevex.ztq.control.inter.lifecycle.InterLifeCycleReceiver;
import com.solmevex.ztq.model.BannerChangeData;
import com.solmevex.ztq.view.activity.main.ActivityMain;
import com.solmevex.ztq.view.activity.webview.ActivityCommonWebView;
import com.solmevex.ztq.view.myview.LeadPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页动态视图为Row8的控制类，即轮转播广告
 *
 */
public class ControlMainRow8 implements InterMainViewControl, InterLifeCycleReceiver {


    FragmentActivity activity;
    private List<String> list;
    private ViewPager vp;
    private ImageFetcher imageFetcher;
    private LeadPoint pointlayout;
    private AdapterControlMainRow8 adapter;
    /**
     * Holds the selected page, which onPageSelected keeps current. The value 0 means no starting
     * page has been chosen yet.
     */
    private int pagerCurrentPosition = 0;


    @Override
    public void onPause() {
        // Clears the pending advance so the carousel stays still while the screen is paused.
        brannerHandler.removeMessages(0);
    }

    @Override
    public View createView(FragmentActivity activity, ImageFetcher imageFetcher) {
        ActivityMain.getLifeCycleInformer().addReceiver(this);
        View view = LayoutInflater.from(activity).inflate(R.layout.item_main_8, null);
        this.activity = activity;
        this.imageFetcher = imageFetcher;
        vp = (ViewPager) view.findViewById(R.id.viewpager);
        pointlayout = (LeadPoint) view.findViewById(R.id.pointlayout);
        initevent();
        initData();
        return view;
    }

    private void initData() {
        list = new ArrayList<String>();
        adapter = new AdapterControlMainRow8(list, imageClick, imageFetcher);
        vp.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        // With no images there is nothing to position, and auto-advance is not started.
        if (list == null || list.size() == 0) {
            return;
        }
        if (pagerCurrentPosition == 0) {
            // Same starting index as initBanner: with 600 adapter pages and 4 images, 600/4/2*4 =
            // 300, which maps to indicator point 0.
            pagerCurrentPosition = (adapter.getCount() / list.size() / 2) * list.size();
            if (vp == null || adapter == null) {
                return;
            }
            vp.setCurrentItem(pagerCurrentPosition);
            moveToNextPager();

        } else {
            if (vp == null || adapter == null) {
                return;
            }
            vp.setCurrentItem(pagerCurrentPosition);
            moveToNextPager();
        }
    }

    /**
     * 隔若干秒转动轮转播的Handler
     */
    private Handler brannerHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // Removing pending messages first keeps at most one advance queued.
                    // moveToNextPager then queues the next one, which keeps the loop running.
                    brannerHandler.removeMessages(0);
                    // setCurrentItem triggers onPageSelected, which stores the new index in
                    // pagerCurrentPosition for the next step.
                    vp.setCurrentItem(pagerCurrentPosition + 1);
                    moveToNextPager();
                    break;

                default:
                    break;
            }

            return false;
        }
    });

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public View refreshView(View convertView) {
        initBanner();
        return convertView;
    }

    private ImageClick imageClick = new ImageClick() {

        @Override
        public void itemClick(Object object) {
            Intent intent = new Intent(activity, ActivityCommonWebView.class);
            String path = (String) object;
            PackAdvertisementDown packDown = getBanner();
            if (packDown == null) {
                return;
            }
            for (int i = 0; i < packDown.advertisement.size(); i++) {
                String listPath = activity.getString(R.string.file_url)
                        + packDown.advertisement.get(i).img_path;
                String listUrl = packDown.advertisement.get(i).url;
                if (path.equals(listPath)) {// 点击事件不为空，则数据传入跳转
                    if (!TextUtils.isEmpty(listUrl)) {
                        intent.putExtra("url", packDown.advertisement.get(i).url);
                        intent.putExtra("title", packDown.advertisement.get(i).title);
                        activity.startActivity(intent);
                    }
                }
            }
        }
    };

    private void initBanner() {
        // This clears the same list instance the adapter holds, so the adapter sees the rebuilt
        // contents after notifyDataSetChanged.
        list.clear();
        {
            // 初始化下标
            pagerCurrentPosition = 0;

            PackAdvertisementDown packDown = getBanner();
            if (packDown != null) {
                for (int i = 0; i < packDown.advertisement.size(); i++) {
                    String path = activity.getString(R.string.file_url)
                            + packDown.advertisement.get(i).img_path;
                    list.add(path);
                }
            }
            // Notify before setPointCount and setCurrentItem so the pager sees the new count.
            adapter.notifyDataSetChanged();
            pointlayout.setPointCount(list.size());
            if (list.size() == 0) {
                pointlayout.setVisibility(View.GONE);
                vp.setVisibility(View.GONE);
            } else {
                pointlayout.setVisibility(View.VISIBLE);
                vp.setVisibility(View.VISIBLE);
                pagerCurrentPosition = (adapter.getCount() / list.size() / 2) * list.size();
                vp.setCurrentItem(pagerCurrentPosition);
            }
            // Auto-advance starts only when there are at least two images; a single image stays in
            // place.
            if(list.size() > 1){
                moveToNextPager();
            }
        }

    }

    /**
     * 获取广告图
     *
     *
     * @return
     */
    private PackAdvertisementDown getBanner() {
        PackAdvertisementUp up = new PackAdvertisementUp();
        // Position id "2" determines up.getName(), which is the key used to read the cached
        // advertisement pack.
        up.position_id = 2 + "";
        PackAdvertisementDown packDown = (PackAdvertisementDown) PcsDataManager
                .getInstance().getNetPack(up.getName());
        return packDown;
    }

    /**
     * 初始化事件
     *
     */
    private void initevent() {
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // 改变当前位置的条目
                pagerCurrentPosition = arg0;
                // 多于一张时更新指示点
                if(list.size()>1){
                    // Page index modulo image count picks the indicator point, e.g. page 302 with
                    // 4 images selects point 2.
                    pointlayout.setPointSelect(pagerCurrentPosition
                            % list.size());
                }


            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        vp.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // 当手指按下、移动时，停止自动播放
                        brannerHandler.removeMessages(0);
                        break;
                    case MotionEvent.ACTION_UP:
                        // 当手指松开时，开启自动播放
                        moveToNextPager();
                        break;
                    default:
                        break;
                }

                // Returning false leaves the touch to the ViewPager, so swiping still works while
                // auto-advance is paused.
                return false;
            }
        });

    }

    /**
     * 隔若干秒转动轮转播
     */
    private void moveToNextPager() {
        brannerHandler.sendEmptyMessageDelayed(0,
                BannerChangeData.mainSection8);

    }
}
