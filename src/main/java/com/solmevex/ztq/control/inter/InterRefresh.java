/*
 * Callback contract made of a single refresh method that takes no arguments and returns nothing.
 */
package com.solmevex.ztq.control.inter;

/**
 * 
 * 刷新回调接口
 * 
 */
public interface InterRefresh {

	public void refresh();
}
