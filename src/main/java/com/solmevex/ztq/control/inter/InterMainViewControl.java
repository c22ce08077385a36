package com.solmevex.ztq.control.inter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;

/**
 * 需要生产VIEW的接口
 */
public interface InterMainViewControl {

	/** 创建View */
	public View createView(FragmentActivity activity,
			ImageFetcher imageFetcher);

	/** 刷新View */
	public View refreshView(View view);
}
