/*
 * Callback for a checkbox click that reports the group position, the checked state and whether a
 * group item was clicked.
 */
package com.solmevex.ztq.control.inter;

public interface CheckBoxClick {

		/**
		 * Item被点击
		 */
		public void itemClick(int groupPosition, boolean ischeck, boolean groupItem);	
}
