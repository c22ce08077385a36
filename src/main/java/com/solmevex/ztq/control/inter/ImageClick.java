package com.solmevex.ztq.control.inter;

/**
 * 点击监听代理器
 *
 */
public interface ImageClick {
		/**
		 * Item被点击
		 * 
		 * @param info
		 *            数据
		 */
		public void itemClick(Object info);
		
}
