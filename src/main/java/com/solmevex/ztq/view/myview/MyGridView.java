package com.solmevex.ztq.view.myview;

import android.content.Context;
import android.util.AttributeSet;

import com.solmevex.ztq.widgets.ScrollGridView;

/**
 * 不滚动的GridView：高度展开到容纳全部条目，用于放在可滚动的列表中
 */
public class MyGridView extends ScrollGridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
