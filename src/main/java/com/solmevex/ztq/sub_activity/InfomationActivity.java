/*
 * Lists weather articles by channel. onCreate requests the channel list, and its result drives
 * loadContent, which builds a horizontal tab bar of channels, a list adapter and a "load more"
 * footer. Choosing a tab, or the channel passed as the "index" extra, records curPosition, resets
 * paging and requests a page of 15 titles. Each page result replaces curChannelList, advances
 * curPage and re-enables the footer. Tapping a row opens InfoDetailActivity with the channel name
 * and the row's tid, and the right title button shows or hides the tab bar.
 */
package com.solmevex.ztq.sub_activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeatherChannel;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeatherTitle;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeatherTitleList;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.BaseActivity;

import java.util.ArrayList;

public class InfomationActivity extends BaseActivity {

	private ArrayList<ZtqPackWeatherChannel> elementList = new ArrayList<ZtqPackWeatherChannel>();
	private ZtqPackWeatherTitleList weatherTitle = new ZtqPackWeatherTitleList();
	private ArrayList<ZtqPackWeatherTitle> curChannelList = new ArrayList<ZtqPackWeatherTitle>();
	private MyAdapter mAdapter;
	/**
	 * Page number sent with the next title request; jumpChannel resets it to 0, and each result
	 * sets it to the returned page plus one.
	 */
	private int curPage = 1;
	private String mKey;
	private View addMore;
	/**
	 * Channel to open on arrival, taken from the "index" extra; -1 means no channel is
	 * preselected.
	 */
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("天气万象");
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				View guide = findViewById(R.id.guide_bar);
				if (guide != null) {
					if (guide.getVisibility() == View.VISIBLE) {
						guide.setVisibility(View.GONE);
					} else {
						guide.setVisibility(View.VISIBLE);
					}
				}
			}
		};
		addRightButton(R.drawable.title_info, listener);
		setContentView(R.layout.layout_infomation);
		index = getIntent().getIntExtra("index", -1);
		downloadText();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void downloadText() {
		startProBar();
		ZtqNetManager.getInstance().reqWeatherChannel(ztqNetListener);
	}

	private void jumpChannel(int position) {
		curPosition = position;
		// Switching channel starts again from the first page for the new channel id held in mKey.
		curPage = 0;
		mKey = elementList.get(position).id;

		downloadTitleList();
	}

	private void downloadTitleList() {
		startProBar();
		// "15" is the page size; mKey and curPage must already be set, either by jumpChannel or by
		// a previous result.
		ZtqNetManager.getInstance().reqWeatherTitle(ztqNetListener, mKey, "15",
				String.valueOf(curPage));
	}

	private void loadContent() {
		final ListView listView = (ListView) findViewById(R.id.list_info);

		// footView
		TextView addMore = new TextView(getApplicationContext());
		addMore.setTextColor(Color.BLACK);
		addMore.setText("点 击 加 载 更 多");
		addMore.setGravity(Gravity.CENTER);
		addMore.setTextSize(18.0f);
		addMore.setPadding(10, 15, 10, 15);
		addMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field holds this same footer, assigned below; disabling it blocks repeat
				// taps until a result or an error enables it again.
				InfomationActivity.this.addMore.setEnabled(false);
				downloadTitleList();
			}
		});
		Bitmap bm = PcsImageMng.getInstance().getImgDrawable(
				R.drawable.list_item_bg_3);
		addMore.setBackgroundDrawable(new BitmapDrawable(bm));
		// Starts disabled because no channel is loaded yet, so there is no page to continue.
		addMore.setEnabled(false);
		this.addMore = addMore;
		listView.addFooterView(addMore);

		mAdapter = new MyAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(getApplicationContext(),
						InfoDetailActivity.class);
				// curPosition is the channel whose titles fill the list, so the detail screen
				// takes that channel's name as its title.
				it.putExtra("title", elementList.get(curPosition).name);
				it.putExtra("tid", curChannelList.get(position).tid);
				startActivity(it);
			}
		});
        int parentCount = elementList.size();
		Resources res = getResources();
		final int mColumnWidthDip = (int) res
				.getDimension(R.dimen.textView_width);
		final int mScreenW = getResources().getDisplayMetrics().widthPixels;
		final HorizontalScrollView mScroll = (HorizontalScrollView) findViewById(R.id.scrollView);
		final LinearLayout guide = (LinearLayout) findViewById(R.id.guide_bar);

		for (int i = 0; i < parentCount; i++) {
			try {
				String title = elementList.get(i).name;
				final TextView tv = new TextView(getApplicationContext());
				tv.setPadding(15, 15, 15, 15);
				tv.setText(title);
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(18f);
				// Each tab is 110 dp wide, and the preselection scrolling below relies on this
				// width when computing offsets.
				guide.addView(tv, Util.dip2px(getApplicationContext(), 110),
						LayoutParams.WRAP_CONTENT);
				final int position = i;
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clears the highlight of the previously chosen tab; curPosition indexes
						// the bar's children in the same order as elementList, and a failed lookup
						// is ignored.
						if(curPosition != -1){
							try{
								guide.getChildAt(curPosition).setBackgroundColor(0);
							}catch (Exception e) {
							}
						}
						jumpChannel(position);
						tv.setBackgroundResource(R.drawable.bg_info_title);
						// Scrolls so the tapped tab sits near the middle of the screen. With a
						// column width of 200 px on a 1080 px screen, tab 5 gives 5*200 -
						// (1080-200)/2 = 560. mColumnWidthDip is already in pixels, because
						// getDimension returns pixels.
						int value = (position + 0) * mColumnWidthDip - (mScreenW - mColumnWidthDip) / 2;
						mScroll.smoothScrollTo(value, 0);
					}
				});
				// 预调转标题
				if (index == i) {
					// The preselected channel is opened while its tab is built, so its first title
					// request goes out during loadContent without a tap.
					int w = Util.dip2px(getApplicationContext(), 110);
					int value = (index + 1) * w;
					mScroll.smoothScrollTo(value, 0);
					jumpChannel(index);
					tv.setBackgroundResource(R.drawable.bg_info_title);
				}
			} catch (Exception e) {
			}
		}
		// A scroll made before the bar is laid out may have no effect, so the move to one tab
		// before the preselected one is posted now and again 100 ms later. With index 3 and 110 dp
		// at 2x density (220 px), it scrolls to 440 px.
		Runnable r = new Runnable() {

			@Override
			public void run() {
				if (index > -1) {
					int w = Util.dip2px(getApplicationContext(), 110);
					mScroll.smoothScrollTo((index - 1) * w, 0);
				}
			}
		};
		mHnalder.post(r);
		mHnalder.postDelayed(r, 100);
	}

	private int curPosition = -1;
	private Handler mHnalder = new Handler();

	ZtqNetListener ztqNetListener = new ZtqNetListener() {

		@Override
		public void norResult(int reqID, CustomParams param) {
			switch (reqID) {
				case 10007:
					stopProBar();
					elementList = ZtqNetManager.getInstance()
							.getArrWeatherChannel();
					loadContent();
					break;
				case 10008:
					stopProBar();
					System.out.println("下载完成返回");
					weatherTitle = ZtqNetManager.getInstance()
							.getArrWeatherTitleList();
					// page is parsed from the returned text, and curPage becomes the next page to
					// request.
					int page = Integer.parseInt(weatherTitle.page);

					// The new page replaces the shown rows rather than adding to them, so "load
					// more" swaps the list for the following page.
					curChannelList = weatherTitle.arrPackWeatherTitle;

					curPage = page + 1;
					mAdapter.notifyDataSetChanged();

					addMore.setEnabled(true);
					break;
				default:
					break;
			}
		}

		@Override
		public void fileResult(int reqID, String filePath) {
		}

		@Override
		public void errResult(int reqID, int errCode) {
			// 联网出错
			stopProBar();
			// addMore is still null if the channel request fails, because the footer only exists
			// after loadContent.
			if (addMore != null) {
				addMore.setEnabled(true);
			}
			ZtqToast.showNetErr(errCode);
		}
	};

	@Override
	protected void onResume() {
		// Sets its own window background only when not embedded in a parent activity.
		if (getParent() == null) {
			Bitmap bm = PcsImageMng.getInstance().getImgDrawable(
					R.drawable.bg_3);
			getWindow().setBackgroundDrawable(new BitmapDrawable(bm));
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Reads curChannelList on every call, so replacing that field and calling notifyDataSetChanged
	 * is how each new page appears.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return curChannelList.size();
		}

		@Override
		public Object getItem(int position) {
			curChannelList.get(position);
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.list_item_info, null);
				holder = new HolderView();
				holder.decs = (TextView) convertView
						.findViewById(R.id.list_item_decs);
				holder.label = (TextView) convertView
						.findViewById(R.id.list_item_label);
				holder.updateTime = (TextView) convertView
						.findViewById(R.id.list_item_upt);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// Rows are recycled, so the fields are cleared first; if reading the item fails, the
			// row stays blank rather than showing a previous item's text.
			holder.label.setText("");
			holder.decs.setText("");
			holder.updateTime.setText("");
			try {
				ZtqPackWeatherTitle json = curChannelList.get(position);
				String title = json.title;
				holder.label.setText(title);

				String desc = json.desc;
				holder.decs.setText(desc);

				String upt = json.pubt;
				holder.updateTime.setText(upt);
			} catch (Exception e) {

			}
			return convertView;
		}

		class HolderView {
			TextView label, decs, updateTime;
		}
	}
}
