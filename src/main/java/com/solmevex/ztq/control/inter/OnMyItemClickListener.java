package com.solmevex.ztq.control.inter;

/**
 * 点击监听代理器
 */
public interface OnMyItemClickListener {
	/**
	 * Item被点击
	 * @param position 位置
	 * @param info 数据
	 */
	public void onItemClick(int position, Object info);
}
