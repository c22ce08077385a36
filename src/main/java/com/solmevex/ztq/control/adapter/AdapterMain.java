package com.solmevex.ztq.control.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.ztq.control.controller.main.ControlMainRow0;
import com.solmevex.ztq.control.controller.main.ControlMainRow1;
import com.solmevex.ztq.control.controller.main.ControlMainRow2;
import com.solmevex.ztq.control.controller.main.ControlMainRow3;
import com.solmevex.ztq.control.controller.main.ControlMainRow4;
import com.solmevex.ztq.control.controller.main.ControlMainRow5_5;
import com.solmevex.ztq.control.controller.main.ControlMainRow6;
import com.solmevex.ztq.control.controller.main.ControlMainRow7;
import com.solmevex.ztq.control.controller.main.ControlMainRow8;
import com.solmevex.ztq.control.inter.InterMainViewControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能主页适配器
 * 
 * 
 */
public class AdapterMain extends BaseAdapter {

	private FragmentActivity mActivity;
	private ImageFetcher mImageFetcher;
	private List<InterMainViewControl> mListControl = new ArrayList<InterMainViewControl>();
	/**
	 * One flag per row control, at the same index as mListControl. A true flag means the next
	 * getView call must run refreshView.
	 */
	private List<Boolean> mListNeedRefresh = new ArrayList<Boolean>();

	public AdapterMain(FragmentActivity activity, ImageFetcher imageFetcher) {
		super();
		this.mActivity = activity;
		this.mImageFetcher = imageFetcher;

		initControlList();

		initRefreshList();
	}

	/**
	 * Every row is marked before notifying, so each row is refreshed the next time it is bound.
	 */
	@Override
	public void notifyDataSetChanged() {
		for (int i = 0; i < getCount(); i++) {
			mListNeedRefresh.set(i, true);
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mListControl.size();
	}

	/**
	 * Each position is its own view type, so a reused view only comes back to the row control that
	 * created it. getViewTypeCount must therefore equal getCount.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return getCount();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			convertView = mListControl.get(position).createView(mActivity,
					mImageFetcher);

		}

		// A row is refreshed only when flagged, so scrolling it back into view does not rebuild
		// its content.
		if (mListNeedRefresh.get(position)) {
			convertView = mListControl.get(position).refreshView(convertView);
			mListNeedRefresh.set(position, false);
		}

		return convertView;
	}

	/**
	 * The order of adding is the on-screen row order.
	 */
	private void initControlList() {
		mListControl.add(new ControlMainRow0());
		mListControl.add(new ControlMainRow1(mActivity));
		mListControl.add(new ControlMainRow2());
		mListControl.add(new ControlMainRow3());
		mListControl.add(new ControlMainRow4());
		mListControl.add(new ControlMainRow5_5());
		mListControl.add(new ControlMainRow6());
		mListControl.add(new ControlMainRow7(mActivity));
		mListControl.add(new ControlMainRow8());
	}

	/**
	 * This must run after initControlList, because the flag count is taken from getCount().
	 */
	private void initRefreshList() {
		for (int i = 0; i < getCount(); i++) {
			mListNeedRefresh.add(true);
		}
	}
}
