package com.solmevex.ztq.control.inter;

/**
 * Same method as the listener package's DrowListClick, but a separate type, so they are not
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
