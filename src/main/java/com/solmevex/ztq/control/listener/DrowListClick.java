package com.solmevex.ztq.control.listener;

/**
 * Separate from the inter package's DrowListClick despite the identical method; the two are not
 * interchangeable.
 */
public interface DrowListClick {
	/** 
	 * 弹框点击事件 
	 * @param index 点击的选项
	 * @param type 点击的title
	 */
	public void itemClick(int index, int type);
}
