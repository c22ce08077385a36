/*
 * Shows an auto-advancing ad banner in a ViewPager. refreshView rebuilds the image URL list from
 * the cached PackAdvertisementDown for position "12", and the adapter draws that same list. A
 * Handler posts message 0 after BannerChangeData.mainSection5_5 ms to step one page forward and
 * queue the next step. pagerCurrentPosition is written by page-change events and read by the
 * handler and onResume; the dot indicator uses it modulo the list size. Touching the pager,
 * pausing or pressing delete stops the timer by removing message 0. When the first image loads,
 * the pager is resized to the screen width at that image's aspect ratio, and tapping an image
 * opens the web page of the matching ad.
 */
package com.solmevex.ztq.control.controller.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib.lib_pcs_v3.model.image.ListenerImageLoad;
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
 * 
 * 主界面 banner广告
 * 
 */
public class ControlMainRow5_5 implements InterMainViewControl,
		InterLifeCycleReceiver {
	private ViewPager vp;
	private ImageFetcher imageFetcher;
	private AdapterControlMainRow8 adapter;
	/**
	 * The same list instance is handed to the adapter, so initBanner clears and refills it in
	 * place and then notifies the adapter.
	 */
	private List<String> list;
	private LeadPoint pointlayout;
	private Button btn_delete;
	private RelativeLayout layout_parent;
	private FragmentActivity activity;

	// 记录当前pager的位置，用于循环使用
	private int pagerCurrentPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

	}

	@Override
	public void onPause() {
		// Removing message 0 stops the rotation; onResume sets the page again and queues a new
		// step.
		brannerHandler.removeMessages(0);
	}

	/**
	 * 清除该条目
	 * 
	 */
	private void cleanRow() {
		// Removing the children empties the row, and the call to onPause stops the page timer.
		layout_parent.removeAllViews();
		onPause();

	}

	@Override
	public View createView(FragmentActivity activity, ImageFetcher imageFetcher) {

		// Registering as a lifecycle receiver lets the activity's onPause and onResume stop and
		// restart the rotation.
		ActivityMain.getLifeCycleInformer().addReceiver(this);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.item_main_5_5, null);
		this.activity = activity;
		this.imageFetcher = imageFetcher;
		// The listener resizes the pager when the first banner image arrives.
		this.imageFetcher.addListener(imageListener);
		vp = (ViewPager) view.findViewById(R.id.viewpager);
		pointlayout = (LeadPoint) view.findViewById(R.id.pointlayout);
		btn_delete = (Button) view.findViewById(R.id.btn_delete);
		layout_parent = (RelativeLayout) view.findViewById(R.id.layout_parent);
		initevent();

		initData();
		return view;
	}

	private void initData() {
		list = new ArrayList<String>();
		adapter = new AdapterControlMainRow8(list, imageClick, imageFetcher);
		vp.setAdapter(adapter);
	}

	private ListenerImageLoad imageListener = new ListenerImageLoad() {

		@Override
		public void done(String key, boolean isSucc) {
			if (isSucc) {
				if (list == null || list.size() <= 0) {
					return;
				}
				// Only the first URL in the list sets the pager height; later images keep that
				// height.
				if (key.equals(list.get(0))) {
					// 拿到bitmap
					BitmapDrawable bm = imageFetcher
							.getImageCache().getBitmapFromMemCache(key);
					Bitmap bit = bm.getBitmap();
					if (bit == null) {
						return;
					}
					float width = bit.getWidth();
					float hight = bit.getHeight();
					WindowManager wm = activity.getWindowManager();
					float wWidth = wm.getDefaultDisplay().getWidth();
					// Width scale: for an image of 750x300 on a 1080-pixel-wide screen, sc is 1.44
					// and the height becomes 432.
					float sc = wWidth / width;
					int wHight = (int) (sc * hight);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, wHight);
					vp.setLayoutParams(lp);
				}

			}
		}
	};
	private ImageClick imageClick = new ImageClick() {

		@Override
		public void itemClick(Object path) {

			Intent intent = new Intent(activity,
					ActivityCommonWebView.class);
			String pathImg = (String) path;
			PackAdvertisementDown packDown = getBanner();
			if (packDown != null) {
				// Each ad's URL is rebuilt as file_url plus img_path, the same form initBanner
				// puts in the list. An ad whose URL matches and whose url is not empty opens
				// ActivityCommonWebView with its url and title; with no match or an empty url,
				// nothing opens.
				for (int i = 0; i < packDown.advertisement.size(); i++) {
					String listPath = activity.getString(R.string.file_url)
							+ packDown.advertisement.get(i).img_path;
					if (pathImg.equals(listPath)) {
						if (!TextUtils.isEmpty(packDown.advertisement.get(i).url)) {
							intent.putExtra("url",
									packDown.advertisement.get(i).url);
							intent.putExtra("title",
									packDown.advertisement.get(i).title);
							activity.startActivity(intent);
						}
					}
				}
			}

		}
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onResume() {
		// With an empty list there is no page to show and no timer is started.
		if (list != null && list.size() != 0) {
			// Zero is read as "not yet placed", so the start page is computed as in initBanner;
			// otherwise the saved page is restored.
			if (pagerCurrentPosition == 0) {
				pagerCurrentPosition = adapter.getCount() / list.size() / 2
						* list.size();
				if (vp != null && adapter != null) {
					vp.setCurrentItem(pagerCurrentPosition);
					moveToNextPager();
				}
			} else if (vp != null && adapter != null) {
				vp.setCurrentItem(pagerCurrentPosition);
				moveToNextPager();
			}
		}
	}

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

	/**
	 * 刷新广告位的图片
	 * 
	 */
	private void initBanner() {
		// Clearing the list and resetting the position happens before the pack is read, so a
		// missing pack leaves an empty banner.
		list.clear();
		pagerCurrentPosition = 0;
		PackAdvertisementDown packDown = getBanner();
		if (packDown != null) {

			for (int i = 0; i < packDown.advertisement.size(); i++) {
				list.add(activity.getString(R.string.file_url)
						+ packDown.advertisement.get(i).img_path);
			}
		}
		adapter.notifyDataSetChanged();

		pointlayout.setPointCount(list.size());
		if (list.size() == 0) {
			// With no ads the row is emptied and the timer stopped, and the dots and pager are
			// hidden.
			cleanRow();
			pointlayout.setVisibility(View.GONE);
			vp.setVisibility(View.GONE);
		} else {
			layout_parent.setVisibility(View.VISIBLE);
			pointlayout.setVisibility(View.VISIBLE);
			vp.setVisibility(View.VISIBLE);
			// Start page: the count is halved and rounded down to a multiple of the list size. For
			// example, count 300 and 3 images give 300/3=100, 100/2=50, 50*3=150, and 150 % 3 = 0,
			// so the first image shows.
			pagerCurrentPosition = adapter.getCount() / list.size() / 2
					* list.size();
			vp.setCurrentItem(pagerCurrentPosition);
		}
		// Here only two or more images start the timer; onResume starts it for any non-empty list.
		if (list.size() > 1) {
			moveToNextPager();
		}

	}

	private PackAdvertisementDown getBanner() {
		PackAdvertisementUp up = new PackAdvertisementUp();
		// The position id selects which cached advertisement pack is read; the result is null if
		// none has been stored under that name.
		up.position_id = "12";
		PackAdvertisementDown packDown = (PackAdvertisementDown) PcsDataManager
				.getInstance().getNetPack(up.getName());
		return packDown;
	}

	private void initevent() {
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				pagerCurrentPosition = position;
				if (list.size() > 1) {
					// The page index is reduced modulo the list size to select a dot, for example
					// page 151 with 3 images selects dot 1.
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
					// On DOWN and MOVE the pending step is removed so the page does not change
					// under the finger; UP queues a fresh full delay.
					brannerHandler.removeMessages(0);
					break;
				case MotionEvent.ACTION_MOVE:
					brannerHandler.removeMessages(0);
					break;
				case MotionEvent.ACTION_UP:
					moveToNextPager();
					break;
				}
				// Returning false leaves the touch to the ViewPager itself, so manual swiping
				// still works.
				return false;
			}
		});

		/*
		 * 删除
		 */
		btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cleanRow();

			}
		});
	}

	/**
	 * 移动banner
	 * 
	 */
	private void moveToNextPager() {
		// Each call queues one more message 0 without removing earlier ones; the handler clears
		// any extras when a step runs.
		brannerHandler.sendEmptyMessageDelayed(0,
				BannerChangeData.mainSection5_5);
	}

	private Handler brannerHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Clears any other pending step, so only the one queued two lines below remains.
				brannerHandler.removeMessages(0);
				// Steps one page forward; the page-change listener then stores the new position
				// and updates the dot.
				vp.setCurrentItem(pagerCurrentPosition + 1);
				moveToNextPager();
				break;
			}

			return false;
		}
	});

}
