package com.solmevex.ztq.control.inter.pullrefresh;

/**
 * 下拉刷新动画View的 接口
 */
public interface InterPullrefreshAnimView {

	/** 下拉中 */
	public void pulling(float y);

	/** 刷新开始 */
	public void refreshBegin();

	/** 刷新完成 */
	public void refreshDone();

	/** 取消下拉，还原状态 */
	public void refreshCancel();

	/** 刷新管理器会提供 最大的 拉下距离 */
	public void setMaxY(float maxY);
}
