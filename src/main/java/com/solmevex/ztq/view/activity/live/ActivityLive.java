/*
 * Shows 24-hour live weather trends for the current city: radio buttons pick temperature,
 * humidity, visibility or rainfall, and each pick draws a LiveView chart from the live reply and
 * fills a ViewPager with images from a cached file list. requestData queues four file-list
 * requests and one live request at start. dataReceiver waits for the live reply, then shows or
 * hides the rainfall button and checks the temperature button, whose change the listener turns
 * into showTemperature. The pager scrolls itself: handler message 0 moves one page and
 * reschedules, loadFiles starts it, touches pause it and onPause removes it.
 */
package com.solmevex.ztq.view.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.live.PackLiveFileDown;
import com.solmevex.lib_ztq_v3.model.net.live.PackLiveFileUp;
import com.solmevex.lib_ztq_v3.model.net.main.PackLiveDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackLiveUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.AdapterControlMainRow8;
import com.solmevex.ztq.control.inter.ImageClick;
import com.solmevex.ztq.model.BannerChangeData;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.activity.webview.ActivityCommonWebView;
import com.solmevex.ztq.view.myview.LeadPoint;
import com.solmevex.ztq.view.myview.LiveView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 实况走势页面
 */
public class ActivityLive extends BaseActivity {

	private RadioGroup radioGroup;
	private ViewPager viewPager;
	/**
	 * An absolute pager position, not an index into fileUrls; the page dot shown is currentPage %
	 * fileUrls.size().
	 */
	private int currentPage = 0;
	/**
	 * Full image addresses for the tab on screen, rebuilt by each loadFiles call.
	 */
	private List<String> fileUrls;
	private LeadPoint leadPoint;
	private AdapterControlMainRow8 pagerAdapter;

	private PackLiveUp liveRequest;
	/**
	 * Set by dataReceiver; while it is null loadChart draws nothing.
	 */
	private PackLiveDown liveResponse;

	/**
	 * Parallel buffers refilled by every loadChart call: values[i] is the reading taken at
	 * labels[i].
	 */
	List<Float> values = new ArrayList<Float>();
	List<String> labels = new ArrayList<String>();

	private RadioButton rainfallButton;

	private LiveView liveView;

	private TextView infoText;
	private ImageView iconView;
    private Button actionButton;

	/**
	 * File list of the tab shown last, which fileClickListener uses to map a clicked image back to
	 * its item.
	 */
	private PackLiveFileDown fileResponse;

	@Override
	public void onPause() {
		super.onPause();
		// Removing message 0 stops the auto-scroll while the page is not visible.
		handler.removeMessages(0);
		//umeng统计页面
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		//umeng统计页面
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}
	

	// 接收实况返回广播
	private PcsDataBrocastReceiver dataReceiver = new PcsDataBrocastReceiver() {
		@Override
		public void onDataReceived(String fun_id, String error) {

			// Broadcasts with no key are ignored. Ones that carry an error only close the progress
			// dialog when they answer the live request.
			if (TextUtils.isEmpty(fun_id)) {
				return;
			}
            // An error reply ends the wait only for the live request; file-list errors are ignored
            // here.
            if (!TextUtils.isEmpty(error)) {
                if (liveRequest.getName().equals(fun_id)) {
                    dismissProgressDialog();
                }
                return;
            }
			if (liveRequest.getName().equals(fun_id)) {
				dismissProgressDialog();
				// The reply is read from the PcsDataManager cache under the request's own name.
				liveResponse = (PackLiveDown) PcsDataManager.getInstance().getNetPack(
						liveRequest.getName());
				if (liveResponse == null) {
					return;
				}
				updateRainfallVisibility();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live);
		setBackgroundImage(R.drawable.bg_week_weather);
		createImageFetcher();
		// Registered before requestData queues the live request, so its reply is always delivered
		// here.
		PcsDataBrocastReceiver.register(this, dataReceiver);
		setTitleText("实况走势");
		initViews();
		initPager();
		setListeners();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PcsDataBrocastReceiver.unregister(this, dataReceiver);
	}

	/**
	 * 获取图片加载器
	 */
	public ImageFetcher getModel() {
		return imageFetcher;
	}

	/**
     * 初始化组件
     */
	private void initViews() {
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		// Height is width × 0.53125; a 1080-pixel-wide screen gives (int) 573.75 = 573 pixels.
		float screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams adpaterLayout = viewPager.getLayoutParams();
		// 按屏幕宽度比例设置高度
		adpaterLayout.height = (int) (screenWidth * 0.53125f);
		adpaterLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
		viewPager.setLayoutParams(adpaterLayout);

		leadPoint = (LeadPoint) findViewById(R.id.pointlayout);
		liveView = (LiveView) findViewById(R.id.live_parent);

		infoText = (TextView) findViewById(R.id.item_info);
		iconView = (ImageView) findViewById(R.id.item_icon);

		rainfallButton = (RadioButton) findViewById(R.id.btn_rainfall);
	}

	/**
	 * 加载文图片页数据
	 */
	private void initPager() {
		fileUrls = new ArrayList<String>();
		requestData();
	}





	/**
	 * 展示曲线图
	 */
	private void showChart(boolean isSingle, List<String> ls, List<Float> vs,
			String unit, LiveView.VIEWCOLOR color) {
		liveView.setShowSIngleNum(isSingle);
		liveView.setData(ls, vs, unit, color);
	}

	/**
	 * 显示温度曲线
	 */
	private void showTemperature() {
		infoText.setText("24小时气温实况走势图（单位：℃）");
		iconView.setImageResource(R.drawable.ic_live_temper);
		// Type codes match the ones queued in requestData: 5 temperature, 6 humidity, 7
		// visibility, 18 rainfall; loadChart takes 0 to 3 in the same order.
		loadFiles("5");
		loadChart(0);
	}

	/**
	 * 显示湿度曲线
	 */
	private void showHumidity() {
		infoText.setText("24小时湿度实况走势图（单位：%）");
		iconView.setImageResource(R.drawable.ic_live_hum);
        loadFiles("6");
		loadChart(1);
	}

	/**
	 * 显示能见度曲线
	 */
	private void showVisibility() {
		infoText.setText("24小时能见度实况走势图（单位：m）");
		iconView.setImageResource(R.drawable.ic_live_visibility);
        loadFiles("7");
        loadChart(2);
	}

	/**
	 * 显示雨量曲线
	 */
	private void showRainfall() {
		infoText.setText("24小时雨量实况走势图（单位：mm）");
		iconView.setImageResource(R.drawable.ic_live_rainfall);
        loadFiles("18");
        loadChart(3);
	}

	private void requestData() {
        showProgressDialog();

		// All four file lists are requested up front, so switching tabs reads them from PcsDataManager
		// without sending a new request.
		PackLiveFileUp fileRequest2 = new PackLiveFileUp();
		fileRequest2.typeCode = "5";
        fileRequest2.intervalMill = 0L;
		PcsDataDownload.addDownload(fileRequest2);

        PackLiveFileUp fileRequest3 = new PackLiveFileUp();
		fileRequest3.typeCode = "6";
        fileRequest3.intervalMill = 0L;
		PcsDataDownload.addDownload(fileRequest3);

        PackLiveFileUp fileRequest4 = new PackLiveFileUp();
		fileRequest4.typeCode = "7";
        fileRequest4.intervalMill = 0L;
		PcsDataDownload.addDownload(fileRequest4);

        PackLiveFileUp fileRequest5 = new PackLiveFileUp();
        fileRequest5.typeCode = "18";
        fileRequest5.intervalMill = 0L;
        PcsDataDownload.addDownload(fileRequest5);

		liveRequest = new PackLiveUp();
		liveRequest.intervalMill = 60000L;
		// A current city must exist here, because its id selects the area.
		liveRequest.county_id = CityDB.getInstance().getCurrShowCity().id;
		PcsDataDownload.addDownload(liveRequest);
	}

	/**
	 * 根据返回的数据对降雨量视图进行更新
	 */
	private void updateRainfallVisibility() {
		if (liveResponse != null && liveResponse.liveList != null
				&& liveResponse.liveList.size() != 0) {
			rainfallButton.setVisibility(View.VISIBLE);
		} else {
			rainfallButton.setVisibility(View.GONE);
		}
        radioGroup.check(R.id.btn_temp);
	}

	private void loadFiles(String fCode) {
        // Clears the old images, the pending auto-scroll and the page position before the new list
        // is built.
        fileUrls.clear();
		handler.removeMessages(0);
		currentPage = 0;

		// This request is never sent; only its getName() is used, as the key for reading the
		// cached reply.
		PackLiveFileUp fileRequest = new PackLiveFileUp();
        fileRequest.typeCode = fCode;
        fileResponse = (PackLiveFileDown) PcsDataManager.getInstance().getNetPack(fileRequest.getName());
        // With no cached reply, fileUrls stays empty, so the pager has no pages and no dots.
        if (fileResponse != null) {
            for (int i = 0; i < fileResponse.fileList.size(); i++) {
                // itemClick rebuilds this same prefix plus path to find the clicked item, so the
                // two must stay in step.
                fileUrls.add(getString(R.string.file_url) + fileResponse.fileList.get(i).path);
            }
        }

		pagerAdapter = new AdapterControlMainRow8(fileUrls, fileClickListener, imageFetcher);
		viewPager.setAdapter(pagerAdapter);
		leadPoint.setPointCount(fileUrls.size());
		if (fileUrls.size() > 1) {
			// Integer steps pick a page near the middle of the adapter's range that is a multiple
			// of the image count; if getCount() were 1000 with 3 images, 1000/3=333, /2=166,
			// ×3=498, and 498 % 3 = 0 shows the first image.
			currentPage = pagerAdapter.getCount() / fileUrls.size() / 2
					* fileUrls.size();
			viewPager.setCurrentItem(currentPage);
		}
		// A single image or none does not auto-scroll.
		if (fileUrls.size() > 1) {
			// 开始刷新
			scheduleNextPage();
		}
	}

    /**
     * 加载图表
     * @param type 0温度 1湿度 2能见度 3雨量
     */
    private void loadChart(int type) {
        values.clear();
        labels.clear();
        // With no live reply the chart is not redrawn and keeps its earlier data.
        if (liveResponse != null && liveResponse.liveList != null) {
            for (int i = 0; i < liveResponse.liveList.size(); i++) {
                PackLiveDown.Live item = liveResponse.liveList.get(i);
                if (type == 0) {
                    if (!TextUtils.isEmpty(item.temperature)) {
                        // A non-empty value that is not a number makes parseFloat throw, and this
                        // method does not catch it.
                        values.add(Float.valueOf(Float.parseFloat(item.temperature)));
                        labels.add(item.time);
                    }
                } else if (type == 1) {
                    if (!TextUtils.isEmpty(item.humidity)) {
                        values.add(Float.valueOf(Float.parseFloat(item.humidity)));
                        labels.add(item.time);
                    }
                } else if (type == 2) {
                    if (!TextUtils.isEmpty(item.visibility)) {
                        values.add(Float.valueOf(Float.parseFloat(item.visibility)));
                        labels.add(item.time);
                    }
                } else if (type == 3 && !TextUtils.isEmpty(item.rainfall)) {
                    values.add(Float.valueOf(Float.parseFloat(item.rainfall)));
                    labels.add(item.time);
                }
            }
            // A type outside 0 to 3 fills nothing and draws nothing.
            if (type == 0) {
                showChart(false, labels, values, "°C", LiveView.VIEWCOLOR.TEMP);
            } else if (type == 1) {
                showChart(false, labels, values, "%", LiveView.VIEWCOLOR.HUMIDITY);
            } else if (type == 2) {
                showChart(false, labels, values, "m", LiveView.VIEWCOLOR.VISIBILITY);
            } else if (type == 3) {
                showChart(false, labels, values, "mm", LiveView.VIEWCOLOR.RAIN);
            }
        }
    }


	private ImageClick fileClickListener = new ImageClick() {

		@Override
		public void itemClick(Object fileUrl) {
            try {
                for (int i = 0; i < fileResponse.fileList.size(); i++) {
                    PackLiveFileDown.FileItem item = fileResponse.fileList.get(i);
                    if (fileUrl.toString().equals(getString(R.string.file_url) + item.path)) {
                        if (!TextUtils.isEmpty(item.url)) {
                            // 进入文图详情
                            Intent intent = new Intent(ActivityLive.this, ActivityCommonWebView.class);
                            intent.putExtra("url", item.url);
                            intent.putExtra("title", item.title);
                            startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {

            }

		}
	};

	/**
	 * 设置监听器
	 */
	private void setListeners() {
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.btn_visi) {
					showVisibility();
				} else if (checkedId == R.id.btn_temp) {
					showTemperature();
				} else if (checkedId == R.id.btn_hum) {
					showHumidity();
				} else if (checkedId == R.id.btn_rainfall) {
					showRainfall();
				}
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int index, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageSelected(int position) {
				// The dot is set only with more than one image, since taking the remainder by zero
				// would throw.
				currentPage = position;
				if (fileUrls.size() > 1) {
					leadPoint.setPointSelect(currentPage % fileUrls.size());
				}
			}
		});

		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Pressing or dragging cancels the pending scroll, and lifting reschedules it;
				// returning false lets the pager still handle the swipe.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					handler.removeMessages(0);
					break;
				case MotionEvent.ACTION_UP:
					scheduleNextPage();
					break;
				}
				return false;
			}
		});
	}

	private void scheduleNextPage() {
		// The delay between pages comes from BannerChangeData.liveSection.
		handler.sendEmptyMessageDelayed(0, BannerChangeData.liveSection);
	}

	// 自动滚动切换页面
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Pending messages are removed before moving on, so only one scroll is queued
					// as the loop reschedules itself.
					handler.removeMessages(0);
					viewPager.setCurrentItem(currentPage + 1);
					scheduleNextPage();
					break;
				default:
					break;
			}
			return false;
		}
	});
}
