package com.solmevex.ztq.view.myview;

import android.content.Context;
import android.util.AttributeSet;

import com.solmevex.ztq.widgets.ScrollListView;

/**
 * 放在ScrollView里的列表：按全部行的高度显示，不自己滚动
 */
public class MyListView extends ScrollListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
